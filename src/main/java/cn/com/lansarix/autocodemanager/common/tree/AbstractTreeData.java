/*
 * Holds one node of the code tree: a PackCodeNodeInfo carrying name, type and Teamcenter
 * component, a parent link, child arrays and a flag telling whether children were loaded. The icon
 * comes from the node type string through CacheImage, and a lock marker (the component's
 * cd9_is_lock property or the info's is_lock) replaces it with the lock icon. Children are kept as
 * plain arrays that addChildrenNode grows by copying; setTreeAutoCodeNodeChildren updates both
 * child arrays together. getImageDescriptorByType gives ImageDescriptor objects for the same type
 * names.
 */
package cn.com.lansarix.autocodemanager.common.tree;

import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class AbstractTreeData {
	/**
	 * Public and also reachable through the getter; setPackCodeNodeInfo recomputes the image,
	 * while direct assignment does not.
	 */
	public PackCodeNodeInfo packCodeNodeInfo;
	private Image image;
	private AbstractTreeData parentTreeData = null;
	/**
	 * Starts empty, not null; addChildrenNode reads this array to build the next one.
	 */
	private AbstractTreeData[] childrenTreeData = new AbstractTreeData[]{};
	/**
	 * setTreeAutoCodeNodeChildren sets it to the same array as childrenTreeData, but
	 * setChildrenTreeData and setChildrenDatas each change only one of the two.
	 */
	private AbstractTreeData[] childrenDatas = new AbstractTreeData[]{};

	/**
	 * False means children have not been fetched yet; the root selection path uses it to avoid
	 * reloading.
	 */
	private boolean isChildrenLoader = false;

	public AbstractTreeData() {
	}

	/**
	 * The image is picked from type first, then replaced by the lock icon when the component's
	 * cd9_is_lock logical property is true; a null component skips that check, and a TCException
	 * is printed and leaves the type icon.
	 */
	public AbstractTreeData(AbstractTreeData parentCodeNode, TCComponent nodeComponent, String name, String type, boolean isChildrenLoader) {
		this.image = getImageByType(type);
		this.isChildrenLoader = isChildrenLoader;
		try {
			if(nodeComponent!=null&&nodeComponent.getLogicalProperty("cd9_is_lock"))
				this.image = getImageByType("lock");
		} catch (TCException e) {
			e.printStackTrace();
		}
		this.parentTreeData = parentCodeNode;

		PackCodeNodeInfo packCodeNodeInfo = new PackCodeNodeInfo();
		packCodeNodeInfo.setNode_name(name);
		packCodeNodeInfo.setNodeComponent(nodeComponent);
		packCodeNodeInfo.setNode_type(type);

		this.packCodeNodeInfo = packCodeNodeInfo;
	}

	/**
	 * @param parentCodeNode
	 * @param nodeComponent
	 * @param image
	 * @param nodeName
	 * @param realTypeName   真实的名字
	 * @param type
	 * @param isChildrenLoader 是否已经加载子节点
	 */
	public AbstractTreeData(AbstractTreeData parentCodeNode, TCComponent nodeComponent, Image image, String nodeName, String realTypeName, String type, boolean isChildrenLoader) {
		// The caller supplies the image directly, so neither the type icon nor the lock check
		// applies here.
		this.image = image;
		this.isChildrenLoader = isChildrenLoader;
		this.parentTreeData = parentCodeNode;

		PackCodeNodeInfo packCodeNodeInfo = new PackCodeNodeInfo();
		packCodeNodeInfo.setNode_name(nodeName);
		packCodeNodeInfo.setRealTypeName(realTypeName);
		packCodeNodeInfo.setNodeComponent(nodeComponent);
		packCodeNodeInfo.setNode_type(type);

		this.packCodeNodeInfo = packCodeNodeInfo;
	}

	/**
	 * packCodeNodeInfo must be non-null since its node type and is_lock are read at once;
	 * isChildrenLoader stays false.
	 */
	public AbstractTreeData(AbstractTreeData parentCodeNode, PackCodeNodeInfo packCodeNodeInfo) {

		this.packCodeNodeInfo = packCodeNodeInfo;
		this.parentTreeData = parentCodeNode;
		this.image = getImageByType(packCodeNodeInfo.getNode_type());
		// A locked node always shows the lock icon regardless of its type.
		if(this.packCodeNodeInfo.is_lock){
			this.image = getImageByType("lock");
		}
	}


	/**
	 * Matches type case-insensitively, e.g. "TREENODE" gives icons/treenode_16.png; an unknown
	 * type returns null and a null type throws NullPointerException.
	 */
	public Image getImageByType(String type) {
		Image image = null;
		if (type.equalsIgnoreCase("root")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/home_data.png");
		} else if (type.equalsIgnoreCase("tree")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/tree_16.png");
		} else if (type.equalsIgnoreCase("list")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/list_16.png");
		} else if (type.equalsIgnoreCase("treeNode")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/treenode_16.png");
		} else if (type.equalsIgnoreCase("listPropertyNode")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/listproperty_16.png");
		} else if (type.equalsIgnoreCase("listPropertyValueNode")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/listvalue_16.png");
		} else if (type.equalsIgnoreCase("component")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/item_16.png");
		} else if (type.equalsIgnoreCase("organization")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/organization_16.png");
		} else if (type.equalsIgnoreCase("segment")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/code_16.png");
		} else if (type.equalsIgnoreCase("group")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/group_16.png");
		} else if (type.equalsIgnoreCase("role")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/role_16.png");
		} else if (type.equalsIgnoreCase("user")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/person_16.png");
		} else if (type.equalsIgnoreCase("lock")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/lock_16.png");
		} else if (type.equalsIgnoreCase("codeGroup")) {
			image = CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/folder_16.png");
		}
		return image;
	}

	/**
	 * Same type-to-path mapping as getImageByType, but "root" yields null and descriptors come
	 * straight from the plugin instead of the image cache.
	 */
	public ImageDescriptor getImageDescriptorByType(String type) {
		ImageDescriptor image = null;
		if (type.equalsIgnoreCase("root")) {
			// the root node has no image descriptor
		} else if (type.equalsIgnoreCase("tree")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/tree_16.png");
		} else if (type.equalsIgnoreCase("list")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/list_16.png");
		} else if (type.equalsIgnoreCase("treeNode")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/treenode_16.png");
		} else if (type.equalsIgnoreCase("listPropertyNode")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/listproperty_16.png");
		} else if (type.equalsIgnoreCase("listPropertyValueNode")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/listvalue_16.png");
		} else if (type.equalsIgnoreCase("component")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/item_16.png");
		} else if (type.equalsIgnoreCase("organization")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/organization_16.png");
		} else if (type.equalsIgnoreCase("segment")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/code_16.png");
		} else if (type.equalsIgnoreCase("group")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/group_16.png");
		} else if (type.equalsIgnoreCase("role")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/role_16.png");
		} else if (type.equalsIgnoreCase("user")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/person_16.png");
		} else if (type.equalsIgnoreCase("lock")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/lock_16.png");
		} else if (type.equalsIgnoreCase("codeGroup")) {
			image = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager", "icons/folder_16.png");
		}
		return image;
	}

	/**
	 * Replaces both child arrays with the given one; null is stored as is.
	 */
	public void setTreeAutoCodeNodeChildren(AbstractTreeData[] childrenAutoCodeNodeData) {
		this.childrenTreeData = childrenAutoCodeNodeData;
		setChildrenDatas(childrenAutoCodeNodeData);
		if (childrenAutoCodeNodeData != null && childrenAutoCodeNodeData.length > 0) {
			for (int i = 0; i < childrenAutoCodeNodeData.length; i++) {
			}
		}
	}

	/**
	 * Appends by copying into a new array one longer, e.g. 2 existing children give len 3, copies
	 * indices 0 and 1, and puts the new node at 2; a null node is ignored.
	 */
	public void addChildrenNode(AbstractTreeData treeNodeData) {
		if (treeNodeData == null)
			return;
		AbstractTreeData[] newTreeDatas = null;
		AbstractTreeData[] childrenTreeNode = childrenTreeData;
		int len = 1;
		// A null child array counts as empty, so the new array holds only the added node.
		if (childrenTreeNode != null) {
			len += childrenTreeNode.length;
		}
		newTreeDatas = new AbstractTreeData[len];
		for (int i = 0; i < len - 1; i++) {
			newTreeDatas[i] = childrenTreeNode[i];
		}
		newTreeDatas[len - 1] = treeNodeData;
		// Going through this setter keeps childrenDatas equal to the grown childrenTreeData.
		setTreeAutoCodeNodeChildren(newTreeDatas);
	}

	public Image getImage() {
		return image;
	}

	public AbstractTreeData[] getChildrenDatas() {
		return childrenDatas;
	}

	public void setChildrenDatas(AbstractTreeData[] childrenDatas) {
		this.childrenDatas = childrenDatas;
	}

	public AbstractTreeData[] getChildrenTreeData() {
		return childrenTreeData;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public AbstractTreeData getParentTreeData() {
		return parentTreeData;
	}

	public void setParentTreeData(AbstractTreeData dataTreeData) {
		this.parentTreeData = dataTreeData;
	}

	public boolean isChildrenLoader() {
		return isChildrenLoader;
	}

	public void setChildrenLoader(boolean isChildrenLoader) {
		this.isChildrenLoader = isChildrenLoader;
	}

	public PackCodeNodeInfo getPackCodeNodeInfo() {
		return packCodeNodeInfo;
	}

	/**
	 * Recomputes the image, with the lock icon taking precedence over the type icon; a null
	 * argument throws before the image changes.
	 */
	public void setPackCodeNodeInfo(PackCodeNodeInfo packCodeNodeInfo) {
		this.packCodeNodeInfo = packCodeNodeInfo;
		if(this.packCodeNodeInfo.is_lock){
			this.image = getImageByType("lock");
		}else
			this.image = getImageByType(packCodeNodeInfo.getNode_type());

	}

	/**
	 * Changes only childrenTreeData; childrenDatas keeps its previous array.
	 */
	public void setChildrenTreeData(AbstractTreeData[] childrenTreeData) {
		this.childrenTreeData = childrenTreeData;
	}
}
