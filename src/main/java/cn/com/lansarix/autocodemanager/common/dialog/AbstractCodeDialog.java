/*
 * Provides the shared base for the dialogs that create or edit a code tree or list node, building
 * labelled text fields, groups and buttons and persisting their values. The edit constructor
 * resolves the list, segment and tree views and the node selected in createView's tree, and
 * subclasses fill initNewCodeComposite with their own fields. createNodeComposite and
 * createSeqComposite then prefill those fields from the selected node's component. saveNewCodeNode
 * collects the fields into a property map and either updates the selected component or creates a
 * child under the parent node. It does the update when isEdit is set and the create otherwise, and
 * refreshes the tree either way.
 */
package cn.com.lansarix.autocodemanager.common.dialog;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;
import cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.util.HashMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The public widget fields are shared with subclasses: a subclass creates whichever Text and Combo
 * fields it needs, and any it leaves null are skipped by getTextValue and setTextValue.
 */
public class AbstractCodeDialog extends Dialog {
    public AbstractCreateTreeView createView;
    public AbstractTreeData selectedTreeData;

    public TCComponent selectedComponent;
    public String title;
    public boolean isEdit;

    public TreeAndListCodeOperation treeAndListCodeOperation;
    public TreeViewOperation treeViewOperation;

    public Text nodeDescriptionText;
    public Text nodeNameText;
    public Text nodeValueText;
    public Text codeStyleText;
    public Text codeLengthText;
    public Combo typeCombo;

    public TCSession session;

    public AutoCodeListCodeView codeListView;
    public AutoCodeSegmentView codeSegmentView;
    public AutoCodeTreeCodeView codeTreeView;

    public Text seqBeginText;
    public Text seqMaxText;
    public Text seqStepText;
    public Text seqExcludeStrText;

    /**
     * The edit-capable constructor builds the dialog over a new Shell, sets a resizable
     * application-modal style before the shell exists, and then reads the current selection.
     * initParams must run first because it creates treeViewOperation, which the selection lookup
     * uses. When nothing is selected, selectedTreeData and selectedComponent stay null.
     */
    public AbstractCodeDialog(Shell parentShell,AbstractCreateTreeView createView, String title,boolean isEdit){
        super(new Shell());
        setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
        this.createView = createView;
        this.title = title;
        this.isEdit = isEdit;

        initParams();

        selectedTreeData = treeViewOperation.getSelectedTreeNode(createView.treeViewer);
        if (selectedTreeData != null){
            selectedComponent = selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
        }
    }

    /**
     * Looks up the three views by ID on the page that owns createView's view part. Each lookup
     * yields null when that view is not open on the page.
     */
    public void initParams(){
        treeAndListCodeOperation = new TreeAndListCodeOperation();
        session = (TCSession) AIFUtility.getCurrentApplication().getSession();
        treeViewOperation = new TreeViewOperation();

        codeListView = (AutoCodeListCodeView) createView.viewPart.getSite().getPage()
                .findView("cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView");
        codeSegmentView = (AutoCodeSegmentView) createView.viewPart.getSite().getPage()
                .findView("cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView");
        codeTreeView = (AutoCodeTreeCodeView) createView.viewPart.getSite().getPage()
                .findView("cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView");
    }

    /**
     * Sets only the title, createView, the code operation and the session. isEdit stays false, and
     * treeViewOperation, the looked-up views and selectedTreeData stay null.
     */
    public AbstractCodeDialog(Shell parentShell,AbstractCreateTreeView createView, String title) {
        super(parentShell);
        this.title = title;
        this.createView = createView;
        treeAndListCodeOperation = new TreeAndListCodeOperation();
        session = (TCSession) AIFUtility.getCurrentApplication().getSession();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        return container;
    }

    /**
     * A hook that subclasses override to add their field widgets to the two-column composite built
     * by createNodeComposite; here it adds nothing.
     */
    public void initNewCodeComposite(Composite composite){

    }

