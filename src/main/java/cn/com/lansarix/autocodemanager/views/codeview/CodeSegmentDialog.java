/*
 * Dialog that shows a code tree and adds the node the user picks (by double-click or with the "添加"
 * button) under a node of the main rule structure. Both paths lead to addChildrenDataToParent. It
 * reads three selections: the node picked in this dialog's tree, the rule selected in
 * codeSegmentView's tree, and the target in createView's tree. addNewChildrenNode wraps a
 * component in tree data and records its reference to the rule component. addNewChildrenNodes then
 * searches for stored descendants by ancestor string and current uid, and copies them recursively.
 * createOrgAutoCodeNodeChildren loads the children of given nodes on request, putting placeholder
 * children on nodes that have more below them.
 */
package cn.com.lansarix.autocodemanager.views.codeview;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.CreateCompositeUtil;
import cn.com.lansarix.autocodemanager.common.dialog.AbstractCodeSegmentDialog;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * 
 * 功能：编码规则结构的双击事件管理类
 *
 */
public class CodeSegmentDialog extends AbstractCodeSegmentDialog{

	/**
	 * 构造函数创建对象
	 */
	public CodeSegmentDialog(Shell parentShell, AbstractCreateTreeView createCodeSegmentView,String title,String action){
		// The action string is stored by the base class; later it decides which kind of node may
		// be added and where it goes.
		super(parentShell,createCodeSegmentView,title,action);
	}
	
	
	/**
	 * 创建界面
	 */
	protected Control createDialogArea(Composite parent) {

		// The base dialog area is built first; the "编码规则" group and the tree are then placed
		// inside it.
		Composite container=(Composite)super.createDialogArea(parent);
	    
		Group nodeGroup=CreateCompositeUtil.createCompositeGroup(container, "编码规则");
		createTreeComposite(nodeGroup);
	    return container;
	  }
	
	
	/**
	 * 树添加鼠标双击事件
	 */
	public void addRightKeyAction() {

		// The double-click listener is on the underlying SWT tree and runs the same add path as
		// the OK button.
		Tree tree = treeViewer.getTree();
		tree.addMouseListener(new MouseAdapter(){
			/**
			 * 鼠标双击添加数据到父节点
			 */
			public void mouseDoubleClick(MouseEvent mouseevent){
				addChildrenDataToParent();
			}
		});
	}
    
