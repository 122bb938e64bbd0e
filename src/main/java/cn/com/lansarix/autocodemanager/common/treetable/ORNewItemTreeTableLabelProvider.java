/*
 * Labels rows of the new-item tree table, showing an icon in the first column and text only for
 * name, value and description in columns 0 to 2. Any node without node info or without a node
 * component shows blank text in every column. The listener methods do nothing, and isLabelProperty
 * returns false.
 */
package cn.com.lansarix.autocodemanager.common.treetable;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.kernel.TCComponent;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * 说明：树与列表界面中的ITreeTableLabelProvider包含同类
 */
public class ORNewItemTreeTableLabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		if (element instanceof AbstractTreeData) {
			AbstractTreeData codeTreeData = (AbstractTreeData) element;
			// Only the first column gets an image; every other column gets null.
			if (columnIndex == 0) {
				return codeTreeData.getImage();
			}
		}
		return null;
	}

	@Override
	public String getColumnText(Object element, int coumnIndex) {
		if (element instanceof AbstractTreeData) {
			AbstractTreeData codeTreeData = (AbstractTreeData) element;
			if(codeTreeData==null){
				return "";
			}
			if(codeTreeData.getPackCodeNodeInfo()==null){
				return "";
			}
			TCComponent component = codeTreeData.getPackCodeNodeInfo().getNodeComponent();
			// Nodes with no backing component, such as ones with no loaded info, render as blank
			// rows.
			if(component==null){
				return "";
			}
			switch (coumnIndex) 
			{
				case 0:
					return codeTreeData.getPackCodeNodeInfo().getNode_name();
				case 1:
					return codeTreeData.getPackCodeNodeInfo().getNode_value();
				case 2:
					return codeTreeData.getPackCodeNodeInfo().getNode_desc();
				// Columns 3 and above are left blank by this provider.
				default:
					break;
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
		// Returning false means a property-based viewer update never relabels an element by
		// itself.
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}
}
