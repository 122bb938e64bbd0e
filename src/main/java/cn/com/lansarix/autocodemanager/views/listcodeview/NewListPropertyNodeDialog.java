/*
 * Dialog for creating a list property node: a group titled 列表属性 with name and remark fields. On OK
 * it requires a non-blank name, then saves a "listPropertyNode" under the tree's selected node and
 * closes.
 */
package cn.com.lansarix.autocodemanager.views.listcodeview;

import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.dialog.AbstractCodeDialog;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * 此类描述的是: 列表属性新建对话框
 */
public class NewListPropertyNodeDialog extends AbstractCodeDialog {

	public NewListPropertyNodeDialog(Shell parentShell, CreateListCodeView codeListViewTree, String title,
			boolean isEdit) {
		super(parentShell, codeListViewTree, title, isEdit);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		Group codeSegmentNodeGroup = createCompositeGroup(container, "列表属性");
		createNodeComposite(codeSegmentNodeGroup);
		return container;
	}

	@Override
	public void initNewCodeComposite(Composite composite) {
		// nodeNameText and nodeDescriptionText are fields of the base dialog, which reads them
		// when saving.
		createNewLabel(composite, "属性名称");
		nodeNameText = createNewText(composite, "");
		createNewLabel(composite, "备注");
		nodeDescriptionText = createNewText(composite, "");
	}

	@Override
	protected void okPressed() {
		String nodename = nodeNameText.getText().trim();

		if (nodename == null || nodename.trim().length() == 0) {
			// An empty name shows a message, puts focus back on the name field and leaves the
			// dialog open.
			postMesssageBox("属性名称不能为空！");
			nodeNameText.setFocus();
			return;
		}
		// The parent node comes from codeSegmentView's tree, while the save is given createView's
		// tree viewer.
		AbstractTreeData selectdata = treeViewOperation.getSelectedTreeNode(codeSegmentView.createView.treeViewer);
		saveNewCodeNode(selectdata, selectedComponent, createView.treeViewer, "listPropertyNode", false);
		// The dialog closes only after saveNewCodeNode returns.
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
		newShell.setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager",
				"icons/listproperty_16.png"));
	}

}
