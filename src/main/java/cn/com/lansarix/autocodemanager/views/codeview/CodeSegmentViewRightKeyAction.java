/*
 * Builds the right-click menu for the code-rule tree, with actions for new group, new rule, copy,
 * edit, lock and unlock. The menu manager and its actions are created on the first call and reused
 * afterwards, and each call attaches a fresh menu to the tree. The new-node action checks the
 * current selection and then opens a NewCodeNodeDialog for the chosen action type.
 */
package cn.com.lansarix.autocodemanager.views.codeview;

import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeViewRightKeyAction;

import com.teamcenter.rac.util.MessageBox;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * 编码规则视图右键菜单触发事件管理类
 * 
 *
 */
public class CodeSegmentViewRightKeyAction  extends AbstractTreeViewRightKeyAction{

	/**
	 * The view passed in supplies the treeViewer and createView used by the actions.
	 */
	public CodeSegmentViewRightKeyAction(AbstractCreateTreeView createCodeSegmentView) {
		super(createCodeSegmentView);
	}
	/**
	 * 动态填充菜单
	 */
	public void fillContextMenu() {
		// The actions are created only once; later calls reuse the same manager.
		if(menuManager==null){
			//新构造的菜单管理类
			menuManager = new MenuManager();
			
		    //添加新建组节点
			menuManager.add(new NewCodeNodeAction("AddRuleGroupNode"));
		    
		    //添加新建规则节点
		    menuManager.add(new NewCodeNodeAction("AddRuleRootNode"));
		    
		    //复制树节点
		    menuManager.add(new CodeSegmentViewRightKeyAction.CopyCodeNodeAction());
		    
		    //编辑树节点
		    menuManager.add(new CodeSegmentViewRightKeyAction.EidtCodeNodeAction());
		    
		    //锁定树节点
		    menuManager.add(new CodeSegmentViewRightKeyAction.LockCodeNodeAction());
		    
		    //解锁树节点
		    menuManager.add(new CodeSegmentViewRightKeyAction.UnLockCodeNodeAction());

		}
		
	    // A new context menu is made from the manager and set on the tree on every call.
	    Tree tree = treeViewer.getTree();
	    Menu menu = menuManager.createContextMenu(tree);
	    tree.setMenu(menu);
	}

	/**
	 * 
	 * 功能：新建组节点或规则节点
	 *
	 */
	private class NewCodeNodeAction extends Action{
		//动作类型
		String actionType = "";
		//动作显示类型
		String title = "";
		/**
		 * 创建对象
		 * @param actionType 动作类型
		 */
		public NewCodeNodeAction(String actionType){
			// Only "AddRuleRootNode" gives a rule action with the code icon; any other string is
			// treated as a new group with the folder icon.
			this.actionType = actionType;
			if(actionType.equals("AddRuleRootNode")){
				title = "新建规则";
				
				// 配置图标
				ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin(
						"cn.com.lansarix.autocodemanager", 
						"icons/code_16.png");	
				
				this.setImageDescriptor(imageDesc);
			}
			else{
				title = "新建组";
				
				// 配置图标
				ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin(
						"cn.com.lansarix.autocodemanager", 
						"icons/folder_16.png");	
				
				this.setImageDescriptor(imageDesc);
			}
			
			//为动作命名
			this.setText(title);
		}
		/**
		 * 出发事件管理
		 */
		public void run(){
			//得到选中的树节点
			AbstractTreeData selectedTreeData =treeViewOperation
			.getSelectedTreeNode(createView.treeViewer);
			
			// Creating a group under a rule root node is refused with a message.
			if(treeViewOperation.isRuleRootNode(selectedTreeData) 
					&& actionType.equals("AddRuleGroupNode")){
				MessageBox.post("此节点下不能建组!", "INFO",4);
				return;
			}
			// The dialog gets no parent shell, and the final false is passed through as given.
			NewCodeNodeDialog codeNodeDialog=new NewCodeNodeDialog(null,
					createView,actionType,title,false);
			//打开新建节点对话框
			codeNodeDialog.open();
		}
	}
}
