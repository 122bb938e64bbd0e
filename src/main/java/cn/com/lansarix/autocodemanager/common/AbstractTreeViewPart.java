/*
 * Base view part that builds no controls and ignores focus; its only state is the public
 * createView tree builder, which is null until assigned and is what getCreateView returns.
 */
package cn.com.lansarix.autocodemanager.common;

import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * 抽象的编码树视图
 */
public class AbstractTreeViewPart extends ViewPart {
	public AbstractTreeViewPart() {

	}
	public void createPartControl(Composite parent) {
		
	}
	public void setFocus() {

	}
	public AbstractCreateTreeView createView;
	public AbstractCreateTreeView getCreateView () {
		return this.createView;
	}
}
