/*
 * Reads node rows from an .xls sheet and creates one code node per row under a given tree node,
 * rebuilding the hierarchy from each row's level number. importNode wraps importTreeNode and turns
 * read or server exceptions into false after printing their stack traces. Each row becomes a
 * property map, which is created on the server through TreeAndListCodeOperation, wrapped as
 * AbstractTreeData, linked into the in-memory tree and shown by refreshing the view part's tree
 * viewer. A level-to-node map and the ruleComponent field carry state from row to row, so each
 * parent row must come before its children in the sheet.
 */
package cn.com.lansarix.autocodemanager.imports;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.ExcelOperation;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.read.biff.BiffException;

public class ImportNodeOperation {
	private TreeViewOperation treeViewOperation;
	private AbstractTreeViewPart viewPart;
	private AbstractTreeData treeData;
	private String filePath;
	// 记录当前导入代码规则标识
	TCComponent ruleComponent = null;

	public ImportNodeOperation(AbstractTreeViewPart viewPart,AbstractTreeData treeData,String filePath) {
		this.viewPart=viewPart;
		this.treeData=treeData;
		this.filePath=filePath;
		initParams();
	}
	
	/**
	 * Called from the constructor; it creates the TreeViewOperation that importTreeNode uses to
	 * link each new node under its parent.
	 */
	public void initParams(){
		treeViewOperation=new TreeViewOperation();
	}