    /**
     * Derives the sequence length from the digit count of the trimmed maximum value. For example,
     * "999" gives "3" and the default "9" gives "1". A maximum of "0" or an empty field gives "0".
     */
    public String getSeqLength(){
        String maxValue = getTextValue(seqMaxText);
        if (!maxValue.equalsIgnoreCase("0")&& maxValue.trim().length() > 0){
            return String.valueOf(maxValue.trim().length());
        }
        return "0";
    }

    /**
     * In edit mode this updates updateComponent in place and refreshes selectedTreeData; otherwise
     * it creates a child under parentTreeData and adds it to treeViewer. A save the server refuses
     * is reported to the user; other service and TC failures are printed and swallowed.
     */
    public void saveNewCodeNode(AbstractTreeData parentTreeData,TCComponent updateComponent,
                                 TreeViewer treeViewer,String type,boolean isRoot){
        HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
        // This local operation object shadows the field of the same name for the rest of the
        // method.
        TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
        try {
            // An update writes only the editable fields and sequence settings. The type, root
            // flag, index and lock properties are left as they are.
            if(isEdit){
                hashMap.put("cd9_node_name",getTextValue(nodeNameText));
                hashMap.put("cd9_node_value",getTextValue(nodeValueText));
                hashMap.put("cd9_code_style",getTextValue(codeStyleText));
                hashMap.put("cd9_code_length",getTextValue(codeLengthText));
                hashMap.put("cd9_node_desc",getTextValue(nodeDescriptionText));
                hashMap.put("cd9_last_revise_date","");
                hashMap.put("cd9_last_revise_user","");

                hashMap.put("cd9_seq_begin_value",getTextValue(seqBeginText));
                hashMap.put("cd9_seq_length",getSeqLength());
                hashMap.put("cd9_seq_max_value",getTextValue(seqMaxText));
                // With isEdit set but no updateComponent, the method returns without saving and
                // without showing a message.
                if (updateComponent != null){
                    if (treeAndListCodeOperation.updateTreeORListNode(updateComponent,hashMap) == null) {
                        postMesssageBox("保存失败!");
                        return;
                    }
                    // Re-reads the saved properties so that the tree node's label reflects what
                    // was stored rather than what was typed.
                    PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(updateComponent,
                            AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                    selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                    treeViewer.refresh(selectedTreeData);
                }
                return;
            }

            hashMap.put("cd9_node_index","");
            hashMap.put("cd9_node_name", getTextValue(nodeNameText));
            hashMap.put("cd9_node_value", getTextValue(nodeValueText));
            hashMap.put("cd9_node_type", type);
            hashMap.put("cd9_code_style", getTextValue(codeStyleText));
            hashMap.put("cd9_code_length", getTextValue(codeLengthText));
            hashMap.put("cd9_rule_node", "");
            hashMap.put("cd9_node_desc", getTextValue(nodeDescriptionText));
            hashMap.put("cd9_is_root", String.valueOf(isRoot));
            hashMap.put("cd9_create_date", "");
            hashMap.put("cd9_last_revise_date", "");
            hashMap.put("cd9_create_user", "");
            hashMap.put("cd9_last_revise_user", "");
            hashMap.put("cd9_is_lock", "false");
            hashMap.put("cd9_isDefaultSelected","false");
            hashMap.put("cd9_seq_begin_value",getTextValue(seqBeginText));
            hashMap.put("cd9_seq_length",getSeqLength());
            hashMap.put("cd9_seq_max_value",getTextValue(seqMaxText));
            hashMap.put("cd9_reference_nodes","");
            TCComponent ruleComponent = null;
            // A non-root node is linked to the rule node currently selected in the segment view. A
            // root node, or a node saved with nothing selected there, gets a null rule component.
            if(!isRoot) {
                AbstractTreeData segmentTreeData = treeViewOperation.
                        getSelectedTreeNode(codeSegmentView.createView.treeViewer);
                if(segmentTreeData != null){
                    ruleComponent = segmentTreeData.getPackCodeNodeInfo().getNodeComponent();
                }
            }
            TCComponent newComponent = new TreeAndListCodeOperation()
                    .createNewTreeORListNode(ruleComponent,parentTreeData,hashMap);
            if (newComponent == null){
                postMesssageBox("保存失败!");
            } else {
                PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(newComponent,
                        AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                // The new node is wrapped with parentTreeData as its parent and inserted into the
                // existing tree, so the parent's other children are not reloaded.
                AbstractTreeData treeData = new AbstractTreeData(parentTreeData,packCodeNodeInfo);
                treeViewOperation.addExistCodeNode(treeViewer,parentTreeData,treeData);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (TCException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe read that trims surrounding whitespace, so " 12 " is stored as "12" and an absent
     * field as "".
     */
    public String getTextValue(Text text){
        if (text != null){
            return text.getText().trim();
        }
        return "";
    }

    /**
     * Builds the sequence-field area and then replaces the default values "1" and "9" with the
     * selected node's stored begin and maximum values. The outer two-column composite holds a
     * single nested composite, and the nested composite lays out the label and field pairs.
     */
    public void createSeqComposite(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalSpan = 20;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = SWT.FILL;
        composite.setLayoutData(gridData);
        composite.setLayout(gridLayout);
        initSeqPropertyComposite(composite);
        //初始化属性是否有值

        try {
            if (selectedTreeData != null){
                TCComponent selectedComp = selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
                if (selectedComp != null){
                    //初始化页面属性值
                    selectedComp.refresh();
                    String[] seqProperty = {"cd9_seq_begin_value",
                            "cd9_seq_max_value",
                    };
                    String[] seqValues = selectedComp.getProperties(seqProperty);
                    this.setTextValue(seqBeginText,seqValues[0]);
                    this.setTextValue(seqMaxText,seqValues[1]);

                }
            }
        } catch (TCException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates seqBeginText and seqMaxText. createSeqComposite and createNodeComposite later
     * overwrite both fields when a node is selected.
     */
    public void initSeqPropertyComposite(Composite parent){
        Composite seqComposite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalSpan = 20;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = SWT.FILL;
        seqComposite.setLayoutData(gridData);
        seqComposite.setLayout(gridLayout);
        //第一行
        createNewLabel(seqComposite, "初始值");
        seqBeginText = createNewText(seqComposite, "1");

        //第二行
        createNewLabel(seqComposite, "最大值");
        seqMaxText = createNewText(seqComposite, "9");
    }


    /**
     * Builds the subclass's node fields and then loads the selected node into them. First the
     * node's packed info is re-read and stored back on selectedTreeData. Then the component is
     * refreshed, and the code length and sequence values are taken from its current properties.
     */
    public void createNodeComposite(Composite parent){
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalSpan = 20;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = SWT.FILL;
        composite.setLayoutData(gridData);
        composite.setLayout(gridLayout);
        initNewCodeComposite(composite);

        //初始化属性是否有值

        try {
            if (selectedTreeData != null){
                TCComponent selectedComp = selectedTreeData.getPackCodeNodeInfo().getNodeComponent();
                if (selectedComp != null){
                    PackCodeNodeInfo packCodeNodeInfo = treeAndListCodeOperation.getTreeAndListStringValue(selectedComp,
                            AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
                    selectedTreeData.setPackCodeNodeInfo(packCodeNodeInfo);
                    //初始化页面属性值
                    selectedComp.refresh();
                    String[] seqProperty = {"cd9_code_length",
                            "cd9_seq_begin_value",
                            "cd9_seq_max_value",
                    };
                    String[] seqValues = selectedComp.getProperties(seqProperty);
                    this.setTextValue(codeStyleText,packCodeNodeInfo.getCode_style());
                    this.setTextValue(codeLengthText,seqValues[0]);
                    this.setTextValue(nodeNameText,packCodeNodeInfo.getNode_name());
                    this.setTextValue(nodeValueText,packCodeNodeInfo.getNode_value());
                    this.setTextValue(nodeDescriptionText,packCodeNodeInfo.getNode_desc());
                    this.setTextValue(seqBeginText,seqValues[1]);
                    this.setTextValue(seqMaxText,seqValues[2]);
                    if (typeCombo != null){
                        // A node type of "list" selects the list label, and any other type selects
                        // the code-tree label. In edit mode the combo is then disabled, so an
                        // existing node's type cannot be changed.
                        if (packCodeNodeInfo.getNode_type().equals("list")){
                            typeCombo.setText("列表");
                        }else{
                            typeCombo.setText("编码树");
                        }
                        if (isEdit){
                            typeCombo.setEnabled(false);
                        }
                    }
                }
            }
        } catch (TCException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    public void setTextValue(Text text,String value){
        if (text != null){
            text.setText(value);
        }
    }

    /**
     * Makes a field stretch to the column's width without taking extra height, so rows stay
     * compact when the dialog is resized.
     */
    public GridData getNewGridData(){
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = false;
        gridData.verticalAlignment = SWT.FILL;
        return gridData;
    }

    /**
     * Creates a titled one-column group that fills and grabs space in both directions, for
     * stacking sections inside the dialog area.
     */
    public Group createCompositeGroup(Composite parent, String title) {
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        GridData gridData = new GridData();
        gridData.verticalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalSpan = 1;
        gridData.horizontalAlignment = SWT.FILL;
        Group codeTreeGroup = new Group(parent, SWT.NONE);
        codeTreeGroup.setText(title);
        codeTreeGroup.setLayout(gridLayout);
        codeTreeGroup.setLayoutData(gridData);
        return codeTreeGroup;
    }

    public Text createNewText(Composite parent,String initValue){
        Text newText=new Text(parent, SWT.BORDER);
        newText.setLayoutData(getNewGridData());
        newText.setText(initValue);
        return newText;
    }

    public Button createNewCheckBox(Composite parent,String title){
        Button newButton=new Button(parent, SWT.CHECK);
        newButton.setLayoutData(getNewGridData());
        newButton.setText(title);
        return newButton;
    }

    /**
     * Created without SWT.READ_ONLY, so the user may type a value that is not in items.
     */
    public Combo createNewCombo(Composite parent,String[] items){
        Combo newCombo=new Combo(parent, SWT.BORDER);
        newCombo.setLayoutData(getNewGridData());
        newCombo.setItems(items);
        return newCombo;
    }

    /**
     * Appends a full-width colon to the caption, so "初始值" is shown as "初始值：".
     */
    public Label createNewLabel(Composite parent,String title){
        Label label = new Label(parent, SWT.NONE);
        label.setText( title + "：");
        return label;
    }

    /**
     * Opens a modal error box over this dialog's shell and blocks until the user dismisses it.
     */
    public void postMesssageBox(String info){
        MessageBox mb = new MessageBox(getShell(), SWT.ICON_ERROR|SWT.OK);
        mb.setText("INFO");
        mb.setMessage(info);
        mb.open();
    }

    // 创建按钮事件,覆写该方法将自己的buttons加进来
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButton(parent, IDialogConstants.OK_ID, "确定", true);
        super.createButton(parent, IDialogConstants.CANCEL_ID, "关闭", false);
        //取得并设置ok按钮的图标
        this.getButton(IDialogConstants.OK_ID).setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager","icons/ok_16.png"));
        //取得并设置关闭按钮的图标
        this.getButton(IDialogConstants.CANCEL_ID).setImage(CacheImage.getINSTANCE().getImage("cn.com.lansarix.autocodemanager","icons/close_16.png"));
    }

    @Override
    public boolean close(){
        return super.close();
    }

    /**
     * A fixed starting size of 230 by 150 pixels; the resizable shell style lets the user enlarge
     * the dialog.
     */
    protected Point getInitialSize() {
        return new Point(230, 150);
    }
}
