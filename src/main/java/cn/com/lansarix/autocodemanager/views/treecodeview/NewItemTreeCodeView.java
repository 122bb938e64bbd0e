/*
 * Variant of the code tree view for new items, which replaces tree creation with a bordered
 * TreeViewer showing three columns with localized headers: segment name, code value and remarks.
 * createTree builds the viewer, then initTree sets the providers and columns. Expanding a node
 * loads its children through expandNode, unless the node is locked and backed by a component.
 * Selecting a node that has no parent also expands it.
 */
package cn.com.lansarix.autocodemanager.views.treecodeview;

import cn.com.lansarix.autocodemanager.common.operations.PlmLocale;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.treetable.ORNewItemTreeTableLabelProvider;
import cn.com.lansarix.autocodemanager.common.treetable.ORTreeTableContentProvider;

import com.teamcenter.rac.kernel.TCComponent;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class NewItemTreeCodeView extends CreateTreeCodeView
{
    public NewItemTreeCodeView(Composite parent, String rootName, ViewPart partView)
    {
        super(parent, rootName, partView);
    }

    public NewItemTreeCodeView(Composite parent, String rootName)
    {
        super(parent, rootName);
    }

    @Override
    public void initTree(String rootname)
    {
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        tree.setFocus();

        treeViewer.setLabelProvider(new ORNewItemTreeTableLabelProvider());
        treeViewer.setContentProvider(new ORTreeTableContentProvider());

        createTreeColumn();
    }

    @Override
    public void createTreeColumn()
    {
        // Widths in pixels: 250 for the name, 100 for the code value, 50 for remarks.
        createColumn(tree, PlmLocale.getString("CodeSegmentName"),
                250);
        createColumn(tree, PlmLocale.getString("CodeValue"), 100);

        createColumn(tree, PlmLocale.getString("Remarks"), 50);

    }

    @Override
    public void createTree(Composite parent, String rootname)
    {

        System.out.println("rootName===========" + rootname);

        treeViewer = new TreeViewer(parent, SWT.BORDER);

        // tree must be assigned before initTree, which configures it and adds the columns to it.
        tree = treeViewer.getTree();

        initTree(rootname);

        treeViewer.expandToLevel(1);

        tree.addTreeListener(new TreeListener()
        {

            public void treeCollapsed(TreeEvent event)
            {

            }

            public void treeExpanded(TreeEvent event)
            {

                // Items without data are ignored.
                AbstractTreeData node = (AbstractTreeData) event.item.getData();
                if (node == null)
                {
                    return;
                }

                TCComponent component = node.getPackCodeNodeInfo().getNodeComponent();

                // locked nodes are not expanded; their children are dropped
                if (component != null
                        && node.getPackCodeNodeInfo().is_lock)
                {

                    // The node is reset so its children are dropped and marked as not loaded, and
                    // expandNode is skipped.
                    node.setTreeAutoCodeNodeChildren(null);
                    node.setChildrenLoader(false);

                    return;
                }

                // Unlocked nodes, and nodes with no component, are loaded here.
                expandNode(node);

            }

        });

        tree.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                AbstractTreeData node = (AbstractTreeData) e.item.getData();
                if (node == null)
                {
                    return;
                }

                // Only a top-level node, one with no parent, is expanded on selection; selecting a
                // deeper node does nothing here.
                if (node.getParentTreeData() == null)
                {
                    expandNode(node);
                }

            }

        });

    }

}
