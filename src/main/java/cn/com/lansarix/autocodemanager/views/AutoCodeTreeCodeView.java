/*
 * Eclipse view that shows the code tree: after the inherited setup, it builds a CreateTreeCodeView
 * titled "编码树" on the same parent and keeps it in createView.
 */
package cn.com.lansarix.autocodemanager.views;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.views.treecodeview.CreateTreeCodeView;

import org.eclipse.swt.widgets.Composite;

/**
 * 显示编码树结构界面类，其中包含利用树组件实现的显示编码树结构的界面
 * 
 *
 */
public class AutoCodeTreeCodeView extends AbstractTreeViewPart {

	/**
	 * 为这个部件创建控件
	 */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		//利用树组件实现的显示编码树结构的界面
		createView =new CreateTreeCodeView(parent,"编码树",this);
	}

	/**
	 * Left empty, so focus stays wherever the workbench places it.
	 */
	public void setFocus() {
	
	}
}
