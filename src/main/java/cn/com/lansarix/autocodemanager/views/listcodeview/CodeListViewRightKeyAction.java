/*
 * Provides the right-click menu for the list-code tree and the actions behind it. The menu manager
 * is built only while the inherited menuManager is null, so one instance reuses its actions, and
 * the menu is attached to the viewer's tree on every call. Two entries check the selection and
 * open creation dialogs. Set and cancel default write a property map to the selected node's
 * component, reread its values, store them back into the tree data and refresh that element. The
 * selection, views, session and operation helpers all come from the inherited state.
 */
package cn.com.lansarix.autocodemanager.views.listcodeview;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeViewRightKeyAction;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.util.MessageBox;

import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * 类表树界面右键菜单的动作
 */
public class CodeListViewRightKeyAction extends AbstractTreeViewRightKeyAction {

    /**
     * The fields used below, such as treeViewer, createView, selectedTreeData, session and the
     * operation helpers, are inherited from the base class that receives this view.
     */
    public CodeListViewRightKeyAction(CreateListCodeView createListCodeView) {
        super(createListCodeView);
    }

    /**
     * Entries appear in the menu in the order they are added here, and the null check keeps a
     * second call from adding duplicates.
     */
    public void fillContextMenu() {

        if (menuManager == null) {

            menuManager = new MenuManager();
            menuManager.add(new NewCodeNodeAction());
            menuManager.add(new NewCodeNodeValueAction());
            // The base class's generic add-children action is reused here, with a label and the
            // node type "listPropertyNode" that it is given.
            menuManager.add(new AbstractTreeViewRightKeyAction.AddChildrenNodeAction("\u6dfb\u52a0\u5c5e\u6027", "listPropertyNode"));
            menuManager.add(new SetDefaultSelectedAction());
            menuManager.add(new CancelDefaultSelectedAction());
            menuManager.add(new AbstractTreeViewRightKeyAction.EidtCodeNodeAction());
            menuManager.add(new AbstractTreeViewRightKeyAction.RemoveCodeNodeAction());
            menuManager.add(new AbstractTreeViewRightKeyAction.LockCodeNodeAction());
            menuManager.add(new AbstractTreeViewRightKeyAction.UnLockCodeNodeAction());
        }
        // Setting the menu replaces any menu the tree had before, so the newest menu manager
        // decides the entries.
        Tree tree = treeViewer.getTree();
        Menu menu = menuManager.createContextMenu(tree);
        tree.setMenu(menu);
    }

    /**
     * menu 1--------------------- 新建属性
     */
    private class NewCodeNodeAction extends Action {
        public NewCodeNodeAction() {
            this.setText("新建属性");
            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager",
                    "icons/listproperty_16.png");
            setImageDescriptor(imageDesc);
        }

        /**
         * The selection is read from the tree of codeSegmentView's create view, not from this
         * action's treeViewer. The node_type must be exactly "list", or a message is shown and no
         * dialog opens. createView is cast to CreateListCodeView for the dialog, so it must be of
         * that type.
         */
        public void run() {

            // 创建属性

            // 获得选中的码段节点
            AbstractTreeData rootNode = treeViewOperation.getSelectedTreeNode(codeSegmentView.getCreateView().treeViewer);

            if(rootNode == null) {
                MessageBox.post("请选择要修改节点!", "INFO", 4);
                return;
            }

            // 取得当前节点的node_type
            String type = rootNode.getPackCodeNodeInfo().getNode_type();
            if(!type.equals("list"))
            {
                MessageBox.post("请选择要修改列表节点!", "INFO", 4);
                return;
            }
            NewListPropertyNodeDialog dialog = new NewListPropertyNodeDialog(treeViewer.getControl().getShell(),(CreateListCodeView) createView ,"新建属性",false);
            dialog.open();
        }
    }

    /**
     * menu 2-------------------- 新建值
     */
    private class NewCodeNodeValueAction extends Action {
        public NewCodeNodeValueAction() {
            this.setText("新建值");
            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager",
                    "icons/listvalue_16.png");
            setImageDescriptor(imageDesc);
        }

        /**
         * Unlike the property action, this one does not check node_type. Any selected node in
         * createView's tree lets the value dialog open.
         */
        public void run() {

            // 创建值
            AbstractTreeData rootNode = treeViewOperation.getSelectedTreeNode(createView.treeViewer);

            if(rootNode == null) {
                MessageBox.post("请选择要修改节点!", "INFO", 4);
                return;
            }

            NewListPropertyValueNodeDialog dialog = new NewListPropertyValueNodeDialog(treeViewer.getControl().getShell(), (CreateListCodeView) createView ,"新建值",false);
            dialog.open();
        }
    }

    /**
     * 执行设置默认值的动作
     */
    public class SetDefaultSelectedAction extends Action {

        public SetDefaultSelectedAction() {
            this.setText("设置默认值");
        }

        /**
         * A valid target needs a selected tree node with a component and node_type
         * "listPropertyValueNode". Otherwise a message is shown and nothing is written.
         */
        public void run() {
            try {
                if (selectedTreeData == null || selectedTreeData.getPackCodeNodeInfo().getNodeComponent() == null) {
                    MessageBox.post("请选择要设置节点!", "INFO", 4);
                    return;
                }
                TCComponent selectedComponent = selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
                if (!selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyValueNode")) {
                    MessageBox.post("请选择列表值!", "INFO", 4);
                    return;
                }
                HashMap<Object, Object> hashMap = new HashMap<Object, Object>();

                if (selectedComponent != null) {

                    // The keys are property names to write, and the last-revise user is set to the
                    // session user's uid.
                    hashMap.put("cd9_isDefaultSelected", "true");
                    hashMap.put("cd9_last_revise_date", "");
                    hashMap.put("cd9_last_revise_user", session.getUser().getUid());
                    // The component returned by the update replaces the old reference, so the
                    // following reread takes its values from the updated object. Only then is the
                    // node's info swapped and that single element refreshed.
                    selectedComponent = new TreeAndListCodeOperation().updateTreeORListNode(selectedComponent, hashMap);
                    PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(selectedComponent,
                            AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                    selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                    createView.treeViewer.refresh(selectedTreeData);
                }

            } catch (Exception e) {
                // Any failure is only printed, so the user sees no message. If it happens before
                // the info swap, the tree keeps its old values.
                e.printStackTrace();
            }
        }
    }

    /**
     * 执行取消默认值的动作
     */
    public class CancelDefaultSelectedAction extends Action {

        public CancelDefaultSelectedAction() {
            this.setText("取消默认值");
        }

        /**
         * This mirrors SetDefaultSelectedAction step for step, except that it writes "false" to
         * the default flag.
         */
        public void run() {
            try {
                if (selectedTreeData == null || selectedTreeData.getPackCodeNodeInfo().getNodeComponent() == null) {
                    MessageBox.post("请选择要设置节点!", "INFO", 4);
                    return;
                }
                TCComponent selectedComponent = selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
                if (!selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyValueNode")) {
                    MessageBox.post("请选择列表值!", "INFO", 4);
                    return;
                }
                HashMap<Object, Object> hashMap = new HashMap<Object, Object>();

                if (selectedComponent != null) {

                    hashMap.put("cd9_isDefaultSelected", "false");
                    hashMap.put("cd9_last_revise_date", "");
                    hashMap.put("cd9_last_revise_user", session.getUser().getUid());
                    selectedComponent = new TreeAndListCodeOperation().updateTreeORListNode(selectedComponent, hashMap);
                    PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(selectedComponent,
                            AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                    selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                    createView.treeViewer.refresh(selectedTreeData);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
