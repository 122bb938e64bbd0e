/*
 * Eclipse view that shows the code-rule structure as a tree: after the inherited setup, it builds
 * a CreateCodeSegmentView titled "编码规则" on the same parent and stores it in createView.
 */
package cn.com.lansarix.autocodemanager.views;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.views.codeview.CreateCodeSegmentView;

import org.eclipse.swt.widgets.Composite;

/**
 * 显示编码规则结构界面类，其中包含利用树组件实现的显示编码规则结构的界面
 * 
 *
 */
public class AutoCodeSegmentView extends AbstractTreeViewPart {

	/**
	 * 为这个部件创建控件
	 */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// Other classes reach the rule tree through createView, for example its treeViewer.
		createView=new CreateCodeSegmentView(parent,"编码规则",this);
	}

	public void setFocus() {
	
	}
}
