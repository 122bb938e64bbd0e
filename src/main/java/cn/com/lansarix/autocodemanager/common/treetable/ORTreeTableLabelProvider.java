/*
 * Labels the ten-column tree table that AbstractTreeTable.createTreeColumn builds, mapping each
 * column index to one PackCodeNodeInfo field. The two boolean flags are shown as "是" for true and
 * "否" for false. Unlike the new-item provider, it does not require a node component, and any
 * exception while reading a field is printed and the cell is left blank.
 */
package cn.com.lansarix.autocodemanager.common.treetable;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * @ClassName: ORTreeTableLabelProvider
 * @Description:  树与列表界面中的ITreeTableLabelProvider包含同类
 */
public class ORTreeTableLabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		if (element instanceof AbstractTreeData) {
			AbstractTreeData codeTreeData = (AbstractTreeData) element;
			// The node's icon appears only in the first column.
			if (columnIndex == 0) {
				return codeTreeData.getImage();
			}
		}
		return null;
	}

	@Override
	public String getColumnText(Object element, int coumnIndex) {
		if (element instanceof AbstractTreeData) {
			try {
				AbstractTreeData codeTreeData = (AbstractTreeData) element;
				if (codeTreeData == null) {
					return "";
				}
				// A node without node info shows blank in every column.
				if(codeTreeData.getPackCodeNodeInfo()==null){
					return "";
				}
				
				switch (coumnIndex) {
				case 0:
					return codeTreeData.getPackCodeNodeInfo().getNode_name();
				case 1:
					return codeTreeData.getPackCodeNodeInfo().getNode_value();
				case 2:
					return codeTreeData.getPackCodeNodeInfo().getNode_desc();
				case 3:
					// isDefaultSelected and is_lock are read as fields directly, not through
					// getters.
					if(codeTreeData.getPackCodeNodeInfo().isDefaultSelected){
						return "是";
					}else{
						return "否";
					}
				case 4:
					return codeTreeData.getPackCodeNodeInfo().getRule_node();
				case 5:
					if(codeTreeData.getPackCodeNodeInfo().is_lock){
						return "是";
					}else{
						return "否";
					}
				case 6:
					// Date columns show the stored values as they are, with no formatting here.
					return codeTreeData.getPackCodeNodeInfo().getCreate_date();
				case 7:
					return codeTreeData.getPackCodeNodeInfo().getCreate_user();
				case 8:
					return codeTreeData.getPackCodeNodeInfo().getLast_revise_date();
				case 9:
					return codeTreeData.getPackCodeNodeInfo().getLast_revise_user();
				// Indexes past 9 fall through to the blank result.
				default:
					break;
				}
			} catch (Exception e) {
				// After printing the trace, control falls through to return an empty string, so
				// one failing cell does not stop the row from drawing.
				e.printStackTrace();
			}
		}
		return "";
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

}
