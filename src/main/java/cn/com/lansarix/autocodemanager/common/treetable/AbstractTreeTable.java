/*
 * Builds a multi-column SWT tree table on top of AbstractCreateTreeView and fills in child code
 * nodes on request. initTree turns on headers and grid lines and installs ORTreeTableLabelProvider
 * and ORTreeTableContentProvider. It then adds ten columns whose order matches the column indexes
 * the label provider answers. createOrgAutoCodeNodeChildren takes nodes to expand and builds a
 * handle map and a comma-joined ancestor UID path for each. It asks TreeAndListCodeOperation for
 * that node's children, attaches them, and refreshes and expands the node in the shared
 * treeViewer.
 */
package cn.com.lansarix.autocodemanager.common.treetable;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.views.listcodeview.NewItemListCodeView;
import cn.com.lansarix.autocodemanager.views.treecodeview.NewItemTreeCodeView;

import com.teamcenter.rac.kernel.TCComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * 说明：树表格初始化方法扩展
 */
public class AbstractTreeTable extends AbstractCreateTreeView{

    public AbstractTreeTable(Composite parent, String rootName,
                             ViewPart view) {
        super(parent, rootName, view);
    }

    public AbstractTreeTable() {
    }
    public AbstractTreeTable(Composite parent, String rootName) {
        super(parent,rootName);
    }

    /**
     * 创建树的列
     */
    public TreeColumn createColumn(Composite parent,String treeColumnName,int width){
        // Columns are appended to the inherited tree in call order, so the order of createColumn
        // calls fixes each column's index.
        TreeColumn treeColumn = new TreeColumn(tree, SWT.LEFT);
        treeColumn.setText(treeColumnName);
        treeColumn.setWidth(width);
        return treeColumn;
    }

    /**
     * 初始化数
     */
    @Override
    public void initTree(String firstNodeName) {
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        // Display.getCurrent() is non-null only on the UI thread, so initTree is expected to run
        // there.
        tree.setBackground(new Color(Display.getCurrent(), 255,255,255));
        tree.setVisible(true);
        tree.setFocus();
        // The label provider maps column indexes 0 to 9 to the columns that createTreeColumn adds
        // next.
        treeViewer.setLabelProvider(new ORTreeTableLabelProvider());
        treeViewer.setContentProvider(new ORTreeTableContentProvider());
        createTreeColumn();
    }
    
    /**
     * 创建列表不同列
     */
    public void createTreeColumn(){
    	 
        // The order here must match the switch in ORTreeTableLabelProvider.getColumnText: name,
        // value, description, default flag, rule, lock flag, creation date, creator, revision
        // date, last reviser.
        createColumn(tree,"码段名称", 150);
        createColumn(tree,"码值", 100);
        createColumn(tree,"备注", 100);
        createColumn(tree,"是否为默认值", 100);
        createColumn(tree,"所属规则", 100);
        createColumn(tree,"是否锁定", 100);
        createColumn(tree,"创建日期", 100);
        createColumn(tree,"创建者", 100);
        createColumn(tree,"修改日期", 100);
        createColumn(tree,"最后修改者", 100);
    }

    /**
     * 添加鼠标点击事件
     */
    @Override
    public void addMouseAction() {

    }

    /**
     * 右键点击事件
     */
    @Override
    public void addRightKeyAction() {

    }