	/**
	 * 鼠标双击触发事件，将选中的树节点添加到主界面的树中；
	 */
	private void addChildrenDataToParent(){
		//单击选中的树节点
		AbstractTreeData childrenTreeData = treeViewOperation.
		getSelectedTreeNode(treeViewer);
		// A rule must be selected in the code segment view, because its component becomes the
		// reference target of every added node.
		AbstractTreeData segmentTreeData = treeViewOperation.
		getSelectedTreeNode(codeSegmentView.createView.treeViewer);

		// Both selections must exist and carry a component; otherwise a message is shown and
		// nothing is changed.
		if(childrenTreeData == null||childrenTreeData.getPackCodeNodeInfo().getNodeComponent() == null){
			MessageBox.post("请选择要要添加节点!", "INFO",4);
			return;
		}
		
		if(segmentTreeData == null||segmentTreeData.getPackCodeNodeInfo().getNodeComponent() == null){
			MessageBox.post("请选择修改的规则!", "INFO",4);
			return;
		}

		
		//主界面选择的节点数据
		AbstractTreeData parentTreeData = treeViewOperation.
		getSelectedTreeNode(createView.treeViewer);

		
		// If createView's tree has no selection, the node selected in the code segment view is
		// used as the parent instead.
		if(parentTreeData == null){
			//判断编码规则中选择的组节点
			parentTreeData = treeViewOperation.
			getSelectedTreeNode(codeSegmentView.createView.treeViewer);
		}
		// For "listPropertyNode" the picked node must be a list property node. The parent is
		// always re-read from the code segment view, which overrides the fallback above.
		if(action.equals("listPropertyNode")){
			if(!(childrenTreeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyNode"))){

				MessageBox.post("请选择要要添加的属性节点!", "INFO",4);
				return;
			}
			parentTreeData = treeViewOperation.
			getSelectedTreeNode(codeSegmentView.createView.treeViewer);
			AbstractTreeData targetAddNode = addNewChildrenNode(codeSegmentView.createView.treeViewer,parentTreeData,
					childrenTreeData.getPackCodeNodeInfo().getNodeComponent(),segmentTreeData.getPackCodeNodeInfo().getNodeComponent());
			
			// getParentStr builds the ancestor string of the picked node from an empty seed;
			// together with the node's uid it keys the search for the descendants to copy.
			String parentStr = "";
			addNewChildrenNodes(createView.treeViewer,treeAndListCodeOperation.
					getParentStr(childrenTreeData,parentStr),childrenTreeData.getPackCodeNodeInfo().
					getNodeComponent().getUid(),targetAddNode,segmentTreeData.getPackCodeNodeInfo().getNodeComponent());
			// The node built in the code segment view's tree is also linked into createView's tree
			// through addExistCodeNode.
			treeViewOperation.addExistCodeNode(createView.treeViewer,parentTreeData,targetAddNode);
			createView.treeViewer.refresh();
		}
		else if(action.equals("treeNode")){
			// For "treeNode" the picked node must be a tree node. The new node is built in this
			// dialog's viewer under parentTreeData and then appended in createView's tree. Any
			// other action value adds nothing.
			if(!(childrenTreeData.getPackCodeNodeInfo().getNode_type().equals("treeNode"))){

				MessageBox.post("请选择要要添加的树节点!", "INFO",4);
				return;
			}
			
			AbstractTreeData targetAddNode = addNewChildrenNode(treeViewer,parentTreeData,
					childrenTreeData.getPackCodeNodeInfo().getNodeComponent(),segmentTreeData.getPackCodeNodeInfo().getNodeComponent());
			String parentStr = "";
			addNewChildrenNodes(createView.treeViewer,treeAndListCodeOperation.
					getParentStr(childrenTreeData,parentStr),childrenTreeData.getPackCodeNodeInfo().
					getNodeComponent().getUid(),targetAddNode,segmentTreeData.getPackCodeNodeInfo().getNodeComponent());
			treeViewOperation.appendChildrenNode(createView.treeViewer,parentTreeData,targetAddNode);
			createView.treeViewer.refresh();
		}
	}
	
	/**
	 * 添加新建的节点
	 */
	private AbstractTreeData addNewChildrenNode(TreeViewer treeView,AbstractTreeData parentNode,
			TCComponent component,TCComponent segmentComponent){
		// Returns null if the component is null or an exception occurs before the node is built;
		// if the failure comes after that point, the node is still returned.
		AbstractTreeData treeNode = null;
		try{
			//组件为空则返回
			if(component == null)
				return null;
			
			// A fresh operation object is used here rather than the inherited
			// treeAndListCodeOperation field.
			TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
			PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.
			getTreeAndListStringValue(component,AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
		    // The new data node gets its parent through the constructor, and addChildrenRelations
		    // then registers it among the parent's children.
		    treeNode = new AbstractTreeData(parentNode,packCodeNodeInfo);
		    //添加父子节点关系
		    treeViewOperation.addChildrenRelations(parentNode,treeNode);
		    
		    //添加节点与规则组件的引用关系
		    treeAndListCodeOperation.addNodeReferenceComponents(component,segmentComponent);
		    
			//树重新刷新
			treeView.refresh(parentNode);
		}
		catch(TCException ex){
			// Errors are only printed, so callers must cope with a null or half-linked node.
			ex.printStackTrace();
		} 
		catch (ServiceException e) {
			e.printStackTrace();
		}
		return treeNode;
	}
	/**
	 * 递归添加查询到的子节点
	 */
	private void addNewChildrenNodes(TreeViewer treeView,String parentStr,String currentStr,AbstractTreeData parentNode,TCComponent segmentComponent) {
		
		// Recurses depth-first until a search returns no components. Example: with parentStr ""
		// and currentStr "A", the children of A are found; for child B, the next call gets
		// parentStr "A" and currentStr "B"; for B's child C, it gets "A,B" and "C".
		try{
			TCComponent[] tccomponents = null;
			//查询所需的节点
			HashMap<Object,Object> hashMap = new HashMap<Object, Object>();
			// The search keys are the property names for the ancestor string and the current uid.
			hashMap.put("cd9_parent_nodes", parentStr);
			hashMap.put("cd9_current_node", currentStr);
			//查询所有的树节点或者列表节点，其中parentStr为所有的父亲节点字符串，
			//currentStr为当前的节点字符串
			tccomponents = treeAndListCodeOperation.
			searchTreeORListNodes(hashMap);
			
			//创建树节点数据
			for(int i = 0;i < tccomponents.length;i++){
				//添加父亲节点
				
				AbstractTreeData copyNode = addNewChildrenNode(treeView,parentNode,tccomponents[i],segmentComponent);
				
				//当前父亲节点串的uid加入parentStr中，且每个节点之间用,分开
				String parentStr2 = parentStr + "," + currentStr;
				// With an empty parentStr the joined string is ",A", so the leading comma is
				// removed to give "A".
				if(parentStr2.trim().startsWith(","))
					parentStr2 = parentStr2.substring(1);
				
				//递归查询并添加每个节点的子节点
				addNewChildrenNodes(treeView,parentStr2,tccomponents[i].getUid().trim(),copyNode,segmentComponent);
			}
			}
			catch(ServiceException ex){
				// An exception stops this level; nodes already added stay in the tree.
				ex.printStackTrace();
			}
			catch(TCException ex){
				ex.printStackTrace();
			}
	}

	/**
	 * 创建新的菜单节点
	 * 创建自动编码需要的树节点的指定子记
	 */
	@SuppressWarnings("unchecked")
	public void createOrgAutoCodeNodeChildren(AbstractTreeData[] codeDatas)throws Exception {
		///将自动编码的节点树状构造
		if(codeDatas == null||codeDatas.length <= 0)
    		return;
		// Each given node gets its child array replaced by the search results and is then marked
		// as loaded.
		for(int i=0;i<codeDatas.length;i++){
			AbstractTreeData autoCodeData = codeDatas[i];
	        // Null entries are skipped, so a partial array is accepted.
	        if(autoCodeData == null)
	        	continue;//如果节点不存在，则跳过
	        
	        //用来存放查询的数据
	        HashMap<Object,Object> hashMap = null;
	        String parentStr = "";
	        // A null component searches with empty strings, which means top-level nodes.
	        TCComponent autoCodeDataComponent = autoCodeData.
	        getPackCodeNodeInfo().getNodeComponent();
	        TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
	        hashMap = new HashMap<Object,Object>();
			parentStr = "";
			parentStr = treeAndListCodeOperation.
			getParentStr(autoCodeData, parentStr);
	       //将节点结构的对象转变成字符串
	        if(autoCodeDataComponent != null){
	            hashMap.put("cd9_current_node", autoCodeDataComponent.getUid());
		        hashMap.put("cd9_parent_nodes", parentStr);
	        }
	        else{
	        	hashMap.put("cd9_parent_nodes","");
		        hashMap.put("cd9_current_node", "");
	        }
	       
	        //父字符串
	        String parentStr2 = "";
	        // parentStr2 is the ancestor string including this node. For example, parentStr "A"
	        // and uid "B" give "A,B"; an empty parentStr gives just "B".
	        if(autoCodeDataComponent != null){
		        if(parentStr.trim().length() == 0){
		        	parentStr2 = autoCodeDataComponent.getUid();
		        }
		        else{
		        	parentStr2 = parentStr + "," + autoCodeDataComponent.getUid();
		        }
	        }
	        else{
	        	parentStr2 = parentStr;
	        }
	        
	        //查询子节点信息列表
	        List<PackCodeNodeInfo> packCodeNodeInfos = treeAndListCodeOperation.
			searchTreeORListNodeInfos(hashMap,parentStr2,AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
	        
	        // When nothing is found, the node keeps its current children and loader flag.
	        if(packCodeNodeInfos == null||packCodeNodeInfos.size() <= 0)
	        	continue;
	        
	        // The array matches the result count; entries whose component is null stay null in it.
	        AbstractTreeData[] autoCodeDataTCComs = new
	        AbstractTreeData[packCodeNodeInfos.size()];
	        
	        for(int k = 0;k < packCodeNodeInfos.size();k++){
	        	//如果当组件数据为空，则继续
	        	if(packCodeNodeInfos.get(k).getNodeComponent() == null)
	        		continue;
	        	
	        	//创建树节点信息
	        	PackCodeNodeInfo packCodeNodeInfo = packCodeNodeInfos.get(k);
	        	// Each child points to autoCodeData as its parent.
	        	autoCodeDataTCComs[k] = new AbstractTreeData(autoCodeData,packCodeNodeInfo);
		        
	        	//如果包含子记录，则添加一个无效的子记
	        	if(packCodeNodeInfo.isContainsChildren()){
	        	   // A single empty placeholder child lets the viewer show the node as expandable
	        	   // before its real children are loaded.
	        	   autoCodeDataTCComs[k].setTreeAutoCodeNodeChildren(new
	        	   AbstractTreeData[] {new AbstractTreeData()});
		        }
		    }
			//设置本节点的子节点
			autoCodeData.setTreeAutoCodeNodeChildren(autoCodeDataTCComs);

			//设置该节点的子节点已经添加了
			autoCodeData.setChildrenLoader(true);

			//更新节点树
			treeViewer.refresh(autoCodeData);
		}
	    
	}


	@Override
	protected Point getInitialSize() {
		// The dialog opens at a fixed size of 370 by 500 pixels.
		return new Point(370,500);
	}
	
	/**
	   * 创建按钮
	   */
	  protected void createButtonsForButtonBar(Composite parent)
	  {
	    // Ids 0 and 1 are the JFace OK and Cancel ids, so "添加" triggers okPressed and "关闭"
	    // cancels.
	    createButton(parent, 0, "添加", true);
	    createButton(parent, 1, "关闭", false);
	    // Button icons are loaded through CacheImage from this plugin's icons folder.
	    getButton(0).setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/ok_16.png"));
	    getButton(1).setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager", "icons/close_16.png"));
	  }
	  
	  protected void okPressed() {

		 // The dialog closes after the add attempt even if that attempt stopped with a message.
		 addChildrenDataToParent();
		  
		  close();
	  }
}