	/**
	 * Returns true only when every row was imported.
	 */
	public boolean importNode() {
		
		try {
			return importTreeNode(treeData,filePath);
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (TCException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Later code reads each returned row map by its column title, such as the level and name
	 * columns.
	 */
	private ArrayList<HashMap<String, Object>> getImportFromExcel(String filePath)
			throws BiffException, IOException {
		// 读取exel
		return ExcelOperation.readExcel(new File(filePath), 1,
				AutoCodeManagerPropertyName.TreeAndListCodeNode_Titles);
	}

	@SuppressWarnings("unchecked")
	public boolean importTreeNode(AbstractTreeData parentTreeData,
			String filePath) throws TCException,BiffException, IOException {
		HashMap<String, Object> levelMap = new HashMap<String, Object>();
		ArrayList<HashMap<String, Object>> rows = getImportFromExcel(filePath);
		// A sheet with no data rows creates nothing and still counts as a successful import.
		if(rows==null||rows.size()<=0)return true;
		HashMap<String, Object> row = rows.get(0);
		int levelIndex=0;
		String level = (String) row.get("层号");
		String name = (String) row.get("名称");
		try {
			levelIndex = Integer.parseInt(level);
		} catch (NumberFormatException e) {
			MessageBox.post(name + "层号填写有误!", "INFO", 4);
			e.printStackTrace();
			return false;
		}
		// The first row anchors the hierarchy: for example, a first level of "1" maps key "0" to
		// the selected node, so every level-1 row is attached to it.
		String parentLevel=String.valueOf(levelIndex - 1);
		levelMap.put(parentLevel, parentTreeData);
		for (int i = 0; i < rows.size(); i++) {
			row = rows.get(i);
			level = (String) row.get("层号");
			name = (String) row.get("名称");
			String type = (String) row.get("类型");
			try {
				levelIndex = Integer.parseInt(level);
			} catch (NumberFormatException e) {
				MessageBox.post(name + "层号填写有误!", "INFO", 4);
				e.printStackTrace();
				return false;
			}
			 // For example, a level-3 row that comes after only level-1 rows looks up key "2",
			 // finds nothing and stops the import; nodes created for earlier rows are kept.
			 parentLevel=String.valueOf(levelIndex - 1);
			parentTreeData = (AbstractTreeData) levelMap
					.get(parentLevel);
			if(parentTreeData==null){
				MessageBox.post("检查"+name+"层号填写是否有误!", "INFO", 4);
				return false;
			}
			HashMap<String, String> nodeMap = new HashMap<String, String>();
			// 节点标识
			nodeMap.put("cd9_node_index", "");
			// 树和列表码节点名称
			nodeMap.put("cd9_node_name", name);
			// 树和列表码节点值
			nodeMap.put("cd9_node_value",
					(String) row.get("码值"));
			// 树和列表码节点类型
			nodeMap.put("cd9_node_type", type);
			// 树和列表码是否为根节点
			if(type.equalsIgnoreCase("tree")||type.equalsIgnoreCase("list")){
				nodeMap.put("cd9_is_root", "true");
			}else{
				nodeMap.put("cd9_is_root", "false");
			}
			
			// 树和列表码节点编码样式
			nodeMap.put("cd9_code_style", (String) row.get("编码样式"));
			// 树和列表码节点编码长度
			nodeMap.put("cd9_code_length",(String) row.get("编码长度"));
			// 树和列表码所属节点规则标识
			nodeMap.put("cd9_rule_node", "");
			// 树和列表码参考节点标识
			nodeMap.put("cd9_reference_nodes", "");
			// 树和列表码节点描述
			nodeMap.put("cd9_node_desc", (String) row.get("备注"));
			// 树和列表码节点创建时间
			nodeMap.put("cd9_create_date", "");
			// 树和列表码节点上次修改时间
			nodeMap.put("cd9_last_revise_date", "");
			// 树和列表码节点创建用户
			nodeMap.put("cd9_create_user", "");
			// 树和列表码节点上次修改用户
			nodeMap.put("cd9_last_revise_user", "");
			// 树和列表码节点是否默认选中
			String isDefault = (String) row.get("是否为默认值");
			// Only "true" or "false", in any letter case, is copied; a blank or any other value
			// becomes "false".
			if(isDefault!=null&&(isDefault.equalsIgnoreCase("false")||isDefault.equalsIgnoreCase("true"))){
				nodeMap.put("cd9_isDefaultSelected", (String) row.get("是否为默认值"));
			}else{
				nodeMap.put("cd9_isDefaultSelected", "false");
			}
			nodeMap.put("cd9_is_lock","false");
			nodeMap.put("cd9_seq_begin_value",(String) row.get("流水码初始值"));
			nodeMap.put("cd9_seq_max_value", (String) row.get("流水码最大值"));
			String maxValue = (String) row.get("流水码最大值");
			// The sequence length is the length of the trimmed maximum value text, so "9999" gives
			// "4", while a null, "0" or blank value gives "0".
			if(maxValue==null||maxValue.equalsIgnoreCase("0")){
				nodeMap.put("cd9_seq_length","0");
			}else{
				if(maxValue.trim().length()>0)
					nodeMap.put("cd9_seq_length", String.valueOf(maxValue.trim().length()));
				else
					nodeMap.put("cd9_seq_length", "0");
			}
			//增加判断当前创建的为规则节点的时候需要修改parent	
			if(nodeMap.get("cd9_is_root").equalsIgnoreCase("true")){
				// ruleComponent holds the most recently created tree or list root and is passed as
				// the rule to each later row. It is cleared here for a root row and below for a
				// codeGroup row, so both of these are created without a rule.
				ruleComponent=null;	
			}
			//设置codeGroup节点，parent为null
			if(nodeMap.get("cd9_node_type").equalsIgnoreCase("codeGroup")){
				ruleComponent=null;	
			}
			// 生成节点
			TCComponent newComponent = new TreeAndListCodeOperation().createNewTreeORListNode(ruleComponent, parentTreeData, nodeMap);
			// A failed creation stops the import at this row and returns false.
			if(newComponent==null)return false;
			// 如果是规则节点需要将参数传递到下一层
			if(nodeMap.get("cd9_is_root")!=null&&nodeMap.get("cd9_is_root").equalsIgnoreCase("true"))
			ruleComponent=newComponent;
			TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
			// 将新生成的组件封装
			PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(newComponent,AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
			// This local variable shadows the field that holds the selected node.
			AbstractTreeData treeData=new AbstractTreeData(parentTreeData, packCodeNodeInfo);
			// 将树和列表码组件设置为父节点的孩子
			treeViewOperation.addChildrenRelations(parentTreeData, treeData);
			// The viewer is refreshed row by row, so each new node appears under its parent as
			// soon as it is created.
			viewPart.createView.treeViewer.refresh(parentTreeData);
			// Stored under the level number, so a later row at the same level replaces this as the
			// parent for deeper rows.
			levelMap.put(String.valueOf(levelIndex), treeData);
		}
		return true;
	}
}
