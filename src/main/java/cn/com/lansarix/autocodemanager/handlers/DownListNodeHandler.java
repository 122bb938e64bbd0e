/*
 * Moves the node selected in the list-code view one place down among its siblings and saves the
 * new order. It runs when the active part is any tree view part, but it always works on the
 * list-code view found by its id. A "listPropertyNode" is swapped inside the viewer's top-level
 * input array. Any other node is swapped inside its parent's children array, which is then stored
 * back and refreshed. Both paths then join the siblings' uids with commas and pass that list, with
 * the parent's path and uid, to updateChildrenCodeRelation.
 */
package cn.com.lansarix.autocodemanager.handlers;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;

import com.teamcenter.rac.kernel.TCComponent;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;

/**
 * 下移节点
 */
public class DownListNodeHandler extends AbstractHandler
{
	@Override
	public Object execute(final ExecutionEvent e) throws ExecutionException
	{
		Object obj = e.getApplicationContext();
		if (obj instanceof IEvaluationContext)
		{
			IEvaluationContext ctx = (IEvaluationContext) obj;
			Object view = ctx.getVariable("activePart");
			if (view instanceof AbstractTreeViewPart)
			{
				TreeViewOperation treeOpr = new TreeViewOperation();
				AbstractTreeViewPart abstractTreeViewPart = (AbstractTreeViewPart) view;
				TreeAndListCodeOperation listCodeOpr = new TreeAndListCodeOperation();
				AutoCodeListCodeView listCodeView = (AutoCodeListCodeView) abstractTreeViewPart.getSite().getPage()
						.findView("cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView");
				// With no selection the handler ends and nothing is saved.
				AbstractTreeData treeNodeData = treeOpr.getSelectedTreeNode(listCodeView.createView.treeViewer);
				if (treeNodeData == null)
				{
					return null;
				}
				if (treeNodeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyNode"))
				{
					// The input array is swapped in place, so the viewer's own array changes and
					// refresh shows the new order.
					AbstractTreeData[] rootTreeNodes = (AbstractTreeData[]) listCodeView.createView.treeViewer
							.getInput();
					for (int i = 0; i < rootTreeNodes.length; i++)
					{
						if (treeNodeData.equals(rootTreeNodes[i]))
						{
							AbstractTreeData tempTreeData = rootTreeNodes[i];
							// The last node has no next sibling, so nothing moves. The saves below
							// still run and write the same order again.
							if (i < (rootTreeNodes.length - 1))
							{
								rootTreeNodes[i] = rootTreeNodes[i + 1];
								rootTreeNodes[i + 1] = tempTreeData;
								listCodeView.createView.treeViewer.refresh();
								break;
							}
						}
					}
					String parentStr = "";
					// The path is built from the moved node's parent, because the relation stored
					// is the parent's list of children.
					parentStr = listCodeOpr.getParentStr(treeNodeData.getParentTreeData(), parentStr);
					String childrenStr = "";
					// Worked example: children with uids A, B and C give "A,B,C,", and the
					// trailing comma is then cut to "A,B,C". Entries with no component are left
					// out.
					for (int i = 0; i < rootTreeNodes.length; i++)
					{
						TCComponent component = rootTreeNodes[i].getPackCodeNodeInfo().getNodeComponent();
						if (component != null)
						{
							childrenStr = childrenStr + component.getUid() + ",";
						}
					}
					if (childrenStr.endsWith(","))
					{
						childrenStr = childrenStr.substring(0, childrenStr.length() - 1);
					}
					/**
					 * 更新parent的children relation.
					 */
					listCodeOpr.updateChildrenCodeRelation(parentStr,
							treeNodeData.getParentTreeData().getPackCodeNodeInfo().getNodeComponent().getUid(),
							childrenStr);
					return null;
				}
				// Nested nodes are reordered inside their parent's children array instead of the
				// viewer input.
				AbstractTreeData parentNode = treeNodeData.getParentTreeData();
				AbstractTreeData[] rootTreeNodes = parentNode.getChildrenTreeData();
				for (int i = 0; i < rootTreeNodes.length; i++)
				{
					if (treeNodeData.equals(rootTreeNodes[i]))
					{
						AbstractTreeData tempTreeData = rootTreeNodes[i];
						if (i < (rootTreeNodes.length - 1))
						{
							rootTreeNodes[i] = rootTreeNodes[i + 1];
							rootTreeNodes[i + 1] = tempTreeData;
							// The swapped array is set back on the parent, and only the parent's
							// subtree is refreshed.
							parentNode.setTreeAutoCodeNodeChildren(rootTreeNodes);
							listCodeView.createView.treeViewer.refresh(parentNode);
							break;
						}
					}
				}
				String parentStr = "";
				parentStr = listCodeOpr.getParentStr(treeNodeData.getParentTreeData(), parentStr);
				String childrenStr = "";
				for (int i = 0; i < rootTreeNodes.length; i++)
				{
					TCComponent component = rootTreeNodes[i].getPackCodeNodeInfo().getNodeComponent();
					if (component != null)
					{
						childrenStr = childrenStr + component.getUid() + ",";
					}
				}
				if (childrenStr.endsWith(","))
				{
					childrenStr = childrenStr.substring(0, childrenStr.length() - 1);
				}
				// The same uid list, rebuilt after the swap, is saved as the parent's children
				// relation.
				listCodeOpr.updateChildrenCodeRelation(parentStr,
						treeNodeData.getParentTreeData().getPackCodeNodeInfo().getNodeComponent().getUid(), childrenStr);
			}
		}
		return null;
	}
}
