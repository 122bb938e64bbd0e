/*
 * Keeps a JFace TreeViewer and its AbstractTreeData model in step as coding-rule nodes are added
 * or removed, and records parent-to-component links through
 * TreeAndListCodeOperation.createNewCodeRelation. A node's children are held as an array, so every
 * add builds a new array one slot longer and every removal filters into a new array or null. A
 * parent that passes isRuleRootNode is handled apart: its children are the viewer's top-level
 * input, so adds under it go through addNewTreeOrListInput and removals through
 * updateTreeOrListInput. Other parents get their child array replaced and the viewer refreshed at
 * that parent. Two recursive walkers replay the relations of a whole existing subtree.
 */
package cn.com.lansarix.autocodemanager.common.tree;

import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;
import cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView;

import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

public class TreeViewOperation {
    
    /**
     * Shared helper that records a relation between a parent node and a child's node component.
     * The two appending methods (appendChildrenNode, appendChildrenData) never call it, so they
     * change only the model and the view.
     */
    public TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
    
    public AutoCodeSegmentView codeSegmentView;
    
    public AutoCodeListCodeView codeListView;
    public AutoCodeTreeCodeView codeTreeView;
    
    /**
     * 递归树中存在的元素增加树节点和编码关系
     * @param parentNode
     * @param childrenNodes
     */
    public void addChildrenTreeNodeRelations(TreeViewer treeViewer, AbstractTreeData parentNode, AbstractTreeData[] childrenNodes){
        // A null childrenNodes (a leaf) ends the walk. A child with no node component is skipped
        // together with its whole subtree.
        if (childrenNodes == null) return;
        for (int i = 0; i < childrenNodes.length; i++) {
            AbstractTreeData childrenNode = childrenNodes[i];
            // Only children that carry a component produce a relation and are descended into. The
            // walk is depth-first, so a parent's relation is created before those of its
            // descendants.
            if(childrenNode.getPackCodeNodeInfo().getNodeComponent() != null){
                treeAndListCodeOperation.createNewCodeRelation(parentNode, childrenNode.getPackCodeNodeInfo().getNodeComponent());
                addChildrenTreeNodeRelations(treeViewer,childrenNode, childrenNode.getChildrenDatas());
            }
        }
    }
    
    /**
     * 判断该树结点是否是规则编码的根结点
     * @param treeData
     * @return
     */
    public boolean isRuleRootNode(AbstractTreeData treeData) {
        // Returns true only when the node, its pack info and its node component are all non-null
        // and the is_root flag is set. Any missing link yields false rather than an exception.
        if (treeData == null) {
            return false;
        }
        if (treeData.getPackCodeNodeInfo() == null) {
            return false;
        }
        if (treeData.getPackCodeNodeInfo().getNodeComponent() == null) {
            return false;
        }
        if (treeData.getPackCodeNodeInfo().is_root) {
            return true;
        }
        return false;
    }
    
