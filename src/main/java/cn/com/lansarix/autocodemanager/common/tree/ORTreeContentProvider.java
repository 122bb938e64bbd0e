/*
 * Feeds a JFace TreeViewer from AbstractTreeData nodes. The viewer's input must be an Object[] of
 * root nodes, and each node's children and parent come from its own links. Any element of another
 * type causes a ClassCastException.
 */
package cn.com.lansarix.autocodemanager.common.tree;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ORTreeContentProvider implements ITreeContentProvider{

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    @Override
    public Object[] getElements(Object inputElement) {
        return (Object[])inputElement;
    }

    @Override
    public Object[] getChildren(Object parentObj) {
        AbstractTreeData treeData = (AbstractTreeData)parentObj;
        return treeData.getChildrenTreeData();
    }

    @Override
    public Object getParent(Object element) {
        AbstractTreeData treeData = (AbstractTreeData)element;
        return treeData.getParentTreeData();
    }

    @Override
    public boolean hasChildren(Object element) {
        // Reports children only for a non-null node whose child array is non-null and non-empty,
        // so a leaf shows no expand arrow.
        boolean flag = false;
        if(element!=null){
            if(((AbstractTreeData)element).getChildrenTreeData()!=null){
                if(((AbstractTreeData)element).getChildrenTreeData().length>0){
                    flag = true;
                }
            }
        }
        return flag;
    }
}
