/*
 * Builds the right-click menu for the code tree view and the action that opens the dialog for a
 * new tree code node. fillContextMenu fills the inherited menu manager only while it is null, then
 * on every call makes a fresh SWT menu from it and attaches it to the tree. NewCodeNodeAction
 * first checks that the selected node is a code tree rule, then opens NewTreeCodeNodeDialog and
 * tells it whether the new node is a child or a sibling.
 */
package cn.com.lansarix.autocodemanager.views.treecodeview;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeViewRightKeyAction;

import com.teamcenter.rac.util.MessageBox;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class CodeTreeViewRightKeyAction extends AbstractTreeViewRightKeyAction
{
    public CodeTreeViewRightKeyAction(CreateTreeCodeView creatview)
    {
        super(creatview);
    }

    @Override
    public void fillContextMenu()
    {
        // Actions are added only when no manager exists yet; later calls reuse the same manager
        // and only rebuild the SWT menu for the tree.
        if (menuManager == null)
        {
            menuManager = new MenuManager();

            // Both entries are the same action class; the string sets the label and whether the
            // dialog adds a sibling or a child.
            menuManager.add(new NewCodeNodeAction("AddTreeNode"));

            menuManager.add(new NewCodeNodeAction("AddChildrenTreeNode"));

            menuManager.add(new AddChildrenNodeAction(
                    ("\u6dfb\u52a0\u8282\u70b9"), "treeNode"));

            menuManager.add(new EidtCodeNodeAction());

            menuManager.add(new RemoveCodeNodeAction());

            menuManager.add(new LockCodeNodeAction());

            menuManager.add(new UnLockCodeNodeAction());

        }

        Tree tree = treeViewer.getTree();

        Menu menu = menuManager.createContextMenu(tree);

        tree.setMenu(menu);

    }

    public class NewCodeNodeAction extends Action
    {
        private String title;

        private String actionType;

        /**
         * Only the exact string "AddChildrenTreeNode" gives the child label; any other value,
         * including "AddTreeNode", gets the sibling label and sibling behaviour.
         */
        public NewCodeNodeAction(String newNodeType)
        {
            this.actionType = newNodeType;
            if (newNodeType.equals("AddChildrenTreeNode"))
            {
                this.title = "\u65b0\u5efa\u8282\u70b9";
            }
            else
            {
                this.title = "\u65b0\u5efa\u5e73\u7ea7\u8282\u70b9";
            }

            this.setText(title);

            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/treenode_16.png");

            this.setImageDescriptor(imageDesc);
        }

        @Override
        public void run()
        {

            // The selection is read from the code segment view's tree, not from this action's own
            // tree viewer.
            AbstractTreeData rootNode = treeViewOperation.getSelectedTreeNode(codeSegmentView.getCreateView().treeViewer);

            // With nothing selected the action posts a message and stops, so no dialog opens.
            if (rootNode == null)
            {
                MessageBox.post("\u8bf7\u9009\u62e9\u8981\u4fee\u6539\u89c4\u5219!",
                        "INFO", 4);
                return;
            }
            else
            {
                // only code tree rules accept tree nodes
                String nodetype = rootNode.getPackCodeNodeInfo().getNode_type();
                if (!nodetype.equals("tree"))
                {
                    MessageBox.post("\u8bf7\u9009\u62e9\u8981\u4fee\u6539 \u7684\u7f16\u7801\u6811\u89c4\u5219!",
                            "INFO", 4);

                    return;
                }
            }

            // Sets the menu text again to the same label the constructor chose.
            if (actionType.equals("AddChildrenTreeNode"))
            {
                setText("\u65b0\u5efa\u8282\u70b9");
            }
            else
            {
                setText("\u65b0\u5efa\u5e73\u7ea7\u8282\u70b9");
            }

            // The last dialog argument is isNewChildren: true saves the node under the selection,
            // false under the selection's parent; isEdit is false in both branches.
            if (actionType.equals("AddChildrenTreeNode"))
            {
                NewTreeCodeNodeDialog dialog = new NewTreeCodeNodeDialog(
                        treeViewer.getControl().getShell(), 
                        (CreateTreeCodeView) createView, title, false, true);
                dialog.open();
            }
            else
            {

                NewTreeCodeNodeDialog dialog = new NewTreeCodeNodeDialog(
                        treeViewer.getControl().getShell(), 
                        (CreateTreeCodeView) createView, title, false, false);
                dialog.open();
            }

        }
    }

}