    /**
     * 使控件显示已存在的关系数据
     * @param treeViewer
     * @param parentData
     * @param childrenData
     */
    public void addExistCodeNode(TreeViewer treeViewer,AbstractTreeData parentData,AbstractTreeData childrenData){
        try {
            // A rule root's children live in the viewer input, so the child is appended there. Any
            // other parent gets it added under its own child array. Exceptions are printed and
            // swallowed, so a failure partway leaves whatever was already changed.
            if(isRuleRootNode(parentData)){
                addNewTreeOrListInput(treeViewer, parentData, childrenData);
            }else{
                addChildrenData(treeViewer, parentData, childrenData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加已存在的树控件或列表控件的子结点
     * @param treeViewer
     * @param parentData
     * @param childrenData
     */
    public void appendChildrenNode(TreeViewer treeViewer, AbstractTreeData parentData, AbstractTreeData childrenData) {
        // Appends without creating a code relation. A child whose component equals that of an
        // existing child is silently ignored. Example: two existing children give addLength 3, and
        // if neither matches, the new array is [c0, c1, childrenData].
        AbstractTreeData[] childrenDatas = parentData.getChildrenDatas();
        int addLength = 1;
        if (childrenDatas != null) {
            addLength += childrenDatas.length;
        }
        // isContain stays true while no duplicate is found; a match sets it false and leaves the
        // method before any state changes. childrenData must carry a component when the parent
        // already has children, since equals is called on it.
        boolean isContain = true;
        AbstractTreeData[] treeDatas = new AbstractTreeData[addLength];
        for (int i = 0; i < addLength - 1; i++) {
            if (childrenData.getPackCodeNodeInfo().getNodeComponent().equals(childrenDatas[i].getPackCodeNodeInfo().getNodeComponent())) {
                isContain = false;
                break;
            }
            treeDatas[i] = childrenDatas[i];
        }
        if (!isContain) {
            return ;
        }
        // The last slot is filled only after the scan has copied every existing child, so the
        // partly filled array is never stored on a duplicate.
        treeDatas[addLength - 1] = childrenData;
        parentData.setTreeAutoCodeNodeChildren(treeDatas);
        childrenData.setParentTreeData(parentData);
        parentData.setChildrenLoader(true);
        treeViewer.refresh(parentData);
    }
    
    
    
    /**
     * 仅仅刷新控件树初始化数据
     * @param parentData
     * @param childrenData
     */
    public void addChildrenRelations(AbstractTreeData parentData,AbstractTreeData childrenData){
        // The relation is created before the array is rebuilt, and there is no duplicate check, so
        // calling this twice records the relation twice and lists the child twice. No viewer is
        // touched; it only prepares the model.
        treeAndListCodeOperation.createNewCodeRelation(parentData, childrenData.getPackCodeNodeInfo().getNodeComponent());
        AbstractTreeData[] childrenDatas = parentData.getChildrenDatas();
        int addLength = 1;
        if(childrenDatas != null){
            addLength += childrenDatas.length;
        }
        AbstractTreeData[] treeDatas = new AbstractTreeData[addLength];
        for (int i = 0; i < addLength - 1; i++) {
            treeDatas[i] = childrenDatas[i];
        }
        treeDatas[addLength - 1] = childrenData;
        // Rule roots store their children through setChildrenDatas, other nodes through
        // setTreeAutoCodeNodeChildren.
        if(isRuleRootNode(parentData)){
            parentData.setChildrenDatas(treeDatas);
        }else{
            parentData.setTreeAutoCodeNodeChildren(treeDatas);
        }
        childrenData.setParentTreeData(parentData);
        parentData.setChildrenLoader(true);
    }
    
    /**
     * 增加树控件结点
     * @param treeViewer
     * @param parentData
     * @param childrenData
     */
    public void addTreeNodes(TreeViewer treeViewer,AbstractTreeData parentData,AbstractTreeData childrenData){
        // Same steps as addChildrenRelations, except the array always goes to
        // setTreeAutoCodeNodeChildren, even for a rule root, and the viewer is refreshed at the
        // parent afterwards.
        treeAndListCodeOperation.createNewCodeRelation(parentData, childrenData.getPackCodeNodeInfo().getNodeComponent());
        AbstractTreeData[] childrenDatas = parentData.getChildrenDatas();
        int addLength = 1;
        if(childrenDatas != null){
            addLength += childrenDatas.length;
        }
        AbstractTreeData[] treeDatas = new AbstractTreeData[addLength];
        for (int i = 0; i < addLength - 1; i++) {
            treeDatas[i] = childrenDatas[i];
        }
        treeDatas[addLength - 1] = childrenData;
        parentData.setTreeAutoCodeNodeChildren(treeDatas);
        childrenData.setParentTreeData(parentData);
        parentData.setChildrenLoader(true);
        treeViewer.refresh(parentData);
    }
    
    /**
     * 给控件树增加子父节点之间的联系
     * @param treeViewer
     * @param parentData
     * @param childrenData
     */
    public void addChildrenData(TreeViewer treeViewer,AbstractTreeData parentData,AbstractTreeData childrenData){
        // Null parent or child makes this a no-op, before any relation is created.
        if (parentData == null) {
            return;
        }
        if (childrenData == null) {
            return;
        }
        // Unlike appendChildrenData there is no duplicate check; the relation is recorded and the
        // child appended every time.
        treeAndListCodeOperation.createNewCodeRelation(parentData, childrenData.getPackCodeNodeInfo().getNodeComponent());
        AbstractTreeData[] childrenDatas = parentData.getChildrenDatas();
        int addLength = 1;
        if(childrenDatas != null){
            addLength += childrenDatas.length;
        }
        AbstractTreeData[] treeDatas = new AbstractTreeData[addLength];
        for (int i = 0; i < addLength - 1; i++) {
            treeDatas[i] = childrenDatas[i];
        }
        treeDatas[addLength - 1] = childrenData;
        if(isRuleRootNode(parentData)){
            parentData.setChildrenDatas(treeDatas);
        }else{
            parentData.setTreeAutoCodeNodeChildren(treeDatas);
        }
        childrenData.setParentTreeData(parentData);
        parentData.setChildrenLoader(true);
        // Refreshing at the parent makes the viewer re-read the new child array.
        treeViewer.refresh(parentData);
    }

    /**
     * 追加树控件新建的树结点
     * @param treeViewer
     * @param parentData
     * @param childrenData
     * @return 该结点已存在时返回 true
     */
    public boolean appendChildrenData(TreeViewer treeViewer, AbstractTreeData parentData, AbstractTreeData childrenData) {
        // Returns true and changes nothing when a child with an equal component is already
        // present, after telling the user through a message box. Otherwise returns false.
        AbstractTreeData[] childrenDatas = parentData.getChildrenDatas();
        int addLength = 1;
        if (childrenDatas != null) {
            addLength += childrenDatas.length;
        }
        boolean isContain = false;
        AbstractTreeData[] treeDatas = new AbstractTreeData[addLength];
        for (int i = 0; i < addLength - 1; i++) {
            // The scan stops at the first match, so treeDatas may be only partly filled; it is
            // discarded in that case.
            if (childrenData.getPackCodeNodeInfo().getNodeComponent().equals(childrenDatas[i].getPackCodeNodeInfo().getNodeComponent())) {
                isContain = true;
                break;
            }
            treeDatas[i] = childrenDatas[i];
        }
        if (isContain) {
            MessageBox.post("已添加【" + childrenData.getPackCodeNodeInfo().getNode_name() + "】!", "INFO", 4);
        } else {
            treeDatas[addLength - 1] = childrenData;
            parentData.setTreeAutoCodeNodeChildren(treeDatas);
            childrenData.setParentTreeData(parentData);
            // When the component's display string has any non-space character, it replaces the
            // node's name, so the tree shows the component's own label. A blank or all-space
            // string keeps the old name.
            if (childrenData.packCodeNodeInfo.getNodeComponent() != null) {
                String cNodeNameString = childrenData.packCodeNodeInfo.getNodeComponent().toDisplayString();
                if (cNodeNameString != null && cNodeNameString.replace(" ", "").length() > 0) {
                    childrenData.packCodeNodeInfo.setNode_name(cNodeNameString);
                }
            }
            parentData.setChildrenLoader(true);
            treeViewer.refresh(parentData);
        }
        return isContain;
    }
    
    /**
     * 树控件新建树结点
     * @param treeViewer
     * @param parentData
     * @param childrenData
     */
    public void addNewTreeOrListInput(TreeViewer treeViewer,AbstractTreeData parentData,AbstractTreeData childrenData) {
        // Starts at 1 to count the new child. Example: an input of two nodes gives existLength 3,
        // and the child goes to index 2.
        int existLength = 1;
        if(treeViewer.getInput() != null){
            // Every element of the current input must be an AbstractTreeData, since each is cast
            // one by one.
            Object[] existDatas = (Object[])treeViewer.getInput();
            if(existDatas != null){
                existLength += existDatas.length;
            }
            AbstractTreeData[] childrenDatas = new AbstractTreeData[existLength];
            if(existDatas != null){
                for (int i = 0; i < existDatas.length; i++) {
                    childrenDatas[i] = (AbstractTreeData)existDatas[i];
                }
            }
            childrenData.setParentTreeData(parentData);
            childrenDatas[existLength - 1] = childrenData;
            // The same new array becomes both the viewer input and the parent's child array, so
            // both stay in the same order.
            treeViewer.setInput(childrenDatas);
            parentData.setChildrenDatas(childrenDatas);
        }else{
            // With no input yet, the child becomes the sole top-level node.
            treeViewer.setInput(new AbstractTreeData[] {
                    childrenData
            });
            parentData.setChildrenDatas(new AbstractTreeData[] {
                    childrenData
            });
            childrenData.setParentTreeData(parentData);
        }
        parentData.setChildrenLoader(true);
        treeViewer.refresh(parentData);
        // The relation is recorded last here, after the view has been updated; the other add
        // methods record it first.
        treeAndListCodeOperation.createNewCodeRelation(parentData, childrenData.getPackCodeNodeInfo().getNodeComponent());
    }
    
    

    /**
     * 获取当前控件树选中的树结点
     * @param treeViewer
     * @return
     */
    public AbstractTreeData getSelectedTreeNode(TreeViewer treeViewer) {
        // Only the first selected item counts when several are selected. Returns null when nothing
        // is selected.
        TreeItem[] treeItems = treeViewer.getTree().getSelection();
        if (treeItems != null && treeItems.length > 0) {
            return (AbstractTreeData)treeItems[0].getData();
        }
        return null;
    }

    /**
     * 删除控件树树结点
     * @param treeViewer
     * @param treeData
     */
    public void removeTreeNode(TreeViewer treeViewer,AbstractTreeData treeData){
        try {
            // A node without a parent is treated as the whole tree, so its removal clears the
            // viewer input.
            AbstractTreeData parentTreeData = treeData.getParentTreeData();
            if(parentTreeData != null){
                if(isRuleRootNode(parentTreeData)){
                    // Under a rule root the node is a top-level input element, so it is taken out
                    // of the input array instead of a child array.
                    updateTreeOrListInput(treeViewer, parentTreeData, treeData);
                }else{
                    List<AbstractTreeData> treeDatas = new ArrayList<>();
                    // If the parent's child array is null, the parent's model is left unchanged
                    // and only the viewer item is removed.
                    AbstractTreeData[] parentChildrenData = parentTreeData.getChildrenDatas();
                    if(parentChildrenData != null){
                        for (int i = 0; i < parentChildrenData.length; i++) {
                            // Filtering uses equals, so every entry equal to treeData is dropped,
                            // not just the first one.
                            if (!treeData.equals(parentChildrenData[i])) {
                                treeDatas.add(parentChildrenData[i]);
                            }
                        }
                        if(treeDatas.size() > 0){
                            AbstractTreeData[] treeDatas2 = new AbstractTreeData[treeDatas.size()];
                            for (int i = 0; i < treeDatas.size(); i++) {
                                treeDatas2[i] = treeDatas.get(i);
                            }
                            parentTreeData.setTreeAutoCodeNodeChildren(treeDatas2);
                        }else{
                            // An emptied child list is stored as null rather than an empty array,
                            // matching how leaves are marked elsewhere.
                            parentTreeData.setTreeAutoCodeNodeChildren(null);
                        }
                    }
                }
            }else{
                treeViewer.setInput(null);
            }
            // The viewer item is removed after the model update in every branch. An exception from
            // any step is printed and swallowed.
            treeViewer.remove(treeData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 删除树结点在父结点的联系
     * @param parentTreeData
     * @param childrenData
     */
    public void removeNodeFromParent(AbstractTreeData parentTreeData,AbstractTreeData childrenData){
        // Same filtering as removeTreeNode's non-root branch, but with no viewer: only the
        // parent's model changes. Null arguments make it a no-op.
        if(parentTreeData == null){
            return;
        }
        if(childrenData == null){
            return;
        }
        List<AbstractTreeData> treeDatas = new ArrayList<>();
        AbstractTreeData[] parentChildrenData = parentTreeData.getChildrenDatas();
        if(parentChildrenData != null){
            for (int i = 0; i < parentChildrenData.length; i++) {
                if (!childrenData.equals(parentChildrenData[i])) {
                    treeDatas.add(parentChildrenData[i]);
                }
            }
            if(treeDatas.size() > 0){
                AbstractTreeData[] treeDatas2 = new AbstractTreeData[treeDatas.size()];
                for (int i = 0; i < treeDatas.size(); i++) {
                    treeDatas2[i] = treeDatas.get(i);
                }
                parentTreeData.setTreeAutoCodeNodeChildren(treeDatas2);
            }else{
                parentTreeData.setTreeAutoCodeNodeChildren(null);
            }
        }
    }
    
    
    
    /**
     * 更新树
     * @param treeViewer
     * @param parentData
     * @param childrenData
     */
    public void updateTreeOrListInput(TreeViewer treeViewer,AbstractTreeData parentData,AbstractTreeData childrenData) {
        // Starts at -1 so that existLength becomes the input length minus one, the count left
        // after removing the child. Example: an input [a, b] gives 1, and removing a leaves [b].
        int existLength = -1;
        if(treeViewer.getInput() != null){
            AbstractTreeData[] existDatas = (AbstractTreeData[])treeViewer.getInput();
            if(existDatas != null){
                existLength += existDatas.length;
            }
            // With fewer than two top-level nodes, the input and the parent's children are cleared
            // outright, whether or not the single remaining node equals childrenData.
            if(existLength >= 1){
                List<AbstractTreeData> treeDatas = new ArrayList<>();
                for (int i = 0; i < existDatas.length; i++) {
                    if (!childrenData.equals(existDatas[i])) {
                        treeDatas.add(existDatas[i]);
                    }
                }
                AbstractTreeData[] childrenDatas = new AbstractTreeData[treeDatas.size()];
                for (int i = 0; i < treeDatas.size(); i++) {
                    childrenDatas[i] = treeDatas.get(i);
                }
                // The filtered array becomes the new input and the parent's children, set through
                // setTreeAutoCodeNodeChildren.
                treeViewer.setInput(childrenDatas);
                parentData.setTreeAutoCodeNodeChildren(childrenDatas);
            }else{
                treeViewer.setInput(null);
                parentData.setTreeAutoCodeNodeChildren(null);
            }
        }else{
            treeViewer.setInput(null);
            parentData.setTreeAutoCodeNodeChildren(null);
        }
        // Refreshes at the parent in every branch, including after the input was cleared.
        treeViewer.refresh(parentData);
    }
    
    
    /**
     * 递归树中存在的关系
     * @param parentTreeData
     * @param childrenTreeDatas
     */
    public void addExistSegmentRelation(TreeViewer treeViewer, AbstractTreeData parentTreeData, AbstractTreeData[] childrenTreeDatas){
        // Same walk as addChildrenTreeNodeRelations. A null childrenTreeDatas (a leaf) ends it, and
        // children without a component stop the descent.
        if (childrenTreeDatas == null) return;
        for (int i = 0; i < childrenTreeDatas.length; i++) {
            AbstractTreeData childrenData = childrenTreeDatas[i];
            // Only children with a component produce a relation and are descended into.
            if(childrenData.getPackCodeNodeInfo().getNodeComponent() != null){
                treeAndListCodeOperation.createNewCodeRelation(parentTreeData, childrenData.getPackCodeNodeInfo().getNodeComponent());
                addExistSegmentRelation(treeViewer, childrenData, childrenData.getChildrenDatas());
            }
        }
    }
    
    
    
}
