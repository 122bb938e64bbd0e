/*
 * Builds child tree nodes for an array of code data under a modal progress dialog. The work goes
 * to either a code-segment dialog or a tree view, whichever the constructor received.
 * ProgressMonitorDialog runs the runnable on a worker thread, which hands node creation back to
 * the UI thread and then notifies a listener if one is present. Errors are printed and swallowed,
 * so expand returns normally even when node creation fails.
 */
package cn.com.lansarix.autocodemanager.common.progress;

import cn.com.lansarix.autocodemanager.common.dialog.AbstractCodeSegmentDialog;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ExpandProgressBar {

	private Shell shell;
	//进度条窗口
	private ProgressMonitorDialog progressDialog ;
	//监听
	private ProgressBarListener progressbarListener;
	// 进度条任务
	private AbstractTreeData[] codeDatas;

	private AbstractCreateTreeView createTreeView;

	/**
	 * Package-visible; when non-null it takes priority over createTreeView in expand.
	 */
	AbstractCodeSegmentDialog codeDialog;

	public ExpandProgressBar(Shell shell, String title, AbstractCreateTreeView createTreeView,AbstractTreeData[] codeDatas) {
		this.shell = shell;
		this.createTreeView = createTreeView;
		this.codeDatas = codeDatas;
	}

	public ExpandProgressBar(Shell shell, String title, AbstractCodeSegmentDialog codeDialog,AbstractTreeData[] codeDatas) {
		this.shell = shell;
		this.codeDialog = codeDialog;
		this.codeDatas = codeDatas;
	}

	public void expand() throws Exception {
		progressDialog = new ProgressMonitorDialog(shell);
		// fork true runs the runnable off the UI thread, and cancelable true shows a Cancel button
		// on the dialog.
		progressDialog.run(true, true, new IRunnableWithProgress() {

					@Override
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						try {
							// Creating tree nodes touches SWT widgets, so it must run on the UI
							// thread; syncExec blocks until that work finishes. The shell may be
							// null when no window is active.
							Display.getDefault().syncExec(new Runnable() {
								@Override
								public void run() {
									try {
										if(codeDialog != null) {
											codeDialog.createOrgAutoCodeNodeChildren(codeDatas);
										} else {
											createTreeView.createOrgAutoCodeNodeChildren(codeDatas);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							//如果有进度条监听器,则执行相关操作
							if (progressbarListener != null) {
								// The dialog is the event source, so the listener can reach it
								// through getSource().
								ProgressBarEvent event = new ProgressBarEvent(progressDialog);
								progressbarListener.completed(event);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// done() runs in finally, so the task ends whether or not node
							// creation or the listener threw.
							monitor.done();
						}
					}
				});
	}
}
