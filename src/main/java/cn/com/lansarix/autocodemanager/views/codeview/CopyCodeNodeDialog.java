/*
 * Copies a selected code node and its whole subtree as a new sibling under the same parent.
 * okPressed checks the name and calls saveNewCodeNode to create the top copy from the dialog
 * fields. copyCodeNodes then walks the original's descendants depth first, finding children by a
 * comma-joined ancestor UID path, and copyTreeData recreates each one under its copied parent. The
 * shared ruleComponent field carries the rule root that new nodes are attached to along the
 * current branch.
 */
package cn.com.lansarix.autocodemanager.views.codeview;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;

public class CopyCodeNodeDialog extends NewCodeNodeDialog {

	/**
	 * Passes the arguments on in the order NewCodeNodeDialog expects, with actionType ahead of
	 * title.
	 */
	public CopyCodeNodeDialog(Shell parentShell, AbstractCreateTreeView codeTreeView, String title, boolean isEdit, String actionType)
	{

		super(parentShell, codeTreeView, actionType, title, isEdit);
	}

	/**
	 * The rule root handed to createNewTreeORListNode for each created node; it starts as null and
	 * is replaced whenever a rule root is created.
	 */
	TCComponent ruleComponent = null;

	@Override
	protected void okPressed() {

		// The name is trimmed before the empty check, so a name of only spaces is rejected and
		// focus goes back to the name field.
		String nodename = this.nodeNameText.getText().trim();
		if(nodename == null || nodename.trim().length() == 0)
		{
			this.postMesssageBox("规则名称不能为空！");
			this.nodeNameText.setFocus();
			return;
		}

		// The copy is created under the original's parent, so it becomes a sibling; its type and
		// root flag come from the original, and the other values come from the dialog fields.
		AbstractTreeData targetCopyNode = saveNewCodeNode(selectedTreeData.getParentTreeData(), this.selectedTreeData);
		// Nothing was created, so the dialog stays open and nothing is copied under it.
		if(targetCopyNode == null)
		{
			this.postMesssageBox("复制失败！");
			return;
		}

		String parentStr = "";
		// 获取选中节点的父节点路径，然后递归复制子节点
		parentStr = this.treeAndListCodeOperation.getParentStr(this.selectedTreeData, parentStr);
		// The original's ancestor path plus its own UID as the current node make the first search
		// return the original's direct children.
		this.copyCodeNodes(parentStr, this.selectedTreeData.getPackCodeNodeInfo().getNodeComponent().getUid(), targetCopyNode);

		// Reloads the copy's children from the store so the viewer shows the copied subtree; a
		// failure is only printed and the dialog still closes.
		try {
			// 刷新复制后节点的子节点
			this.codeSegmentView.createView.createOrgAutoCodeNodeChildren(new AbstractTreeData[]{targetCopyNode});
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.close();
	}

	/**
	 * Forced values: creation, date, user, rule-node and reference fields are sent empty, and lock
	 * and default-selected are sent as false. Returns null if creation gives no component or
	 * throws ServiceException or TCException, which okPressed reports as a failed copy.
	 */
	private AbstractTreeData saveNewCodeNode(AbstractTreeData parentTreeData, AbstractTreeData selectedTreeData) {
		AbstractTreeData treeData = null;
		try {

			HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
			hashMap.put("cd9_node_index", "");
			hashMap.put("cd9_node_name", this.getTextValue(this.nodeNameText));
			hashMap.put("cd9_node_value", this.getTextValue(this.nodeValueText));
			hashMap.put("cd9_node_type", selectedTreeData.getPackCodeNodeInfo().getNode_type());
			hashMap.put("cd9_node_desc", this.getTextValue(this.nodeDescriptionText));
			hashMap.put("cd9_is_root", String.valueOf(selectedTreeData.getPackCodeNodeInfo().is_root));
			hashMap.put("cd9_create_date", "");
			hashMap.put("cd9_rule_node", "");
			hashMap.put("cd9_last_revise_date", "");
			hashMap.put("cd9_create_user", "");
			hashMap.put("cd9_last_revise_user", "");
			hashMap.put("cd9_is_lock", "false");
			hashMap.put("cd9_isDefaultSelected", "false");
			hashMap.put("cd9_code_style", this.getTextValue(this.codeStyleText));
			hashMap.put("cd9_code_length", this.getTextValue(this.codeLengthText));
			hashMap.put("cd9_seq_begin_value", this.getTextValue(this.seqBeginText));
			hashMap.put("cd9_seq_length", this.getSeqLength());
			hashMap.put("cd9_seq_max_value", this.getTextValue(this.seqMaxText));
			hashMap.put("cd9_reference_nodes", "");
			// 父节点没有组件时，新节点不关联规则组件
			if(selectedTreeData.getParentTreeData().getPackCodeNodeInfo().getNodeComponent() == null)
			{
				ruleComponent = null;
			}

			TCComponent newComponent = new TreeAndListCodeOperation().createNewTreeORListNode(ruleComponent, parentTreeData, hashMap);
			if(newComponent == null)
			{
				return null;
			}

			// When the original is a rule root, the new copy becomes the rule component for the
			// descendants created afterwards.
			if(selectedTreeData.getPackCodeNodeInfo().is_root)
			{
				this.ruleComponent = newComponent;
			}
			// 提取节点属性信息
			TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
			// The tree data is built from values read back from the new component, not from the
			// raw field text.
			PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(newComponent, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
			packCodeNodeInfo.setNodeComponent(newComponent);
			treeData = new AbstractTreeData(parentTreeData, packCodeNodeInfo);
			
			// 添加新添节点关系到树节点中
			this.treeViewOperation.addExistCodeNode(this.createView.treeViewer, parentTreeData, treeData);

		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (TCException e) {
			e.printStackTrace();
		}
		return treeData;
	}

	/**
	 * Example: with an empty parentStr and currentStr A, the path for A's children becomes ",A",
	 * which is trimmed to A; the search for the children of child B then uses A,B. An exception
	 * ends the loop at that level and is only printed.
	 */
	private void copyCodeNodes(String parentStr, String currentStr, AbstractTreeData parentNode)
	{

		try {
			// 通过现有节点关系查找当前节点下的子节点
			TCComponent[] tccomponents = null;
			HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
			hashMap.put("cd9_parent_nodes", parentStr);
			hashMap.put("cd9_current_node", currentStr);

			tccomponents = this.treeAndListCodeOperation.searchTreeORListNodes(hashMap);

			if(tccomponents == null)
			{
				return;
			}

			for (int i = 0; i < tccomponents.length; i++) {
				// A nested rule root sets ruleComponent for its own subtree only; its later siblings
				// keep the rule component of this level.
				TCComponent levelRuleComponent = this.ruleComponent;
				// 拷贝节点数据
				AbstractTreeData copyNode = this.copyTreeData(parentNode, tccomponents[i]);
				// 递归拷贝子节点
				String parentStr2 = parentStr + "," + currentStr;
				if(parentStr2.trim().startsWith(","))
				{
					parentStr2 = parentStr2.substring(1);
				}

				copyCodeNodes(parentStr2, tccomponents[i].getUid().trim(), copyNode);
				this.ruleComponent = levelRuleComponent;
			}

		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (TCException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Recreates sourceComponent under parentTreeData from its stored values. Returns the new tree
	 * data, or null if ServiceException or TCException is thrown. The source is refreshed first so
	 * the values read are current.
	 */
	private AbstractTreeData copyTreeData(AbstractTreeData parentTreeData, TCComponent sourceComponent) {

		AbstractTreeData treeData = null;
		try {

			sourceComponent.refresh();
			// 提取要复制节点的现有属性值
			TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();

			PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(sourceComponent, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
			// propertyValues[0..3] match these names by position, so both arrays must keep the
			// same order.
			String[] propertyNames = {"cd9_code_length", "cd9_seq_begin_value", "cd9_seq_length", "cd9_seq_max_value"};
			String[] propertyValues = sourceComponent.getProperties(propertyNames);

			HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
			hashMap.put("cd9_node_index", "");
			hashMap.put("cd9_node_name", packCodeNodeInfo.getNode_name());
			hashMap.put("cd9_node_value", packCodeNodeInfo.getNode_value());
			hashMap.put("cd9_node_type", packCodeNodeInfo.getNode_type());
			hashMap.put("cd9_node_desc", packCodeNodeInfo.getNode_desc());
			hashMap.put("cd9_is_root", String.valueOf(packCodeNodeInfo.is_root));
			hashMap.put("cd9_create_date", "");
			hashMap.put("cd9_rule_node", "");
			hashMap.put("cd9_last_revise_date", "");
			hashMap.put("cd9_create_user", "");
			hashMap.put("cd9_last_revise_user", "");
			hashMap.put("cd9_is_lock", "false");
			hashMap.put("cd9_isDefaultSelected", "false");
			hashMap.put("cd9_code_style", packCodeNodeInfo.getCode_style());
			hashMap.put("cd9_code_length", propertyValues[0]);
			hashMap.put("cd9_seq_begin_value", propertyValues[1]);
			hashMap.put("cd9_seq_length", propertyValues[2]);
			hashMap.put("cd9_seq_max_value", propertyValues[3]);
			hashMap.put("cd9_reference_nodes", "");

			// A copied rule root is created with no outer rule component and then becomes the rule
			// component for its own descendants.
			if(packCodeNodeInfo.is_root)
			{
				this.ruleComponent = null;
			}

			TCComponent newComponent = new TreeAndListCodeOperation().createNewTreeORListNode(ruleComponent, parentTreeData, hashMap);

			if(packCodeNodeInfo.is_root)
			{
				this.ruleComponent = newComponent;
			}
			// The info object read from the source is reused with the new component swapped in.
			packCodeNodeInfo.setNodeComponent(newComponent);
			treeData = new AbstractTreeData(parentTreeData, packCodeNodeInfo);
			// 添加新添节点关系到树节点中
			treeViewOperation.addChildrenRelations(parentTreeData, treeData);

		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (TCException e) {
			e.printStackTrace();
		}
		return treeData;
	}

}
