/*
 * Callback for progress completion or cancellation; the shown bars call only completed.
 */
package cn.com.lansarix.autocodemanager.common.progress;

import java.util.EventListener;

public interface ProgressBarListener extends EventListener{

	public void completed(ProgressBarEvent e);

	public void canceled(ProgressBarEvent e);
}
