/*
 * Runs either an export or an import node operation under a modal progress dialog, and after it
 * finishes on the UI thread, notifies an optional listener with a completed event. Each
 * constructor sets only one operation, and export is checked first. Unlike in ExpandProgressBar,
 * failures are rethrown as InvocationTargetException, which ProgressMonitorDialog.run passes on to
 * the caller of open.
 */
package cn.com.lansarix.autocodemanager.common.progress;

import cn.com.lansarix.autocodemanager.export.ExportNodeOperation;
import cn.com.lansarix.autocodemanager.imports.ImportNodeOperation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ImportORExportProgressBar {

	private Shell shell;
	//进度条窗口
	private ProgressMonitorDialog progressDialog ;
	//监听
	private ProgressBarListener progressbarListener;

	private ImportNodeOperation importNodeOperation;
	private ExportNodeOperation exportNodeOperation;


	public ImportORExportProgressBar(Shell shell, String title, ImportNodeOperation importNodeOperation) {
		this.shell = shell;
		this.importNodeOperation = importNodeOperation;
	}

	public ImportORExportProgressBar(Shell shell, String title, ExportNodeOperation exportNodeOperation) {
		this.shell = shell;
		this.exportNodeOperation = exportNodeOperation;
	}

	public void open() throws Exception {
		progressDialog = new ProgressMonitorDialog(shell);
		// Both operations touch widgets, so they run on the UI thread through syncExec, as in
		// ExpandProgressBar.
		progressDialog.run(true, true, new IRunnableWithProgress() {

					@Override
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						try {
							Display.getDefault().syncExec(new Runnable() {
								@Override
								public void run() {
									// If both operations are null, nothing runs, yet the listener
									// still receives completed.
									if(exportNodeOperation != null) {
										exportNodeOperation.exportNode();
									} else if(importNodeOperation != null) {
										importNodeOperation.importNode();
									}
								}
							});
							//如果有进度条监听器,则执行相关操作
							if (progressbarListener != null) {
								ProgressBarEvent event = new ProgressBarEvent(progressDialog);
								progressbarListener.completed(event);
							}
						} catch (Exception e) {
							// The wrapper keeps the original cause, and the finally block still
							// calls monitor.done() before it propagates.
							throw new InvocationTargetException(e);
						} finally {
							monitor.done();
						}
					}
				});
	}
}
