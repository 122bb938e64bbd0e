/*
 * Dialog for entering a new code tree node: name, code value and remarks. createDialogArea wraps
 * the node fields in a titled group. okPressed checks the name, picks the parent node, saves
 * through saveNewCodeNode and then closes. isNewChildren, set at construction, decides whether the
 * new node becomes a child or a sibling of the selection.
 */
package cn.com.lansarix.autocodemanager.views.treecodeview;

import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.dialog.AbstractCodeDialog;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class NewTreeCodeNodeDialog extends AbstractCodeDialog
{

    /**
     * True to add a child of the selected node, false to add a sibling.
     */
    boolean isNewChildren = false;

    public NewTreeCodeNodeDialog(Shell shell,
            CreateTreeCodeView createview, String title, boolean isEdit,
            boolean isNewChildren)
    {
        super(shell, createview, title, isEdit);
        this.isNewChildren = isNewChildren;
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite container = (Composite) super.createDialogArea(parent);
        Group group = createCompositeGroup(container, "\u7f16\u7801\u6811");
        createNodeComposite(group);

        return container;
    }

    public void initNewCodeComposite(Composite composite)
    {
        // The three text fields start empty and are stored in inherited fields that okPressed
        // reads.
        createNewLabel(composite, "\u8282\u70b9\u540d\u79f0");
        nodeNameText = createNewText(composite, "");

        createNewLabel(composite, "\u7801\u503c");
        nodeValueText = createNewText(composite, "");

        createNewLabel(composite, "\u5907\u6ce8");
        nodeDescriptionText = createNewText(composite, "");

    }

    @Override
    protected void okPressed()
    {
        // The name is trimmed before the emptiness check, so a name of only spaces is rejected.
        String nodename = nodeNameText.getText().trim();
        if (nodename == null || nodename.trim().length() == 0)
        {
            // The dialog stays open with focus on the name field.
            postMesssageBox("\u8282\u70b9\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            nodeNameText.setFocus();
            return;
        }

        else if (selectedTreeData == null)
        {
            // With no selected tree data, the parent comes from the code segment view's tree
            // selection, while the save goes to the code tree view's viewer.
            AbstractTreeData parentNode = treeViewOperation
                    .getSelectedTreeNode(codeSegmentView.createView.treeViewer);
            this.saveNewCodeNode(parentNode,
                    this.selectedComponent, codeTreeView.createView.treeViewer,
                    "treeNode", false);
        }
        else if (isNewChildren)
        {
            // The new node goes directly under the selected node.
            this.saveNewCodeNode(selectedTreeData, this.selectedComponent,
                    createView.treeViewer, "treeNode", false);
        }
        else
        {
            // a sibling node is saved under the selected node's parent
            this.saveNewCodeNode(selectedTreeData.getParentTreeData(),
                    this.selectedComponent, createView.treeViewer, "treeNode", false);
        }

        // Reached only after one of the save branches; the empty-name branch returned earlier.
        this.close();

    }

    @Override
    protected Point getInitialSize()
    {
        // Fixed starting size of 400 by 230 pixels.
        return new Point(400, 230);
    }

    @Override
    protected void configureShell(Shell newShell)
    {
        super.configureShell(newShell);
        newShell.setText(title);
        // Uses the same plugin icon as the new-node menu actions.
        newShell.setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager",
                        "icons/treenode_16.png"));
    }

}
