/*
 * Eclipse view that shows list-type code structures as a tree: after the inherited view setup, it
 * builds a CreateListCodeView titled "列表" on the same parent composite and keeps it in the
 * inherited createView field.
 */
package cn.com.lansarix.autocodemanager.views;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.views.listcodeview.CreateListCodeView;

import org.eclipse.swt.widgets.Composite;

/**
 * 显示列表类型结构界面类，其中包含利用树组件实现的显示列表类型结构的界面
 *
 */
public class AutoCodeListCodeView extends AbstractTreeViewPart {

	/**
	 * 为这个部件创建控件
	 */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		//利用树组件实现的显示列表类型结构的界面 
		createView =new CreateListCodeView(parent,"列表",this);
	}

	/**
	 * Left empty, so the view does no focus handling of its own.
	 */
	public void setFocus() {
		
	}
}
