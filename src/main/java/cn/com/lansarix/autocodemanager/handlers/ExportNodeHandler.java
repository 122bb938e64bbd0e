/*
 * Exports the node selected in the active tree view, with its whole subtree, to an .xls file named
 * after the node. The file is placed in the directory returned by FileSystemView.getHomeDirectory.
 * It checks that a node with a backing component is selected and then hands the node and path to
 * ExportNodeOperation. A status message is shown while the export runs.
 */
package cn.com.lansarix.autocodemanager.handlers;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.export.ExportNodeOperation;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;

/**
 * 
 * 导出节点功能 -- 默认导出路径为桌面的Excel
 * 
 */
public class ExportNodeHandler extends AbstractHandler
{
	@Override
	public Object execute(final ExecutionEvent e) throws ExecutionException
	{
		AbstractAIFUIApplication app = AIFUtility.getCurrentApplication();
		// The session is read before the context checks because it is needed for the status
		// messages around the export.
		TCSession session = (TCSession) app.getSession();
		Object obj = e.getApplicationContext();
		if (obj instanceof IEvaluationContext)
		{
			IEvaluationContext ctx = (IEvaluationContext) obj;
			Object view = ctx.getVariable("activePart");
			if (view instanceof AbstractTreeViewPart)
			{
				AbstractTreeViewPart treeViewPart = (AbstractTreeViewPart) view;
				AbstractCreateTreeView treeView = treeViewPart.getCreateView();
				AbstractTreeData selectedNode = new TreeViewOperation().getSelectedTreeNode(treeView.treeViewer);
				// A shown node with no backing component is refused the same way as having no
				// selection.
				if (selectedNode == null || selectedNode.getPackCodeNodeInfo().getNodeComponent() == null)
				{
					MessageBox.post("请选择要导出节点!", "INFO", 4);
					return null;
				}
				FileSystemView fsv = FileSystemView.getFileSystemView();
				File homeDirectory = fsv.getHomeDirectory();
				String filePath = homeDirectory.getPath();
				System.out.println("所选择的物理文件路径是:" + filePath);
				// The empty check guards against a home directory with no path.
				if (filePath == null || "".equals(filePath))
				{
					MessageBox.post("请选择路径！", "INFO", 4);
					return null;
				}
				else
				{
					// The file is named after the node, for example "<home>/Pack.xls".
					filePath = filePath + File.separator + selectedNode.getPackCodeNodeInfo().getNode_name() + ".xls";
					session.setStatus("正在导出......");
					// The view part is passed along with the node and the target path.
					ExportNodeOperation exportNodeOpr = new ExportNodeOperation(treeViewPart, selectedNode, filePath);
					exportNodeOpr.exportNode();
					// Write failures are reported inside exportNode, so the status is reset once
					// it returns.
					session.setReadyStatus();
				}
			}
		}
		return null;
	}
}
