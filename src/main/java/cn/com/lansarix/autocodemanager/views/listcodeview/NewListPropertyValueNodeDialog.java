/*
 * Dialog for creating a list value node, with name, value and remark fields. On OK it requires a
 * non-blank name, a non-blank value and a selected tree node, then saves a "listPropertyValueNode"
 * and closes. When the selected node is itself a value node, the new node goes under that node's
 * parent, so a value is added beside its siblings under their property.
 */
package cn.com.lansarix.autocodemanager.views.listcodeview;

import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.dialog.AbstractCodeDialog;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * 此类描述的是: 创建列表值节点
 */
public class NewListPropertyValueNodeDialog extends AbstractCodeDialog {

	public NewListPropertyValueNodeDialog(Shell parentShell, CreateListCodeView codeListViewTree, String title,
			boolean isEdit) {
		super(parentShell, codeListViewTree, title, isEdit);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		Group codeSegmentNodeGroup = createCompositeGroup(container, "列表值");
		createNodeComposite(codeSegmentNodeGroup);
		return container;
	}

	@Override
	public void initNewCodeComposite(Composite composite) {
		createNewLabel(composite, "属性名称");
		nodeNameText = createNewText(composite, "");
		createNewLabel(composite, "属性值");
		nodeValueText = createNewText(composite, "");
		createNewLabel(composite, "备注");
		nodeDescriptionText = createNewText(composite, "");
	}

	@Override
	protected void okPressed() {
		// Both inputs are trimmed first, so text made only of spaces counts as empty.
		String nodename = nodeNameText.getText().trim();
		String nodevalue = nodeValueText.getText().trim();

		if (nodename == null || nodename.trim().length() == 0) {
			postMesssageBox("属性名称不能为空！");
			nodeNameText.setFocus();
			return;
		}
		if (nodevalue == null || nodevalue.trim().length() == 0) {
			// An empty value shows a message, puts focus back on the value field and leaves the
			// dialog open.
			postMesssageBox("属性值不能为空！");
			nodeValueText.setFocus();
			return;
		}
		if (selectedTreeData == null) {
			// With no selection, a message is shown and the dialog stays open with the input.
			postMesssageBox("请选择属性！");
			return;
		} else if (selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyValueNode")) {
			saveNewCodeNode(selectedTreeData.getParentTreeData(), selectedComponent, createView.treeViewer,
					"listPropertyValueNode", false);
		} else {
			// Any other selected node, such as a property, becomes the parent of the new value.
			saveNewCodeNode(selectedTreeData, selectedComponent, createView.treeViewer, "listPropertyValueNode",
					false);
		}
		close();
	}

	@Override
	protected Point getInitialSize() {
		return new Point(400, 230);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(this.title);
		newShell.setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/listvalue_16.png"));
	}

}
