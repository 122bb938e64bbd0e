/*
 * Labels AbstractTreeData nodes with their stored image and with the node name from their
 * PackCodeNodeInfo; any other object gets no image and empty text. The listener and dispose
 * methods do nothing, so the provider never fires label changes and disposes no images.
 */
package cn.com.lansarix.autocodemanager.common.tree;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class ORTreeLabelProvider implements ILabelProvider{

    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        // Returning false means that an update that names properties never relabels a node; the
        // actions call refresh on the element instead, which does.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }

    @Override
    public Image getImage(Object obj) {
        if(obj instanceof AbstractTreeData){
            AbstractTreeData codeTreeData = (AbstractTreeData) obj;
            return codeTreeData.getImage();
        }
        return null;
    }

    @Override
    public String getText(Object obj) {
        // Starts empty so that a node without PackCodeNodeInfo shows blank text.
        String nodeName = "";
        if(obj instanceof AbstractTreeData){
            AbstractTreeData treeData = (AbstractTreeData)obj;
            if(treeData.getPackCodeNodeInfo()!=null){
                nodeName = treeData.getPackCodeNodeInfo().getNode_name();
            }
        }
        return nodeName;
    }

}
