/*
 * Runs the import command: when the active part is a tree view part, it takes the selected tree
 * node, asks the user for an .xls file and hands both to ImportNodeOperation, which builds the
 * imported nodes under that node. The session status bar shows a busy text while the import runs
 * and is reset before the result dialog appears.
 */
package cn.com.lansarix.autocodemanager.handlers;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.imports.ImportNodeOperation;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.ISources;

public class ImportNodeHandler extends AbstractHandler {
	public ImportNodeHandler() {
	}

	public Object execute(ExecutionEvent e) throws ExecutionException {
		AbstractAIFUIApplication application = AIFUtility
				.getCurrentApplication();
		// The session is fetched before the context checks because it is needed only for the
		// status bar text around the import.
		TCSession session = (TCSession) application.getSession();
		// 获取视图部分
		Object applicationContext = e.getApplicationContext();
		if (applicationContext instanceof IEvaluationContext) {
			IEvaluationContext appContext = (IEvaluationContext) applicationContext;
			Object activePart = appContext.getVariable(ISources.ACTIVE_PART_NAME);
			// Any other active part, or a context that is not an evaluation context, makes the
			// command do nothing and return null.
			if (activePart instanceof AbstractTreeViewPart) {
				AbstractTreeViewPart treeViewPart = (AbstractTreeViewPart) activePart;
				AbstractCreateTreeView treeView = treeViewPart.getCreateView();
				//获取选中的节点数据
				AbstractTreeData selectedNode = new TreeViewOperation().getSelectedTreeNode(treeView.treeViewer);
				//选择要导入的文件路径
				FileDialog fileDialog = new FileDialog(Display.getDefault().getActiveShell());
				fileDialog.setText("导入");
				String[] filterNames = new String[] { "*.xls" };
				fileDialog.setFilterNames(filterNames);
				String[] filterExtensions = new String[] { "*.xls" };
				fileDialog.setFilterExtensions(filterExtensions);
				// The return value of open is not used; the chosen folder and file name are read
				// back from the dialog and checked below.
				fileDialog.open();
				String filePath = fileDialog.getFilterPath();
				String fileName = fileDialog.getFileName();
				// A null or empty folder or name stops the command with a prompt, and no import is
				// attempted.
				if (filePath == null || "".equals(filePath) || fileName == null || "".equals(fileName)) {
					MessageBox.post("请选择导入文件！", "INFO", 4);
					return null;
				}
				// The folder and name are joined with a forward slash, so folder "D:\data" and
				// name "a.xls" give "D:\data/a.xls".
				filePath += "/" + fileName;
				//导入节点
				session.setStatus("正在导入......");
				// The import runs on the UI thread; success is reported only when every row was
				// imported.
				boolean isImported = new ImportNodeOperation(treeViewPart,selectedNode,filePath).importNode();
				// The status is reset before the blocking message box so the bar no longer shows
				// the busy text while the result is displayed.
				session.setReadyStatus();
				MessageBox.post(isImported ? "导入成功!" : "导入失败!", "INFO", 4);
			}
		}
		return null;
	}

}
