/*
 * Builds the right-click menu for a code tree viewer and the actions behind it, which lock,
 * unlock, remove, edit, copy or add children to the selected code node. The constructor runs
 * initParams to create the operation helpers, fetch the session and look up the sibling list,
 * segment and tree views. It then captures the viewer's current selection into selectedTreeData.
 * The lock, unlock and edit actions ask TreeAndListCodeOperation to update the node's TCComponent,
 * store the returned PackCodeNodeInfo back on the node and refresh that element. Several actions
 * also read the selection in the segment view, so they need that view to be open.
 */
package cn.com.lansarix.autocodemanager.common.tree;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;
import cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView;
import cn.com.lansarix.autocodemanager.views.codeview.CodeSegmentDialog;
import cn.com.lansarix.autocodemanager.views.codeview.CopyCodeNodeDialog;
import cn.com.lansarix.autocodemanager.views.codeview.NewCodeNodeDialog;
import cn.com.lansarix.autocodemanager.views.listcodeview.CreateListCodeView;
import cn.com.lansarix.autocodemanager.views.listcodeview.NewListPropertyNodeDialog;
import cn.com.lansarix.autocodemanager.views.listcodeview.NewListPropertyValueNodeDialog;
import cn.com.lansarix.autocodemanager.views.treecodeview.CreateTreeCodeView;
import cn.com.lansarix.autocodemanager.views.treecodeview.NewTreeCodeNodeDialog;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Holds the state that every inner action shares; the fields are set in the constructor and
 * initParams, not each time an action runs.
 */
public class AbstractTreeViewRightKeyAction extends ActionGroup {
    public TreeViewer treeViewer;
    public MenuManager menuManager;
    public AbstractCreateTreeView createView;
    /**
     * Snapshot of the viewer selection taken when the group is built. Nothing in this file updates
     * it after the constructor, so the actions work on this node, not on whatever is selected
     * later.
     */
    public AbstractTreeData selectedTreeData;

    public TCSession session;
    public AutoCodeListCodeView codeListView;
    public AutoCodeSegmentView codeSegmentView;
    public AutoCodeTreeCodeView codeTreeView;
    public TreeAndListCodeOperation treeAndListCodeOperation;
    public TreeViewOperation treeViewOperation;

    /**
     * initParams must run before the selection is read, because it is what creates
     * treeViewOperation; reading the selection first would dereference a null field.
     */
    public AbstractTreeViewRightKeyAction(AbstractCreateTreeView createTreeView){
        this.createView = createTreeView;
        this.treeViewer = createTreeView.treeViewer;
        this.initParams();
        selectedTreeData = this.treeViewOperation.getSelectedTreeNode(createTreeView.treeViewer);
    }

    /**
     * Creates new helper objects and fetches the session on every call. The three view lookups are
     * skipped when there is no createView or view part, which leaves those fields null. findView
     * also returns null for a view that is not open on the page, so the casts below can yield null
     * too.
     */
    public void initParams(){
        treeAndListCodeOperation = new TreeAndListCodeOperation();
        treeViewOperation = new TreeViewOperation();
        session = (TCSession)AIFUtility.getCurrentApplication().getSession();
        if(createView==null){
            return;
        }
        if(createView.viewPart==null){
            return;
        }
        codeListView = (AutoCodeListCodeView)createView.viewPart.getSite().getPage().findView("cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView");
        codeSegmentView = (AutoCodeSegmentView)createView.viewPart.getSite().getPage().findView("cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView");
        codeTreeView = (AutoCodeTreeCodeView)createView.viewPart.getSite().getPage().findView("cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView");
    }

    /**
     * Builds the menu manager once and adds only lock, unlock and remove to it. Later calls reuse
     * that manager but create a new SWT Menu from it and set it on the tree. EidtCodeNodeAction,
     * AddChildrenNodeAction and CopyCodeNodeAction are not added here.
     */
    public void fillContextMenu(){
        if(menuManager==null){
            menuManager = new MenuManager();
            menuManager.add(new LockCodeNodeAction());
            menuManager.add(new UnLockCodeNodeAction());
            menuManager.add(new RemoveCodeNodeAction());
        }
        final Tree tree = treeViewer.getTree();
        Menu menu = menuManager.createContextMenu(tree);
        tree.setMenu(menu);
    }

