/*
 * Provides the base for dialogs that show a coding-rule tree built from a single "segment"-type
 * root node, with children loaded lazily. Tree expand and select events pass through a shared
 * counter before expandNode hands the nodes, together with this dialog, to an ExpandProgressBar.
 * Subclasses supply the bottom area, the context-menu actions and createOrgAutoCodeNodeChildren.
 */
package cn.com.lansarix.autocodemanager.common.dialog;

import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.progress.ExpandProgressBar;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.ORTreeContentProvider;
import cn.com.lansarix.autocodemanager.common.tree.ORTreeLabelProvider;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

public class AbstractCodeSegmentDialog extends Dialog{
    public TreeViewer treeViewer;
    public Tree tree;
    public AbstractCreateTreeView abstractTreeView;
    public AbstractCreateTreeView createView;
    public String title;
    public TreeViewOperation treeViewOperation;

    /**
     * Counts tree events up to 2. expandNode ignores requests while it is exactly 1. For example,
     * the first event raises it from 0 to 1 and loads nothing. The second event raises it to 2 and
     * loads. After that, the value stays at 2.
     */
    public int selected = 0;
    public String action;

    public AutoCodeSegmentView codeSegmentView;

    public TreeAndListCodeOperation treeAndListCodeOperation;

    public AbstractCodeSegmentDialog(Shell parentShell, AbstractCreateTreeView createView, String title) {
        super(parentShell);
        this.createView = createView;
        this.title = title;
        initParams();

        codeSegmentView = (AutoCodeSegmentView) createView.viewPart.getSite().getPage()
                .findView("cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView");
    }

    public AbstractCodeSegmentDialog(Shell parentShell, AbstractCreateTreeView createView, String title,String action) {
        super(parentShell);
        this.createView = createView;
        this.title = title;
        initParams();
        this.action = action;

        codeSegmentView = (AutoCodeSegmentView) createView.viewPart.getSite().getPage()
                .findView("cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView");

    }

    /**
     * Leaves createView and codeSegmentView null, so this form suits dialogs that do not need the
     * segment view.
     */
    public AbstractCodeSegmentDialog(Shell parentShell, String title) {
        super(parentShell);
        this.title = title;
        initParams();
    }

    /**
     * The shell style is set here because it only takes effect if it is set before the shell is
     * created when the dialog opens.
     */
    private void initParams(){
        setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
        treeViewOperation = new TreeViewOperation();

        treeAndListCodeOperation = new TreeAndListCodeOperation();
    }

    public void createBottomComposite(Composite parent){

    }

    public void createTreeComposite(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        FillLayout fillLayout = new FillLayout();
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalSpan = 20;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = SWT.FILL;
        composite.setLayoutData(gridData);
        composite.setLayout(fillLayout);
        createTree(composite,"编码规则");
    }

    /**
     * Input is a one-element array holding a root with no parent and no node info, so the content
     * provider starts from that single top node. The context-menu hook is then called once the
     * providers are in place.
     */
    public void initTree(String rootName){
        treeViewer.setLabelProvider(new ORTreeLabelProvider());
        treeViewer.setContentProvider(new ORTreeContentProvider());
        AbstractTreeData treeData = new AbstractTreeData(null, null,rootName, "segment", false);
        treeViewer.setInput(new Object[]{treeData});

        addRightKeyAction();
    }

    /**
     * Only the first level is expanded at first; deeper children are loaded by the listeners below
     * as nodes are opened.
     */
    public void createTree(Composite parent,String rootName){
        treeViewer = new TreeViewer(parent, SWT.BORDER);
        this.tree = treeViewer.getTree();
        initTree(rootName);
        treeViewer.expandToLevel(1);

        tree.addTreeListener(new TreeListener() {
            @Override
            public void treeCollapsed(TreeEvent treeEvent) {
            }

            @Override
            public void treeExpanded(TreeEvent treeEvent) {
                if (selected  <= 1) {
                    selected++;
                }
                //点击的节点
                AbstractTreeData codeData = (AbstractTreeData) treeEvent.item.getData();
                if( codeData == null){
                    return;
                }
                try {
                    expandNode(codeData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tree.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (selected  <= 1) {
                    selected++;
                }
                AbstractTreeData selectedData = (AbstractTreeData) e.item.getData();
                if(selectedData == null){
                    return;
                }
                // Only selecting the parentless root triggers loading; selecting any other node
                // merely advances the counter.
                if( selectedData.getParentTreeData() == null){
                    expandNode(selectedData);
                }
            }
        });
    }

    public void addRightKeyAction(){

    }

    /**
     * When the node's children are already loaded, those children are passed to the progress bar
     * instead of the node itself. Otherwise the node alone is passed. Exceptions from the
     * expansion are printed and do not reach the tree listeners.
     */
    public void expandNode(AbstractTreeData codeData) {
        if (selected == 1) {
            return;
        }
        AbstractTreeData[] codeDatas = new AbstractTreeData[]{codeData};
        if (codeData == null) {
            return;
        }
        if (codeData.isChildrenLoader()) {
            codeDatas = codeData.getChildrenDatas();
        }
        ExpandProgressBar expandProgressBar = new ExpandProgressBar(Display.getDefault().getActiveShell(),
                "正在打开", this, codeDatas);
        try {
            expandProgressBar.expand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //子类实现
    public void createOrgAutoCodeNodeChildren(AbstractTreeData[] codeDatas) throws Exception {}

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(title);
        newShell.setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager","icons/codenode_16.png"));
    }
}
