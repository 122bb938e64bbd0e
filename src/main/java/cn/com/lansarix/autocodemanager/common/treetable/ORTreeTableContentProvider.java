/*
 * Supplies tree structure from AbstractTreeData nodes: the viewer input is an array of root nodes,
 * and children and parent are read straight from each node. Every element is cast without a check,
 * so all of them must be AbstractTreeData.
 */
package cn.com.lansarix.autocodemanager.common.treetable;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 *
 * @ClassName: ORTreeTableContentProvider
 * @Description:  树与列表界面中的ITreeTableContentProvider包含同类
 */
public class ORTreeTableContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getChildren(Object parentObj) {
		return ((AbstractTreeData)parentObj).getChildrenTreeData();
	}
	@Override
	public Object getParent(Object element) {
		return ((AbstractTreeData)element).getParentTreeData();
	}
	@Override
	public boolean hasChildren(Object element) {
		boolean flag=false;
		// The expander shows only for a non-null, non-empty child array; a single placeholder
		// child counts.
		if(element!=null&&((AbstractTreeData)element).getChildrenTreeData()!=null&&((AbstractTreeData)element).getChildrenTreeData().length>0){
			flag=true;
		}
		return flag;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input must itself be an Object[], such as an AbstractTreeData[]; any other input
		// type fails the cast.
		return (Object[])inputElement;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