    /**
     * Removes the selected node on the server and then from this viewer, after the user confirms.
     */
    public class RemoveCodeNodeAction extends  Action{
        public RemoveCodeNodeAction(){
            setText("移除");
            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager","icons/remove_16.png");
            setImageDescriptor(imageDesc);
        }

        public void run() {
            // A node counts as selected only if its PackCodeNodeInfo carries a component, so a
            // node that has not been saved cannot be removed.
            if(selectedTreeData==null|| selectedTreeData.getPackCodeNodeInfo().getNodeComponent()==null){
                MessageBox.post("请选择要移除节点!", "INFO",4);
                return;
            }
            try {
                boolean value = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), "INFO", "确定移除？");
                // The segment view's selection is read before the answer is checked, so this line
                // runs even when the user cancels and it needs codeSegmentView to be set. That
                // selection is passed as the rule context for the removal.
                AbstractTreeData segmentTreeData = treeViewOperation.getSelectedTreeNode(codeSegmentView.createView.treeViewer);
                if(value){
                    // The node is taken out of the viewer only after the server call; if that call
                    // throws, the tree keeps the node.
                    treeAndListCodeOperation.removeTreeORListNode(segmentTreeData, selectedTreeData);
                    treeViewOperation.removeTreeNode(createView.treeViewer,selectedTreeData);
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            } catch (TCException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Edits a node under a temporary lock. It sets cd9_is_lock to true and shows the lock icon,
     * then opens the dialog that matches the node type. Afterwards it sets the lock back to false
     * and restores the saved icon.
     */
    public class EidtCodeNodeAction extends Action{
        public EidtCodeNodeAction(){
            setText("编辑");
            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager","icons/edit_16.png");
            this.setImageDescriptor(imageDesc);
        }

        public void run() {
            try {
                if(selectedTreeData==null|| selectedTreeData.getPackCodeNodeInfo().getNodeComponent()==null){
                    MessageBox.post("请选择要修改节点!", "INFO",4);
                    return;
                }
                AbstractTreeData segmentTreeData = treeViewOperation.getSelectedTreeNode(codeSegmentView.createView.treeViewer);
                // With no rule selected, every rule that references the node is named below.
                TCComponent segmentComponent = segmentTreeData == null ? null : segmentTreeData.getPackCodeNodeInfo().getNodeComponent();
                TCComponent selectedComponent = selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
                if(selectedComponent!=null){
                    // Collects the components that reference this node, and every one except the
                    // rule selected in the segment view is named in a confirmation prompt. For
                    // example, if rules A and B reference the node and B is selected, the prompt
                    // lists only A. If only B references it, nothing is listed and no prompt
                    // appears.
                    TCComponent[] components = treeAndListCodeOperation.getNodeReferenceComponents(selectedComponent);
                    String segmentNames = "";
                    if(components!=null){
                        for (int i = 0; i < components.length; i++) {
                            if(components[i].equals(segmentComponent)){

                            }else{
                                // Each referencing component is refreshed so that cd9_node_name is
                                // read again before it is shown.
                                components[i].refresh();
                                segmentNames += components[i].getProperty("cd9_node_name");
                                segmentNames += "\n";
                            }
                        }
                        // The names are joined with newlines, so trim() turns a list of only blank
                        // names into an empty string and the prompt is skipped. Cancelling returns
                        // before any lock is written.
                        if(segmentNames.trim().length()>0){
                            boolean value = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), "INFO", "下面规则引用到此节点：\n"+segmentNames+"确定修改？");
                            if(value){
                            }else{
                                return;
                            }
                        }
                    }
                }
                // 记下节点原来的图标，编辑结束后恢复
                Image nodeImage = selectedTreeData.getImage();
                HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
                // Writes the same property set as LockCodeNodeAction, with both user fields set to
                // the current user's uid.
                if(selectedTreeData.getPackCodeNodeInfo().getNodeComponent()!=null){
                    hashMap.put("cd9_is_lock", "true");
                    hashMap.put("cd9_create_date", "");
                    hashMap.put("cd9_last_revise_date", "");
                    hashMap.put("cd9_create_user", session.getUser().getUid());
                    hashMap.put("cd9_last_revise_user", session.getUser().getUid());
                    // A ServiceException from the lock update is caught here, so the edit dialog
                    // still opens when locking fails.
                    try {
                        TCComponent newComponent = new TreeAndListCodeOperation().updateTreeORListNode(selectedComponent,hashMap);
                        PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(newComponent, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                        selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
                // Shows the lock icon while the dialog is open; refreshing the element makes the
                // viewer redraw its label and image.
                selectedTreeData.setImage(new AbstractTreeData().getImageByType("lock"));
                treeViewer.refresh(selectedTreeData);
                // The node type picks the dialog, and any type not matched here, including a rule
                // root, falls through to the rule dialog. The list and tree cases cast createView
                // to CreateListCodeView or CreateTreeCodeView. If createView is another class, a
                // ClassCastException escapes the two catches below.
                if(selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyNode")){
                    NewListPropertyNodeDialog newListPropertyNodeDialog = new NewListPropertyNodeDialog(treeViewer.getControl().getShell(), (CreateListCodeView)createView,"编辑列表", true);
                    newListPropertyNodeDialog.open();
                }else if(selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyValueNode")){
                    NewListPropertyValueNodeDialog newListPropertyValueNodeDialog = new NewListPropertyValueNodeDialog(treeViewer.getControl().getShell(), (CreateListCodeView)createView,"编辑列表", true);
                    newListPropertyValueNodeDialog.open();
                }else if(selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("treeNode")){
                    NewTreeCodeNodeDialog newTreeCodeNodeDialog = new NewTreeCodeNodeDialog(treeViewer.getControl().getShell(),  (CreateTreeCodeView)createView ,"编辑节点", true,true);
                    newTreeCodeNodeDialog.open();
                }else if(selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("codeGroup")){
                    NewCodeNodeDialog dialog = new NewCodeNodeDialog(null,createView ,"AddRuleGroupNode","编辑组", true);
                    dialog.open();
                }else{
                    NewCodeNodeDialog dialog = new NewCodeNodeDialog(null,createView ,"AddRuleRootNode","编辑规则", true);
                    dialog.open();
                }
                // The unlock runs after open() returns. It updates selectedComponent, the
                // component read before the lock, not the one returned by the lock update.
                HashMap<Object, Object> hashMap2 = new HashMap<Object, Object>();
                if(selectedTreeData.getPackCodeNodeInfo().getNodeComponent()!=null){
                    hashMap2.put("cd9_is_lock", "false");
                    hashMap2.put("cd9_create_date", "");
                    hashMap2.put("cd9_last_revise_date", "");
                    hashMap2.put("cd9_create_user", session.getUser().getUid());
                    hashMap2.put("cd9_last_revise_user", session.getUser().getUid());
                    // An exception from this update goes to the outer catch and skips the icon
                    // restore below, so the node keeps the lock icon.
                    TCComponent newComponent = new TreeAndListCodeOperation().updateTreeORListNode(selectedComponent,hashMap2);
                    PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(newComponent, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                    selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                }
                selectedTreeData.setImage(nodeImage);
                treeViewer.refresh(selectedTreeData);
            } catch (TCException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Locks the node after the same reference check as the edit action, then puts the info
     * returned by the server on the node and refreshes it. Any exception is printed, and the
     * node's data is left unchanged.
     */
    public class LockCodeNodeAction extends Action{
        public LockCodeNodeAction(){
            setText("锁定");
            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager","icons/lock_16.png");
            this.setImageDescriptor(imageDesc);
        }
        public void run() {
            try {
                if(selectedTreeData==null|| selectedTreeData.getPackCodeNodeInfo().getNodeComponent()==null){
                    MessageBox.post("请选择要锁定节点!", "INFO",4);
                    return;
                }
                TCComponent segmentComponent = null;
                // This reads codeSegmentView without a null check, so locking needs the segment
                // view to be open. With no rule selected there, every rule that references the
                // node is named below.
                AbstractTreeData segmentTreeData = treeViewOperation.getSelectedTreeNode(codeSegmentView.createView.treeViewer);
                segmentComponent = segmentTreeData == null ? null : segmentTreeData.getPackCodeNodeInfo().getNodeComponent();
                TCComponent selectedComponent = selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
                if(selectedComponent!=null){
                    TCComponent[] components = treeAndListCodeOperation.getNodeReferenceComponents(selectedComponent);
                    String segmentNames = "";
                    if(components!=null){
                        for (int i = 0; i < components.length; i++) {
                            if(components[i].equals(segmentComponent)){

                            }else{
                                components[i].refresh();
                                segmentNames += components[i].getProperty("cd9_node_name");
                                segmentNames += "\n";
                            }
                        }
                        if(segmentNames.trim().length()>0){
                            boolean value = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), "INFO", "下面规则引用到此节点：\n"+segmentNames+"确定锁定？");
                            if(value){
                            }else{
                                return;
                            }
                        }
                    }
                }
                // Sets the lock flag to true, both dates to empty strings and both user fields to
                // the current user's uid.
                HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
                if(selectedComponent!=null){
                    hashMap.put("cd9_is_lock", "true");
                    hashMap.put("cd9_create_date", "");
                    hashMap.put("cd9_last_revise_date", "");
                    hashMap.put("cd9_create_user", session.getUser().getUid());
                    hashMap.put("cd9_last_revise_user", session.getUser().getUid());
                    TCComponent newComponent = new TreeAndListCodeOperation().updateTreeORListNode(selectedComponent,hashMap);
                    PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(newComponent, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                    selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                    createView.treeViewer.refresh(selectedTreeData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlocks the node without checking which rules reference it and without asking for
     * confirmation.
     */
    public class UnLockCodeNodeAction extends Action{

        public UnLockCodeNodeAction(){
            setText("解锁");
            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager","icons/unlock_16.png");
            this.setImageDescriptor(imageDesc);
        }
        public void run() {
            try {
                if(selectedTreeData==null|| selectedTreeData.getPackCodeNodeInfo().getNodeComponent()==null){
                    MessageBox.post("请选择要解锁节点!", "INFO",4);
                    return;
                }
                TCComponent selectedComponent =  selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
                HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
                if(selectedComponent!=null){
                    // Unlike locking, this sends only the lock flag and the revise date and user;
                    // the create fields are not sent.
                    hashMap.put("cd9_is_lock", "false");
                    hashMap.put("cd9_last_revise_date", "");
                    hashMap.put("cd9_last_revise_user", session.getUser().getUid());
                    TCComponent newComponent = new TreeAndListCodeOperation().updateTreeORListNode(selectedComponent,hashMap);
                    PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(newComponent, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                    selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                    createView.treeViewer.refresh(selectedTreeData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a CodeSegmentDialog to add a child of a given type, but only when a rule root node is
     * selected in the segment view.
     */
    public class AddChildrenNodeAction extends Action{
        /**
         * text is the menu label and is also passed to the dialog; type chooses the menu icon and
         * is passed to the dialog as well.
         */
        String text = "";
        String type = "";
        public AddChildrenNodeAction(String text,String type){
            setText(text);
            this.text = text;
            this.type = type;
            ImageDescriptor imageDesc = new AbstractTreeData().getImageDescriptorByType(type);
            this.setImageDescriptor(imageDesc);
        }
        public void run() {
            try{
                AbstractTreeData rootNode = treeViewOperation.getSelectedTreeNode(codeSegmentView.getCreateView().treeViewer);
                // This checks the segment view's selection, not selectedTreeData, so the node
                // chosen in this viewer does not matter for the guard.
                if(!treeViewOperation.isRuleRootNode(rootNode)){
                    MessageBox.post("请选择要修改规则!", "INFO",4);
                    return;
                }
                CodeSegmentDialog dialog = new CodeSegmentDialog(treeViewer.getControl().getShell(), createView, text, type);
                dialog.open();
            }catch(Exception exception){
                exception.printStackTrace();
            }

        }
    }

    /**
     * Opens a CopyCodeNodeDialog in rule mode for a rule root node and in group mode for any other
     * node.
     */
    public class CopyCodeNodeAction extends Action{
        public CopyCodeNodeAction(){
            setText("复制");
            ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin("cn.com.lansarix.autocodemanager","icons/edit_16.png");
            this.setImageDescriptor(imageDesc);
        }

        public void run() {
            if(selectedTreeData==null|| selectedTreeData.getPackCodeNodeInfo().getNodeComponent()==null){
                MessageBox.post("请选择要复制节点!", "INFO",4);
                return;
            }
            try {
                if(treeViewOperation.isRuleRootNode(selectedTreeData)){
                    CopyCodeNodeDialog dialog = new CopyCodeNodeDialog(null,createView ,"复制规则", true,"AddRuleRootNode");
                    dialog.open();
                }else{
                    CopyCodeNodeDialog dialog = new CopyCodeNodeDialog(null,createView ,"复制组", true,"AddRuleGroupNode");
                    dialog.open();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
