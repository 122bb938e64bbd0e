/*
 * Builds an SWT tree of AbstractTreeData nodes in a Teamcenter view and loads a node's children
 * lazily through ExpandProgressBar. Construction captures the current session, group, role and
 * user in initParams, then builds a white-backed tree whose input is a single root node. Expanding
 * any node, or selecting a root whose children are not yet loaded, routes into expandNode.
 * Subclasses supply createOrgAutoCodeNodeChildren and may override the empty mouse and right-click
 * hooks, which run after the tree exists.
 */
package cn.com.lansarix.autocodemanager.common.tree;

import cn.com.lansarix.autocodemanager.common.BusinessType;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.progress.ExpandProgressBar;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;
import cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.part.ViewPart;

/**
 * 编码树工具类，可以在此基础上扩展
 */
public abstract class AbstractCreateTreeView {
    /**
     * Set in createTree; tree is the SWT widget behind this viewer, so both stay null until
     * createView runs.
     */
    public TreeViewer treeViewer;
    public TCSession session;
    public TCComponentGroup currentGroup;
    public BusinessType businessType;
    public ViewPart viewPart;
    public Tree tree;
    public AbstractTreeData rootTreeData;
    public TreeAndListCodeOperation treeAndListCodeOperation;
    public TreeViewOperation treeViewOperation;

    public AutoCodeListCodeView codeListView;
    public AutoCodeSegmentView codeSegmentView;
    public AutoCodeTreeCodeView codeTreeView;
    public TCComponent currentRole;
    public TCComponent currentUser;
    /**
     * initParams runs before createView so the session and operations exist while the tree is
     * built, and the hooks run last so overrides can use treeViewer and tree.
     */
    public AbstractCreateTreeView(Composite parent, String rootName, ViewPart partView) {
        viewPart = partView;
        initParams();
        createView(parent, rootName);
        addRightKeyAction();
        addMouseAction();
    }
    /**
     * Builds no widgets: only session-derived fields are filled, and treeViewer and tree stay
     * null.
     */
    public AbstractCreateTreeView(){
        initParams();
    }
    /**
     * Snapshots the group, role and user of the session at construction time; later session
     * changes are not reflected in these fields.
     */
    public void initParams(){
        treeAndListCodeOperation = new TreeAndListCodeOperation();
        treeViewOperation = new TreeViewOperation();
        session = (TCSession) AIFUtility.getCurrentApplication().getSession();
        currentGroup = session.getCurrentGroup();
        currentRole = session.getCurrentRole();
        currentUser = session.getUser();
        businessType = new BusinessType(session);
    }
    /**
     * Same as the three-argument constructor except viewPart stays null.
     */
    public AbstractCreateTreeView(Composite parent, String rootName) {
        initParams();
        createView(parent, rootName);
        addRightKeyAction();
        addMouseAction();
    }

    public AbstractCreateTreeView(Composite parent, String rootName, String type) {
    }

    public Composite createView(Composite parent, String rootName) {
        createTree(parent, rootName);
        return parent;
    }

    /**
     * 添加树的MouseMoveUp等事件
     */
    public void addMouseAction(){

    }

    /**
     * 添加树右键事件
     */
    public void addRightKeyAction() {

    }

    /**
     * The root gets no parent, no component, type "root" (home icon) and isChildrenLoader false,
     * so the first selection of it triggers a load.
     */
    public void initTree(String rootName) {
        treeViewer.setLabelProvider(new ORTreeLabelProvider());
        treeViewer.setContentProvider(new ORTreeContentProvider());
        System.out.println("rootName============"+rootName);
        AbstractTreeData root = new AbstractTreeData(null, null, rootName,
                "root", false);
        // The input is a one-element array, so the root node itself is shown as the single
        // top-level item.
        treeViewer.setInput(new Object[]{root});
    }

    public void createTree(Composite parent, String rootName) {

        Composite composite = new Composite(parent, SWT.NONE);
        FillLayout layout = new FillLayout();
        composite.setLayout(layout);
        treeViewer = new TreeViewer(composite, SWT.BORDER);
        tree = treeViewer.getTree();
        tree.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
        initTree(rootName);
        // Level 1 shows only the top-level root item; its children appear after expandNode loads
        // them.
        treeViewer.expandToLevel(1);
        // Expansion does not check isChildrenLoader here, unlike the selection path, so every
        // expand event reaches expandNode.
        tree.addTreeListener(new TreeListener() {
            @Override
            public void treeCollapsed(TreeEvent e) {
            }

            @Override
            public void treeExpanded(TreeEvent e) {
                // Items without attached data are ignored.
                final AbstractTreeData codeData = (AbstractTreeData) e.item.getData();
                if (codeData == null) {
                    return;
                }
                try {
                    expandNode(codeData);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        tree.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                AbstractTreeData selectedData = (AbstractTreeData) e.item.getData();
                if (selectedData == null) {
                    return;
                }
                // only the root node loads its children on selection
                if (selectedData.getParentTreeData() == null) {
                    // An already-loaded root is skipped so repeated clicks do not reload it.
                    if (selectedData.isChildrenLoader())
                        return;
                    expandNode(selectedData);
                }


            }
        });
    }

    /**
     * Wraps the single node in an array, hands it with this view to ExpandProgressBar under the
     * active shell, and logs the elapsed time; exceptions from expand are printed, not rethrown.
     */
    public void expandNode(AbstractTreeData codeData) {
        if(codeData==null){return;}
        long time1 = System.nanoTime();
        AbstractTreeData[] treeData = new AbstractTreeData[]{
                codeData
        };
        ExpandProgressBar expandProgressBar = new ExpandProgressBar(Display.getDefault().getActiveShell(), "正在打开", this, treeData);
        try {
            expandProgressBar.expand();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        long time2 = System.nanoTime();
        // Nanoseconds divided by 1,000,000 with integer division, e.g. 2,750,000 ns prints 2 ms.
        System.out.println("加载【" + codeData.getPackCodeNodeInfo().getNode_name() + "】节点用时(ms)： " + (time2 - time1) / 1000000);
    }

    /**
     * Implemented by subclasses to build child nodes for the given parents; may throw.
     */
    public abstract void createOrgAutoCodeNodeChildren(final AbstractTreeData[] codeData) throws Exception;

    /**
     * Fills both directions but grabs only extra horizontal space, so rows stretch in width
     * without growing taller.
     */
    public GridData getNewGridData() {
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = false;
        gridData.verticalAlignment = GridData.FILL;
        return gridData;
    }

    public Text createNewText(Composite lineComposite, String initText) {
        Text text = new Text(lineComposite, SWT.BORDER);
        text.setLayoutData(getNewGridData());
        text.setText(initText);
        return text;
    }

    public Label createNewLabel(Composite checkOutComposite, String text) {
        Label label = new Label(checkOutComposite, SWT.NONE);
        // Appends a full-width colon, e.g. "Name" shows as "Name：".
        label.setText(text += "：");
        return label;
    }
}
