/*
 * Event whose only content is its source; the progress bars pass their dialog.
 */
package cn.com.lansarix.autocodemanager.common.progress;

import java.util.EventObject;

public class ProgressBarEvent extends EventObject{


	private static final long serialVersionUID = 1L;

	public ProgressBarEvent(Object source) {
		super(source);
	}

}
