/*
 * Builds the style-settings view: the tree-view base class sets up the part first, then
 * CreateCodeStyleView fills the same parent; focus requests do nothing.
 */
package cn.com.lansarix.autocodemanager.views;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.views.codestyleview.CreateCodeStyleView;

import org.eclipse.swt.widgets.Composite;

/**
 * 样式设置视图，其中包含流水码、补位码和编码样式的设置界面
 */
public class AutoCodeStyleView extends AbstractTreeViewPart {

	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		new CreateCodeStyleView(parent, this);
	}

	public void setFocus() {
	
	}
}
