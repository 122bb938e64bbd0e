/*
 * Eclipse view for testing code rules: after the inherited setup, it builds a CreateCodeTestView
 * titled "编码规则" on the parent composite.
 */
package cn.com.lansarix.autocodemanager.views;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.views.testview.CreateCodeTestView;

import org.eclipse.swt.widgets.Composite;

public class AutoCodeTestView extends AbstractTreeViewPart {

	public AutoCodeTestView() {
	}

	public void createPartControl(Composite parentComposite) {
		super.createPartControl(parentComposite);
		// The created view is not stored; it lives on through the widgets it adds to the parent
		// composite.
		new CreateCodeTestView(parentComposite, "编码规则", this);

	}

	public void setFocus() {
	
	}	
}
