/*
 * Deletes the node selected in the active tree view after the user confirms. A rule must also be
 * selected in the segment view, found by its view id. The handler checks that a node with a
 * backing component and a rule are both selected, asks for confirmation, and passes both to
 * deleteTreeORListNode. It removes the node from the viewer only when that call returns true. A
 * status message is shown while the delete runs.
 */
package cn.com.lansarix.autocodemanager.handlers;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 删除节点
 */
public class DeleteNodeHandler extends AbstractHandler
{
	@Override
	public Object execute(final ExecutionEvent e) throws ExecutionException
	{
		Object obj = e.getApplicationContext();
		if (obj instanceof IEvaluationContext)
		{
			AbstractAIFUIApplication app = AIFUtility.getCurrentApplication();
			TCSession session = (TCSession) app.getSession();
			IEvaluationContext ctx = (IEvaluationContext) obj;
			Object view = ctx.getVariable("activePart");
			if (view instanceof AbstractTreeViewPart)
			{
				try
				{
					session.setStatus("正在删除......");
					Boolean messageFlag = false;
					AbstractTreeViewPart abstractTreeViewPart = (AbstractTreeViewPart) view;
					AutoCodeSegmentView segmentView = (AutoCodeSegmentView) abstractTreeViewPart.getSite().getPage()
							.findView("cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView");
					AbstractCreateTreeView autocodeView = abstractTreeViewPart.getCreateView();
					TreeViewOperation treeOpr = new TreeViewOperation();
					TreeAndListCodeOperation listCodeOpr = new TreeAndListCodeOperation();
					// The node to delete comes from the active part's own tree, and the rule comes
					// from the segment view's tree.
					AbstractTreeData treeNodeData = treeOpr.getSelectedTreeNode(autocodeView.treeViewer);
					// With the segment view closed there is no rule, and the user is asked for one.
					AbstractTreeData segmentNodeData = segmentView == null ? null : treeOpr.getSelectedTreeNode(segmentView.createView.treeViewer);
					// A node that is shown but has no component behind it gets the same prompt as
					// having no selection.
					if (treeNodeData == null)
					{
						MessageBox.post("请选择要删除节点!", "INFO", 4);
						return null;
					}
					else if (treeNodeData.getPackCodeNodeInfo().getNodeComponent() == null)
					{
						MessageBox.post("请选择要删除节点!", "INFO", 4);
						return null;
					}
					else if (segmentNodeData == null)
					{
						MessageBox.post("请选择要删除规则!", "INFO", 4);
						return null;
					}
					else
					{
						// A selected "codeGroup" entry counts as no particular rule, so null is
						// passed as the rule to the delete.
						if (segmentNodeData.getPackCodeNodeInfo().getNode_type().equals("codeGroup"))
						{
							segmentNodeData = null;
						}
					}
					// messageFlag starts false, so the confirmation dialog always opens;
					// cancelling skips the delete.
					if (!messageFlag)
					{
						messageFlag = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), "INFO", "确定删除？");
					}
					if (messageFlag)
					{
						// The viewer changes only when the delete operation returns true, so a
						// refused or failed delete leaves the tree as it was.
						boolean isContinueDelete = listCodeOpr.deleteTreeORListNode(segmentNodeData, treeNodeData);
						if (isContinueDelete)
						{
							treeOpr.removeTreeNode(autocodeView.treeViewer, treeNodeData);
						}
					}
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
				// The status is reset after the try block, including after a caught exception, but
				// the early returns above leave before this line.
				session.setReadyStatus();
			}
		}
		return null;
	}
	
}
