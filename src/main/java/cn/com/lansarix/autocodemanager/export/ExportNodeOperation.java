/*
 * Writes a selected code node and all of its descendants as rows of one Excel sheet named after
 * that node. exportNode adds the selected node's own row at level 0, then exportTreeNodes searches
 * for children by parent-path string and current-node uid and recurses depth-first, so each row is
 * followed by its subtree's rows. Each row is a map from a column title to a property value, built
 * by exportTreeNode, and ExcelOperation.writeExcel writes the list using the titles in
 * TreeAndListCodeNode_Titles. The search helper is created by initParams, which the constructor
 * calls, so it exists before any export.
 */
package cn.com.lansarix.autocodemanager.export;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.ExcelOperation;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ExportNodeOperation {
	private TreeAndListCodeOperation treeAndListCodeOperation;
	private AbstractTreeData treeData;
	private String filePath;

	public ExportNodeOperation(final AbstractTreeViewPart viewPart, final AbstractTreeData treeData,
			final String filePath) {
		super();
		this.treeData = treeData;
		this.filePath = filePath;
		initParams();
	}

	public void exportNode() {
		ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		File excelFile = new File(filePath);
		// The sheet title is the selected node's name; the file path comes from the caller.
		String sheetTitle = treeData.getPackCodeNodeInfo().getNode_name();
		Object[] cloumnNames = AutoCodeManagerPropertyName.TreeAndListCodeNode_Titles;
		// The selected node is the only level-0 row; exportTreeNodes raises the level before
		// adding rows, so its children start at level 1.
		this.exportTreeNode(treeData.getPackCodeNodeInfo().getNodeComponent(), arrayList, 0);
		String parentStr = "";
		// getParentStr builds the ancestor path of the selected node from an empty start, and the
		// node's uid serves as the current node, so the search returns its direct children.
		this.exportTreeNodes(this.treeAndListCodeOperation.getParentStr(treeData, parentStr),
				treeData.getPackCodeNodeInfo().getNodeComponent().getUid(), arrayList, 0);

		// A failed write is reported to the user.
		try {
			ExcelOperation.writeExcel(sheetTitle, excelFile, cloumnNames, arrayList);
		} catch (IOException e) {
			MessageBox.post("导出失败!", "INFO", 4);
		}
	}

	public void initParams() {
		this.treeAndListCodeOperation = new TreeAndListCodeOperation();
	}

	/**
	 * Finds the nodes whose parent-path and current-node attributes match the arguments, that is,
	 * the children of currentStr. For each one it adds that node's row and then recurses with
	 * currentStr appended to the path. A ServiceException or TCException is printed and ends only
	 * this branch of the walk.
	 */
	private void exportTreeNodes(final String parentStr, final String currentStr,
			final ArrayList<HashMap<String, String>> arrayList, int level) {
		try {
			TCComponent[] tccomponents = null;
			HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
			hashMap.put("cd9_parent_nodes", parentStr);
			hashMap.put("cd9_current_node", currentStr);
			tccomponents = this.treeAndListCodeOperation.searchTreeORListNodes(hashMap);
			// A null result ends this branch; an empty array also adds nothing because the loop
			// does not run.
			if (tccomponents == null) {
				return;
			}
			// The level is raised once per call, so all siblings found here share one level.
			level++;
			for (int i = 0; i < tccomponents.length; i++) {
				this.exportTreeNode(tccomponents[i], arrayList, level);
				// Worked example: at the first call parentStr is "" and currentStr is "A", giving
				// ",A", which is cut to "A". One level down, "A" and "B" give "A,B".
				String str = parentStr + "," + currentStr;
				if (str.trim().startsWith(",")) {
					str = str.substring(1);
				}
				this.exportTreeNodes(str, tccomponents[i].getUid().trim(), arrayList, level);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (TCException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads fifteen node properties and appends one row. A null component adds no row.
	 */
	public void exportTreeNode(final TCComponent component, final ArrayList<HashMap<String, String>> arrayList,
			final int level) {
		if (component == null) {
			return;
		}
		HashMap<String, String> hashMap = new HashMap<String, String>();
		try {
			// The component is refreshed before its properties are read.
			component.refresh();
			String[] propertyNames = new String[] { "cd9_node_type", "cd9_node_name", "cd9_node_value",
					"cd9_node_desc", "cd9_code_style", "cd9_code_length", "cd9_seq_begin_value", "cd9_seq_max_value",
					"cd9_is_root", "cd9_isDefaultSelected", "cd9_is_lock", "cd9_create_date", "cd9_last_revise_date",
					"cd9_create_user", "cd9_last_revise_user" };
			// Values come back in the order of propertyNames, so indexes 0 to 14 line up with the
			// names above.
			String[] propertyValues = component.getProperties(propertyNames);
			hashMap.put("层号", Integer.toString(level));
			hashMap.put("类型", propertyValues[0]);
			hashMap.put("名称", propertyValues[1]);
			hashMap.put("码值", propertyValues[2]);
			hashMap.put("备注", propertyValues[3]);
			hashMap.put("编码样式", propertyValues[4]);
			hashMap.put("编码长度", propertyValues[5]);
			hashMap.put("流水码初始值", propertyValues[6]);
			hashMap.put("流水码最大值", propertyValues[7]);
			// Only "Y", in any case, becomes "true". Any other text, including an empty value,
			// becomes "false". The two flags below follow the same rule.
			if (propertyValues[8].equalsIgnoreCase("Y")) {
				hashMap.put("是否为根节点", "true");
			} else {
				hashMap.put("是否为根节点", "false");
			}
			if (propertyValues[9].equalsIgnoreCase("Y")) {
				hashMap.put("是否为默认值", "true");
			} else {
				hashMap.put("是否为默认值", "false");
			}
			if (propertyValues[10].equalsIgnoreCase("Y")) {
				hashMap.put("是否锁定", "true");
			} else {
				hashMap.put("是否锁定", "false");
			}
			hashMap.put("创建日期", propertyValues[11]);
			hashMap.put("最后修改日期", propertyValues[12]);
			hashMap.put("创建者", propertyValues[13]);
			hashMap.put("最后修改者", propertyValues[14]);
		} catch (TCException e) {
			e.printStackTrace();
		}
		// The row is added even when reading failed, so a TCException can leave a partly filled or
		// empty row in the sheet.
		arrayList.add(hashMap);
	}
}
