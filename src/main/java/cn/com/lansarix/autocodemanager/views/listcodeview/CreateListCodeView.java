/*
 * Shows list codes as a tree inside the inherited tree-table base. createTree builds the viewer,
 * initializes the root, opens the first level and loads children lazily through expandNode, both
 * when a node is expanded and when a parentless node is selected. addRightKeyAction depends on the
 * tree that createTree assigns. It builds a fresh right-key action on each right-button press and
 * installs its menu.
 */
package cn.com.lansarix.autocodemanager.views.listcodeview;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.treetable.AbstractTreeTable;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * 创建类表编码界面
 */
public class CreateListCodeView extends AbstractTreeTable {

    public CreateListCodeView(Composite parent, String rootName, final ViewPart partView) {
        super(parent, rootName, partView);
    }

    /**
     * This constructor sets nothing itself, so createTree must run before addRightKeyAction can
     * use this.tree.
     */
    public CreateListCodeView() {
    }

    /**
     * 树的右键菜单的作用
     */
    public void addRightKeyAction() {
        this.tree.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                // SWT reports the right mouse button as 3. Each press builds a new action object
                // whose fillContextMenu puts a menu on the tree.
                if (e.button == 3) {
                    CodeListViewRightKeyAction rightAction = new CodeListViewRightKeyAction(CreateListCodeView.this);
                    rightAction.fillContextMenu();
                }
            }
        });
    }

    /**
     * 创建树
     * @param parent        目标组合
     * @param name          树根名称
     */
    public void createTree(Composite parent, String name) {
        this.treeViewer = new TreeViewer(parent, SWT.BORDER);
        this.tree = this.treeViewer.getTree();
        // initTree runs only after treeViewer and tree are assigned, since both are set on the
        // lines just above.
        initTree(name);

        this.treeViewer.expandToLevel(1);

        this.tree.addTreeListener(new TreeListener() {
            public void treeCollapsed(TreeEvent treeEvent) {
            }

            // 树展开
            public void treeExpanded(TreeEvent treeEvent) {
                // 取得树节点对应的数据
                AbstractTreeData codeData = (AbstractTreeData) treeEvent.item.getData();
                // Items with no data are skipped, and an exception from expandNode is printed but
                // does not stop the tree.
                if (codeData == null) {
                    return;
                }
                try {
                    expandNode(codeData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.tree.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                AbstractTreeData selectedData = (AbstractTreeData) e.item.getData();
                if (selectedData == null) {
                    return;
                }

                // A node without a parent tree data is loaded by expandNode on a plain selection,
                // so its children appear without clicking its expander. Other nodes load only when
                // expanded.
                if (selectedData.getParentTreeData() == null) {
                    expandNode(selectedData);
                }

            }
        });
    }

    /**
     * Delegates unchanged to the base implementation, which also means the method can throw
     * whatever that implementation throws.
     */
    public void createOrgAutoCodeNodeChildren(AbstractTreeData[] codeDatas) throws Exception {
        super.createOrgAutoCodeNodeChildren(codeDatas);
    }
}
