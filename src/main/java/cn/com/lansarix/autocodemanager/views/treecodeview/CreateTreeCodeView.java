/*
 * Tree table for code trees that gives its tree a right-click context menu. Each right mouse press
 * makes a new CodeTreeViewRightKeyAction bound to this view, which fills the menu and attaches it
 * to the tree. isNewItem records which constructor built the view.
 */
package cn.com.lansarix.autocodemanager.views.treecodeview;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.treetable.AbstractTreeTable;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class CreateTreeCodeView extends AbstractTreeTable
{
    /**
     * True only when the view is built with the two-argument constructor that takes no ViewPart.
     */
    boolean isNewItem = false;

    public CreateTreeCodeView(Composite parent, String rootName,
            ViewPart partView)
    {
        super(parent, rootName, partView);
    }

    public CreateTreeCodeView(Composite parent, String rootName)
    {
        super(parent, rootName);
        isNewItem = true;
    }

    @Override
    public void addRightKeyAction()
    {
        tree.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseDown(MouseEvent e)
            {

                // right mouse button
                if (e.button == 3)
                {
                    // A new action object is made on every right press, so the menu comes from
                    // that fresh instance each time.
                    CodeTreeViewRightKeyAction treeRghtKeyAction = new CodeTreeViewRightKeyAction(
                            CreateTreeCodeView.this);
                    treeRghtKeyAction.fillContextMenu();
                }
            }
        });
    }

    @Override
    public void createOrgAutoCodeNodeChildren(AbstractTreeData[] treeDataNodes)
            throws Exception
    {
        // Adds no behaviour of its own; the child nodes go straight to the parent class.
        super.createOrgAutoCodeNodeChildren(treeDataNodes);
    }

}