    @Override
    public void createOrgAutoCodeNodeChildren(AbstractTreeData[] containders) throws Exception {
        // A null or empty array returns at once without touching the viewer.
        if(containders==null||containders.length<=0){
            return;
        }
        for(int i=0;i<containders.length;i++){
            AbstractTreeData autoCodeData = containders[i];
            // A null entry is skipped; the entries after it are still loaded.
            if(autoCodeData == null){
                continue;
            }
            List<String> newItemViewNames=new ArrayList<String>();
            newItemViewNames.add(NewItemTreeCodeView.class.getSimpleName());
            newItemViewNames.add(NewItemListCodeView.class.getSimpleName());

            // 新建物料视图中，锁定的节点不加载子节点
            String thisClassName=this.getClass().getSimpleName();
            // The match is on the runtime class's simple name, so only instances whose concrete
            // class is one of these two views take the locked-node branch.
            if(newItemViewNames.contains(thisClassName)){
                TCComponent component = autoCodeData.getPackCodeNodeInfo().getNodeComponent();
                // A locked node with a component gets no children and a false loaded flag; it is
                // neither searched nor refreshed.
                if(component != null&&autoCodeData.getPackCodeNodeInfo().is_lock){
                    autoCodeData.setTreeAutoCodeNodeChildren(null);
                    autoCodeData.setChildrenLoader(false);
                    // Only this entry is skipped; later entries in the array still load.
                    continue ;
                }
            }
            TCComponent autoCodeDataComponent = autoCodeData.getPackCodeNodeInfo().getNodeComponent();
            TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
            HashMap<Object, Object> handleMap = new HashMap<Object, Object>();
            String parentStr="";
            // The ancestor path from getParentStr is sent as cd9_parent_nodes and is also the base
            // of the search path built below.
            parentStr=treeAndListCodeOperation.getParentStr(autoCodeData, parentStr);
            if(autoCodeDataComponent!=null){
                // Without a component both keys are sent as empty strings rather than left out.
                handleMap.put("cd9_current_node", autoCodeDataComponent.getUid());
                handleMap.put("cd9_parent_nodes", parentStr);
            }else{
                handleMap.put("cd9_parent_nodes", "");
                handleMap.put("cd9_current_node", "");
            }
            String parentStr2="";
            if(autoCodeDataComponent!=null){
                // Appends the current UID to the ancestor path, for example "A,B" and UID "C" give
                // "A,B,C", an empty path gives just "C", and no component leaves the path
                // unchanged.
                if(parentStr.trim().length()==0){
                    parentStr2=autoCodeDataComponent.getUid();
                }else{
                    parentStr2=parentStr+","+autoCodeDataComponent.getUid();
                }
            }else{
                parentStr2=parentStr;
            }
            // The search gets the handle map, the path that ends at this node, and the property
            // names to fetch for each child.
            List<PackCodeNodeInfo> searchTreeAndListCodeNodeInfos = treeAndListCodeOperation.searchTreeORListNodeInfos(handleMap, parentStr2, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);

            if(searchTreeAndListCodeNodeInfos != null && searchTreeAndListCodeNodeInfos.size()>0){
                // The array is sized to the full result list so that slot k always holds result k.
                AbstractTreeData[] autoCodeDataTCComs = new AbstractTreeData[searchTreeAndListCodeNodeInfos.size()];
                for(int k=0;k<searchTreeAndListCodeNodeInfos.size();k++){
                    if(searchTreeAndListCodeNodeInfos.get(k).getNodeComponent()==null){
                        // Skipped results leave a null slot at index k, dropped after the loop, so
                        // children keep the search order.
                        continue;
                    }
                    PackCodeNodeInfo packCodeNodeInfo = searchTreeAndListCodeNodeInfos.get(k);
                    autoCodeDataTCComs[k] = new AbstractTreeData(autoCodeData,packCodeNodeInfo );
                    // ORTreeTableContentProvider.hasChildren reports true for any non-empty child
                    // array, so one empty AbstractTreeData is enough to draw an expander.
                    if(packCodeNodeInfo.isContainsChildren()){
                        // 放入占位子节点，使节点显示可展开
                        autoCodeDataTCComs[k].setTreeAutoCodeNodeChildren(new AbstractTreeData[]{new AbstractTreeData()});
                    }
                }
                // For example results [a, no component, c] give [a, null, c], which becomes [a,
                // c].
                autoCodeDataTCComs = Arrays.stream(autoCodeDataTCComs).filter(Objects::nonNull).toArray(AbstractTreeData[]::new);
                autoCodeData.setTreeAutoCodeNodeChildren(autoCodeDataTCComs);
                // Both branches mark the node as loaded; refresh rebuilds its rows, then
                // expandToLevel opens one level so the new children show.
                autoCodeData.setChildrenLoader(true);
                treeViewer.refresh(autoCodeData);
                treeViewer.expandToLevel(autoCodeData, 1);
            }else{
                // With null children hasChildren returns false, so the expander disappears after
                // the refresh.
                autoCodeData.setTreeAutoCodeNodeChildren(null);
                autoCodeData.setChildrenLoader(true);
                treeViewer.refresh(autoCodeData);
                treeViewer.expandToLevel(autoCodeData, 1);
            }
        }
    }
}
