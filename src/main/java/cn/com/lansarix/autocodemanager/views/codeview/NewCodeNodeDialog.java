/*
 * Adds a group node or a coding rule node to the segment tree, with actionType choosing which.
 * createDialogArea builds a name-and-remark form for groups, or the rule and sequence sections
 * otherwise, and fills the text fields that okPressed later reads. okPressed checks the name,
 * derives the node type, picks the parent to save under and closes.
 */
package cn.com.lansarix.autocodemanager.views.codeview;

import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.dialog.AbstractCodeDialog;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class NewCodeNodeDialog extends AbstractCodeDialog{

	/**
	 * Only the value AddRuleGroupNode is tested; any other value gives the rule form, the larger
	 * size and rule placement.
	 */
	String actionType;

	public NewCodeNodeDialog(Shell parentShell, AbstractCreateTreeView codeTreeView, String actionType, String title, boolean isEdit)
	{

		super(parentShell, codeTreeView, title, isEdit);
		this.actionType = actionType;
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{

		Composite container = (Composite) super.createDialogArea(parent);

		if(actionType.equals("AddRuleGroupNode"))
		{
			Group nodeGroup = createCompositeGroup(container, "组");
			this.createGroupComposite(nodeGroup);
		}
		else
		{
			Group nodeGroup = createCompositeGroup(container, "编码规则");
			this.createNodeComposite(nodeGroup);
			
			Group seqGroup = createCompositeGroup(container, "流水设置");
			this.createSeqComposite(seqGroup);
		}

		return container;
	}

	/**
	 * 创建快速新组
	 * @param parent 父组件
	 */
	public void createGroupComposite(Composite parent)
	{
		// Two-column grid that pairs each label with its field; the vertical span and grab
		// settings let the form fill the group.
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalSpan = 20;
		gridData1.grabExcessVerticalSpace = true;

		gridData1.verticalAlignment = SWT.FILL;
		composite.setLayoutData(gridData1);
		composite.setLayout(gridLayout1);
		this.initNewGroupComposite(composite);

		if(selectedTreeData != null && selectedTreeData.getPackCodeNodeInfo().getNodeComponent() != null)
		{
			// 选中节点已有组件时，初始化数据
			this.setTextValue(nodeNameText, selectedTreeData.getPackCodeNodeInfo().getNode_name());
			this.setTextValue(nodeDescriptionText, selectedTreeData.getPackCodeNodeInfo().getNode_desc());
		}
	}

	public void initNewGroupComposite(Composite composite)
	{
		this.createNewLabel(composite, "组名称");
		this.nodeNameText = this.createNewText(composite, "");
		this.createNewLabel(composite, "备注");
		this.nodeDescriptionText = this.createNewText(composite, "");
	}

	@Override
	public void initNewCodeComposite(Composite composite) {

		this.createNewLabel(composite, "规则名称");
		this.nodeNameText = this.createNewText(composite, "");
		this.createNewLabel(composite, "首位码");
		this.nodeValueText = this.createNewText(composite, "");
		this.createNewLabel(composite, "备注");
		this.nodeDescriptionText = this.createNewText(composite, "");
		this.createNewLabel(composite, "编码样式");
		// The code style and length fields start with preset defaults, and the type combo lists
		// the tree item first and the list item second.
		this.codeStyleText = this.createNewText(composite, "[T][L]");
		
		this.createNewLabel(composite, "编码长度");
		this.codeLengthText = this.createNewText(composite, "14");
		
		this.createNewLabel(composite, "类型");
		String[] items = {"编码树", "列表"};
		this.typeCombo = this.createNewCombo(composite, items);
	}

	protected void okPressed() {

		String nodename = this.nodeNameText.getText().trim();
		if(nodename == null || nodename.trim().length() == 0)
		{
			this.postMesssageBox("规则名称不能为空！");
			this.nodeNameText.setFocus();
			return;
		}
		
		// The type is tree when the combo shows its first item and list for any other text. The
		// group form never creates the combo, so type stays empty there and is then set to
		// codeGroup.
		String type = "";
		if(this.typeCombo != null)
		{
			if(this.typeCombo.getText().equals("编码树"))
			{
				type = "tree";
			}
			else
			{
				type = "list";
			}
		}
		if(this.actionType.equals("AddRuleGroupNode"))
		{
			type = "codeGroup";// 组节点
		}

		if(actionType.equals("AddRuleGroupNode"))
		{
			saveNewCodeNode(selectedTreeData, this.selectedComponent, this.createView.treeViewer, type, false);
		}
		else
		{
			// When the selection is a rule root, the new rule is saved under that root's parent,
			// beside it rather than inside it. The final argument is false only for groups.
			if(this.treeViewOperation.isRuleRootNode(this.selectedTreeData))
			{
				saveNewCodeNode(selectedTreeData.getParentTreeData(), this.selectedComponent, this.createView.treeViewer, type, true);
			}
			else
			{	// 如果不为根规则节点，则直接添加到选中节点下面
				saveNewCodeNode(selectedTreeData, this.selectedComponent, this.createView.treeViewer, type, true);
			}
		}

		this.close();
	}

	@Override
	protected Point getInitialSize() {

		if(actionType.equals("AddRuleGroupNode"))
		{ // 快速新组窗口大小
			return new Point(250,200);
		}
		// The rule form needs the taller size for its rule and sequence sections.
		return new Point(270, 440);
	}

	@Override
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(title);
		// The icon comes from the shared image cache, looked up by plugin ID and path.
		newShell.setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager","icons/codenode_16.png"));
	}

}
