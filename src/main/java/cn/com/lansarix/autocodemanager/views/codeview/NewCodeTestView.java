/*
 * Same segment tree, but with no right-click menu, because addRightKeyAction is overridden with an
 * empty body.
 */
package cn.com.lansarix.autocodemanager.views.codeview;

import org.eclipse.swt.widgets.Composite;

public class NewCodeTestView extends CreateCodeSegmentView {

	public NewCodeTestView(Composite parent, String rootName)
	{
		super(parent, rootName);
	}
	
	/**
	 * 重写不再添加右键事件操作
	 */
	@Override
	public void addRightKeyAction()
	{
		
	}
}
