/*
 * Builds a three-pane SWT panel for composing a new part code. A coding-rule tree sits on the
 * left, a tabbed tree/list of code choices in the middle, and read-mostly part fields on the
 * right. Selecting a rule node in the left tree clears the fields, then fills either the code tree
 * tab or the combo list tab. Selecting a code node, or changing a combo, rebuilds the shared
 * `pattern`, `codeDesc`, `codeStyle` and `newSeq` state through `getCodeInfo`, then
 * `getFinalPattern`, then `getSequenceNo`, then `getID`. The resulting ID, its length, the
 * revision, the name and the description are written into the text fields.
 */
package cn.com.lansarix.autocodemanager.views.testview;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.CreateCompositeUtil;
import cn.com.lansarix.autocodemanager.common.TCPreferenceUitl;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.views.codeview.NewCodeTestView;
import cn.com.lansarix.autocodemanager.views.listcodeview.NewItemListCodeView;
import cn.com.lansarix.autocodemanager.views.treecodeview.NewItemTreeCodeView;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * 创建零件-对话框
 */

public class CreateCodeTestView {

    private SashForm             sashFormCodeView;
    private CTabItem             codeTreeCTab;
    private CTabItem             codeListCTab;
    private Composite            compositCodeTree;
    private Composite            compositCodeList;
    private CTabFolder           ctabFolder;
    private SelectionAdapter     codeTreeListener;                             // 编码树选中监听
    private Text                 idLengthText;                                 // 特征码长度
    private Text                 DescText;                                     // TODO 零件描述
    private Text                 idText;                                       // 物料代码
    private Text                 revText;                                      // 物料版本
    private Text                 nameText;                                     // 物料名称
    private Combo                unitCombo;                                    // 单位

    private NewCodeTestView       classificationView;                            // TODO 编码规则视图
    private NewItemListCodeView  listView;                                     // TODO 编码列表视图
    private NewItemTreeCodeView  treeView;                                     // TODO 编码树视图
    private TreeViewer           classificationTreeViewer;                     // 编码规则树

    /**
     * Shared helper used to read the currently selected node from both the rule tree and the code
     * tree.
     */
    private TreeViewOperation    treeViewOperation;

    /**
     * Public instance created in the constructor; `setTreeNodes` builds and uses its own fresh
     * `TreeAndListCodeOperation` instead of this one.
     */
    public TreeAndListCodeOperation treeAndListCodeOperation;

    private TCSession            session;

    /**
     * Used only to ask the server for the next revision string through `getNewRev(null)` whenever
     * the fields are reset or a combo changes; it stays null if the type lookup in the constructor
     * fails.
     */
    private TCComponentItemType  tccomponentitemtype;
    /**
     * Rule node chosen in the left tree; the later code-tree and combo handlers read its component
     * for padding and its key in `segmentItemType`, so it must be set before they run.
     */
    private AbstractTreeData           selectedSegmentNode                         = null;
    private TCComponent          selectedSegmentTCComponent                  = null;
    /**
     * Space-separated code segments built up for one selection; spaces are stripped only when
     * lengths are counted. It is reset by the init methods and substituted for the `[T]` flag.
     */
    private String               pattern                         = "";
    private String               codeDesc                        = "";
    /**
     * Code style template read from the rule components; `getID` expands its flags into the final
     * ID text.
     */
    private String               codeStyle                       = "";
    /**
     * Zero-padded sequence number produced by `getSequenceNo`, substituted for the `[L]` flag.
     */
    private String               newSeq                          = "";
    /**
     * Total ID length from `cd9_code_length`; a value read here survives into later selections
     * whose component is null.
     */
    private int                  codeLength;
    private String               firstListICOName                = ""; // TODO 第一个下拉框名字

    /**
     * Maps a selected rule node to the real item type of its nearest "item" ancestor. Entries are
     * never removed, and the first type recorded for a node object is kept.
     */
    private Map<AbstractTreeData, String>      segmentItemType = new HashMap<AbstractTreeData, String>();

    /**
     * These three strings are Teamcenter preference names, not values; they are looked up through
     * `TCPreferenceUitl` against the session.
     */
    private String               origin_isCodePatternCanEditTypes= "origin_isCodePatternCanEditTypes";
    private String               origin_showUnit_excludeTypes    = "origin_showUnit_excludeTypes";
    private String origin_isItemNameTextDefaultNull = "origin_isItemNameTextDefaultNull";

    public Text getIdLengthText() {
        return idLengthText;
    }

    public void setIdLengthText(Text idLengthText) {
        this.idLengthText = idLengthText;
    }

    public Combo getUnitCombo() {
        return unitCombo;
    }

    public void setUnitCombo(Combo unitCombo) {
        this.unitCombo = unitCombo;
    }

    public Text getDescText() {
        return DescText;
    }

    public void setDescText(Text descText) {
        DescText = descText;
    }

    public Text getIdText() {
        return idText;
    }

    public void setIdText(Text idText) {
        this.idText = idText;
    }

    public Text getRevText() {
        return revText;
    }

    public void setRevText(Text revText) {
        this.revText = revText;
    }

    public Text getNameText() {
        return nameText;
    }

    public void setNameText(Text nameText) {
        this.nameText = nameText;
    }

    private SashForm itemInfoComposite;
    private SashForm sashFormClassfication;

    /**
     * Operations, session and item type must exist before `createDialogArea`, because the
     * listeners added there use them.
     */
    public CreateCodeTestView(Composite composite, String rootName, ViewPart viewPart) {
        super();
        treeViewOperation = new TreeViewOperation();
        treeAndListCodeOperation = new TreeAndListCodeOperation();
        session = (TCSession) (AIFUtility.getCurrentApplication().getSession());
        try {
            // On failure the exception is only printed, leaving `tccomponentitemtype` null for
            // later `getNewRev` calls.
            tccomponentitemtype = (TCComponentItemType) session.getTypeComponent("Item");
        } catch (TCException e) {
            e.printStackTrace();
        }
        this.createDialogArea(composite);
    }

    /**
     * Lays out the three panes side by side and registers the rule-tree listener right after the
     * rule view exists. It returns the parent it was given.
     */
    protected Control createDialogArea(Composite parent) {

        // A horizontal `FillLayout` gives the rule sash, the code sash and the item sash equal
        // widths in creation order.
        FillLayout gridLayout = new FillLayout(SWT.HORIZONTAL);
        parent.setLayout(gridLayout);

        sashFormClassfication = new SashForm(parent, SWT.NONE);
        /**
         * 编码规则
         */
        classificationView = new NewCodeTestView(sashFormClassfication, "编码规则");
        classificationTreeViewer = classificationView.treeViewer;
        // Must follow the assignment above, since `addMouseAction` attaches its listener to
        // `classificationTreeViewer`.
        addMouseAction();

        /**
         * 编码规则 END
         */

        sashFormCodeView = new SashForm(parent, SWT.NONE);

        GridData gdCTabFolder = new GridData();
        gdCTabFolder.heightHint = 70;
        gdCTabFolder.horizontalAlignment = GridData.FILL;
        gdCTabFolder.verticalAlignment = GridData.CENTER;
        gdCTabFolder.grabExcessHorizontalSpace = true;

        ctabFolder = new CTabFolder(sashFormCodeView, SWT.BORDER);
        ctabFolder.setBorderVisible(true);
        ctabFolder.setSimple(false); // true 直角标签页 false 圆角标签页
        ctabFolder.setLayoutData(gdCTabFolder);

        codeTreeCTab = new CTabItem(ctabFolder, SWT.NONE);
        codeTreeCTab.setText("编码树");
        compositCodeTree = new Composite(ctabFolder, SWT.NONE);
        compositCodeTree.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
        compositCodeTree.setLayout(new FillLayout());
        codeTreeCTab.setControl(compositCodeTree);

        treeView = new NewItemTreeCodeView(compositCodeTree, "root");

        codeListCTab = new CTabItem(ctabFolder, SWT.NONE);
        codeListCTab.setText("编码列表");
        // The tree tab is selected here and the list tab at the end, so the panel opens with the
        // list tab showing. The selection handlers switch tabs again later.
        ctabFolder.setSelection(0);

        compositCodeList = new Composite(ctabFolder, SWT.NONE);
        compositCodeList.setLayout(new FillLayout());
        codeListCTab.setControl(compositCodeList);
        // The list view is created without a parent; its combos are built later by `createCombox`
        // inside a composite made per list selection.
        listView = new NewItemListCodeView();
        ctabFolder.setSelection(1);

        itemInfoComposite = new SashForm(parent, SWT.NONE);

        // TODO 创建新建零件
        createNewItemInfo(itemInfoComposite);

        return parent;
    }

    /**
     * Creates the labelled fields in one grid column. `unitCombo` is not created here and stays
     * null unless `setUnitCombo` supplies it.
     */
    private void createNewItemInfo(Composite parent) {

        Composite composite = new Composite(parent, SWT.BORDER);
        GridLayout girdLayout = new GridLayout();
        girdLayout.numColumns = 1;
        composite.setLayout(girdLayout);

        CreateCompositeUtil.createNewLabel(composite, "特征码");
        idText = CreateCompositeUtil.createNewText(composite, "");

        CreateCompositeUtil.createNewLabel(composite, "特征码长度");
        idLengthText = CreateCompositeUtil.createNewText(composite, "");

        CreateCompositeUtil.createNewLabel(composite, "物料版本");
        revText = CreateCompositeUtil.createNewText(composite, "");

        CreateCompositeUtil.createNewLabel(composite, "物料名称");
        nameText = CreateCompositeUtil.createNewText(composite, "");

        CreateCompositeUtil.createNewLabel(composite, "描述");
        DescText = CreateCompositeUtil.createTextArea(composite, "", 90, 300);

        // These fields start disabled; only `setIDPatternTextIsCanEdit` re-enables `idText`, for
        // item types listed in a preference.
        idText.setEnabled(false);
        idLengthText.setEnabled(false);
        revText.setEnabled(false);
        DescText.setEnabled(false);

    }

    /**
     * Callers rely only on the side effect of recording the segment's real item type in
     * `segmentItemType`; the returned array is null in each path.
     */
    private TCComponent[] getParentGroupNode(AbstractTreeData segmentNode) {

        TCComponent[] tccomponents = null;
        classificationTreeViewer.refresh();

        if (segmentNode == null) {

            return null;
        }

        // The type is recorded only for a node that has a component and is flagged as root; other
        // nodes record nothing here.
        if (segmentNode.getPackCodeNodeInfo().getNodeComponent() != null && segmentNode.getPackCodeNodeInfo().is_root) {

            getRealItemType(segmentNode, segmentNode.getParentTreeData());

            return tccomponents;
        }

        return null;
    }

    /**
     * 获取真实的ItemType
     * 
     * @param segmentNode
     *            当前选中的树节点segmentNode
     * @param parentNode
     *            查找的parentNode
     */
    private void getRealItemType(AbstractTreeData segmentNode, AbstractTreeData parentNode) {

        if (parentNode == null) {
            return;
        }

        if (parentNode != null && parentNode.getPackCodeNodeInfo().getNode_type().equals("item")) {

            String realItemType = parentNode.getPackCodeNodeInfo().getRealTypeName().trim();
            // Existing entries are not overwritten, so the first type recorded for a node is kept.
            if (!segmentItemType.containsKey(segmentNode)) {
                segmentItemType.put(segmentNode, realItemType);
            }
        } else {
            if (parentNode != null) {
                parentNode = parentNode.getParentTreeData();
                getRealItemType(segmentNode, parentNode);
            }
        }
    }

    // TODO 设置零件信息树参数
    /**
     * 设置零件信息树参数
     * 
     * @param segmentNode
     */
    public void setTreeNodes(AbstractTreeData segmentNode) {

        try {

            // Loads the children of a rule node into the code tree. It first records the node's
            // item type, then queries the server for the nodes whose parent chain matches.
            classificationTreeViewer.refresh();

            if (segmentNode == null) {
                return;
            }

            getRealItemType(segmentNode, segmentNode.getParentTreeData());

            TCComponent autoCodeDataComponent = segmentNode.getPackCodeNodeInfo().getNodeComponent();

            // A new local operation object shadows the public field of the same name.
            TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
            HashMap<Object, Object> propNames = new HashMap<Object, Object>();
            String parentStr = "";

            // `getParentStr` returns the ancestor UID chain used both as a query value and as the
            // prefix for the child lookup path below.
            parentStr = treeAndListCodeOperation.getParentStr(segmentNode, parentStr);

            if (autoCodeDataComponent == null) {

                propNames.put("cd9_parent_nodes", "");
                propNames.put("cd9_current_node", "");

            } else {
                propNames.put("cd9_current_node", autoCodeDataComponent.getUid());
                propNames.put("cd9_parent_nodes", parentStr);
            }

            // The lookup path is the ancestor chain plus the current UID, comma-joined. For
            // example, "A,B" and "C" give "A,B,C"; an empty chain gives just "C"; a null component
            // leaves the chain alone.
            String parentStr2 = "";
            if (autoCodeDataComponent == null) {

                parentStr2 = parentStr;
            } else {
                if (parentStr.trim().length() == 0) {

                    parentStr2 = autoCodeDataComponent.getUid();
                } else {
                    parentStr2 = parentStr + "," + autoCodeDataComponent.getUid();
                }

            }

            List<PackCodeNodeInfo> packCodeNodeInfos = treeAndListCodeOperation.searchTreeORListNodeInfos(
                    propNames, parentStr2, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);

            if (packCodeNodeInfos != null && packCodeNodeInfos.size() > 0) {
                // Results without a component leave a null slot in the array at their index.
                AbstractTreeData[] autoCodeDataTCComs = new AbstractTreeData[packCodeNodeInfos.size()];

                for (int k = 0; k < packCodeNodeInfos.size(); k++) {
                    if (packCodeNodeInfos.get(k).getNodeComponent() != null) {

                        PackCodeNodeInfo packCodeNodeInfo = packCodeNodeInfos.get(k);
                        autoCodeDataTCComs[k] = new AbstractTreeData(segmentNode, packCodeNodeInfo);

                        // A node that reports children gets one empty child. Its real children are
                        // not fetched in this method.
                        if (packCodeNodeInfo.isContainsChildren()) {
                            autoCodeDataTCComs[k]
                                    .setTreeAutoCodeNodeChildren(new AbstractTreeData[] { new AbstractTreeData() });
                        }
                    }
                }

                // If the search finds nothing, the input is not touched here; the rule-tree
                // handler clears it to null before calling.
                treeView.treeViewer.setInput(autoCodeDataTCComs);
                treeView.treeViewer.refresh();

            }

        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (TCException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加事件
     */
    public void addMouseAction() {

        /**
         * 编码规则树鼠标选中时间
         */

        classificationTreeViewer.getTree().addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                try {

                    // Clears the fields and the accumulated code state before the new selection is
                    // read, so values from the previous rule node never leak in.
                    initClassificationMouseClick();

                    selectedSegmentNode = treeViewOperation.getSelectedTreeNode(classificationTreeViewer);
                    if (selectedSegmentNode == null) {
                        return;
                    }

                    selectedSegmentTCComponent = selectedSegmentNode.getPackCodeNodeInfo().getNodeComponent();
                    if (selectedSegmentTCComponent == null) {
                        return;
                    }

                    // A locked rule node empties the list tab and the code tree and stops, so
                    // nothing can be picked under it.
                    if (selectedSegmentTCComponent.getLogicalProperty("cd9_is_lock")) {

                        ScrolledComposite scrolledComposite = new ScrolledComposite(ctabFolder, SWT.V_SCROLL
                                | SWT.H_SCROLL);

                        codeListCTab.getControl().dispose();
                        codeListCTab.setControl(scrolledComposite);

                        treeView.treeViewer.setInput(null);

                        return;

                    }

                    if (selectedSegmentNode.getPackCodeNodeInfo().getNode_type().equals("tree")
                            || selectedSegmentNode.getPackCodeNodeInfo().getNode_type().equals("list")) {

                        String realType = selectedSegmentNode.getPackCodeNodeInfo().getRealTypeName();

                        // The unit combo is disabled when the node's real type is listed in the
                        // exclude preference; nothing in this listener re-enables it.
                        if (TCPreferenceUitl.isSelectExsitToTCPreferenceValues(session, origin_showUnit_excludeTypes,
                                realType)) {
                            unitCombo.setEnabled(false);
                        }
                    }

                    // "tree" nodes feed the code tree tab; "list" nodes go to the else branch and
                    // build combos; any other type only clears the code tree.
                    if (selectedSegmentNode.getPackCodeNodeInfo().getNode_type().equals("tree")) {

                        classificationView.treeViewer.refresh();

                        listView.setPropertyComb(null);
                        treeView.treeViewer.setInput(null);

                        // Replacing the list tab control with an empty composite disposes the
                        // combos from a previous list selection.
                        Composite compositTemp = new Composite(ctabFolder, SWT.NONE);

                        codeListCTab.getControl().dispose();
                        codeListCTab.setControl(compositTemp);

                        setTreeNodes(treeViewOperation.getSelectedTreeNode(classificationView.treeViewer));

                        ctabFolder.setSelection(0);
                        ctabFolder.redraw();

                        // The listener of the last "tree" selection is replaced, so the tree keeps
                        // only one.
                        if (codeTreeListener != null) {
                            treeView.treeViewer.getTree().removeSelectionListener(codeTreeListener);
                        }
                        // The new listener is kept in `codeTreeListener` so that the next "tree"
                        // selection can remove it.
                        treeView.treeViewer.getTree().addSelectionListener(codeTreeListener = new SelectionAdapter() {

                            @Override
                            public void widgetSelected(SelectionEvent e) {

                                // Resets the shared state first, so each pick rebuilds the ID from
                                // scratch rather than appending to the last one.
                                initTreeOrListMouseClick();

                                AbstractTreeData selectedData = treeViewOperation
                                        .getSelectedTreeNode(treeView.treeViewer);
                                if (selectedData == null) {
                                    return;
                                }

                                if (selectedData.getPackCodeNodeInfo().getNodeComponent() == null) {
                                    return;
                                }

                                if (selectedData.getPackCodeNodeInfo().is_lock) {
                                    return;
                                }

                                String currentNodeDesc = "";
                                String currentNodeValue = "";
                                String name = "";

                                // Appends the ancestors' values root-first, so the current node's
                                // value added below comes last in `pattern`.
                                getCodeInfo(selectedData);

                                name = selectedData.getPackCodeNodeInfo().getNode_name();
                                // Flags in the node value, such as `[YYYY]`, are expanded.
                                // `pattern` gets the value wrapped in spaces, and `codeDesc` gets
                                // "value::name" with no newline.
                                currentNodeValue = replaceSpecialValue(selectedData.getPackCodeNodeInfo().node_value);

                                if (currentNodeValue.length() > 0) {
                                    currentNodeDesc = currentNodeValue + "::"
                                            + selectedData.getPackCodeNodeInfo().getNode_name();
                                }

                                if (currentNodeValue.trim().length() > 0) {
                                    pattern = pattern + " " + currentNodeValue + " ";
                                }

                                if (currentNodeDesc.trim().length() > 0) {
                                    codeDesc = codeDesc + currentNodeDesc;
                                }

                                // The name field takes the node name unless the preference asks
                                // for an empty name.
                                if (!TCPreferenceUitl.isTrueTCPreferenceValue(session, origin_isItemNameTextDefaultNull)) {
                                    nameText.setText(name);
                                } else {
                                    nameText.setText("");
                                }

                                // Padding uses the rule component of the selected rule node, while
                                // the sequence below uses the `cd9_rule_node` reference of the
                                // picked code node. `getSequenceNo` then overwrites `codeStyle`
                                // and `codeLength` from that reference.
                                getFinalPattern(selectedSegmentNode.getPackCodeNodeInfo().getNodeComponent());
                                getSequenceNo(pattern, selectedData.getPackCodeNodeInfo().getNodeComponent());

                                // `getID` must follow both calls above, because `[L]` needs the
                                // `newSeq` they set and `[T]` needs the padded `pattern`.
                                idText.setText(getID(codeStyle));

                                // Only enables the ID field; the reset at the start of this
                                // handler has already disabled it.
                                setIDPatternTextIsCanEdit();

                                // The length counts the ID without spaces. For example, " AB 00000
                                // 001 " counts as 10.
                                idLengthText
                                        .setText(String.valueOf(idText.getText().replace(" ", "").trim().length()));

                                DescText.setText(codeDesc);

                            }
                        });

                    } else {
                        // Any non-tree selection clears the code tree; only "list" nodes continue
                        // to build combos.
                        treeView.treeViewer.setInput(null);

                        if (!selectedSegmentNode.getPackCodeNodeInfo().getNode_type().equals("list")) {
                            return;
                        }

                        ctabFolder.setLayout(new FillLayout());

                        ScrolledComposite scrolledComposite = new ScrolledComposite(ctabFolder, SWT.V_SCROLL
                                | SWT.H_SCROLL);
                        Composite compositTemp = new Composite(scrolledComposite, SWT.NONE);
                        compositTemp.setLayout(new FillLayout());
                        scrolledComposite.setContent(compositTemp);

                        // Called only to record the list node's real item type, which
                        // `setIDPatternTextIsCanEdit` reads later.
                        getParentGroupNode(selectedSegmentNode);

                        // The list view fills the new composite with one combo per list property
                        // of the selected node.
                        listView.createCombox(compositTemp, selectedSegmentNode);

                        codeListCTab.getControl().dispose();
                        codeListCTab.setControl(scrolledComposite);

                        // The content expands to the viewport but never shrinks below 250 by 1000,
                        // so the scroll bars appear once the tab is smaller than that.
                        scrolledComposite.setExpandHorizontal(true);
                        scrolledComposite.setExpandVertical(true);
                        scrolledComposite.setMinWidth(250);
                        scrolledComposite.setMinHeight(1000);

                        ctabFolder.setSelection(1);
                        ctabFolder.redraw();

                        // Each combo whose style equals this exact value gets a focus-lost
                        // handler; every other combo gets a selection handler. Both handlers run
                        // the same recompute.
                        Combo[] coms = listView.getPropertyComb();

                        if (coms != null) {
                            for (int i = 0; i < coms.length; i++) {
                                if (coms[i] != null) {
                                    int comboStyle = coms[i].getStyle();
                                    if (comboStyle == 33554692) {
                                        coms[i].addFocusListener(new FocusListener() {

                                            @Override
                                            public void focusGained(FocusEvent event) {

                                            }

                                            // Recomputes the ID when the combo loses focus.
                                            // `pattern` and `codeDesc` are replaced with the list
                                            // view's values rather than appended, then padded and
                                            // sequenced from the rule node's component.
                                            public void focusLost(FocusEvent event) {
                                                initTreeOrListMouseClick();
                                                try {

                                                    firstListICOName = listView.getFirstComboName();

                                                    listView.getListPropertyValue(selectedSegmentNode);

                                                    codeDesc = listView.getCodeDesc().toString();// desc

                                                    pattern = listView.getPattern().toString();

                                                    // The revision is requested again from the item type
                                                    // each time the combo changes.
                                                    revText.setText(tccomponentitemtype.getNewRev(null));

                                                    if (!TCPreferenceUitl.isTrueTCPreferenceValue(session,
                                                            origin_isItemNameTextDefaultNull)) {
                                                        nameText.setText(firstListICOName);
                                                    } else {
                                                        nameText.setText("");
                                                    }

                                                    getFinalPattern(selectedSegmentNode.getPackCodeNodeInfo()
                                                            .getNodeComponent());

                                                    getSequenceNo(pattern, selectedSegmentNode.getPackCodeNodeInfo()
                                                            .getNodeComponent());

                                                    idText.setText(getID(codeStyle));

                                                    setIDPatternTextIsCanEdit();

                                                    idLengthText.setText(String.valueOf(idText.getText()
                                                            .replace(" ", "").trim().length()));

                                                    DescText.setText(codeDesc);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                        });
                                    } else {

                                        // Same recompute as the focus handler above, run on each
                                        // selection change.
                                        coms[i].addSelectionListener(new SelectionAdapter() {
                                            @Override
                                            public void widgetSelected(SelectionEvent selectionevent) {

                                                initTreeOrListMouseClick();

                                                try {

                                                    firstListICOName = listView.getFirstComboName();

                                                    listView.getListPropertyValue(selectedSegmentNode);

                                                    codeDesc = listView.getCodeDesc().toString();// desc

                                                    pattern = listView.getPattern().toString();

                                                    revText.setText(tccomponentitemtype.getNewRev(null));

                                                    if (!TCPreferenceUitl.isTrueTCPreferenceValue(session,
                                                            origin_isItemNameTextDefaultNull)) {
                                                        nameText.setText(firstListICOName);
                                                    } else {
                                                        nameText.setText("");
                                                    }

                                                    getFinalPattern(selectedSegmentNode.getPackCodeNodeInfo()
                                                            .getNodeComponent());

                                                    getSequenceNo(pattern, selectedSegmentNode.getPackCodeNodeInfo()
                                                            .getNodeComponent());

                                                    idText.setText(getID(codeStyle));

                                                    setIDPatternTextIsCanEdit();

                                                    idLengthText.setText(String.valueOf(idText.getText()
                                                            .replace(" ", "").trim().length()));

                                                    DescText.setText(codeDesc);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                    }

                                }

                            }

                        }

                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });

    }

    /**
     * Starts from "Item" when no real type was recorded for the current rule node, and then checks
     * that type against the editable-types preference.
     */
    private void setIDPatternTextIsCanEdit() {

        String realItemType = "Item";

        if (segmentItemType != null && segmentItemType.containsKey(selectedSegmentNode)) {
            realItemType = segmentItemType.get(selectedSegmentNode);
        }

        if (TCPreferenceUitl.isSelectExsitToTCPreferenceValues(session, origin_isCodePatternCanEditTypes, realItemType)) {
            idText.setEnabled(true);
        }

    }

    /**
     * 获取特殊符号替换flag中的特殊代码；
     * 
     * @param value
     * @return
     */
    public String replaceSpecialValue(String value) {
        // Only the flags present in `value` are replaced, each by the matching part of today's
        // date, the sequence or the pattern. Every flag found adds one trailing space. Month and
        // day come from "yyyy-MM-dd", so `[M]` and `[MM]` give the same two digits, and so do
        // `[D]` and `[DD]`.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formatter.format(date);
        String[] temps = dateStr.split("-");

        if (value.contains("[YYYY]")) {
            value = value.replace("[YYYY]", temps[0]);
            value = value + " ";
        }

        // "[YYYY]" does not contain "[YY]" as a substring, so each year flag is matched on its
        // own. `[YY]` keeps the last two digits of the year.
        if (value.contains("[YY]")) {

            value = value.replace("[YY]", temps[0].substring(2));
            value = value + " ";
        }

        if (value.contains("[M]")) {
            value = value.replace("[M]", temps[1]);
            value = value + " ";
        }

        if (value.contains("[MM]")) {

            value = value.replace("[MM]", temps[1]);
            value = value + " ";
        }

        if (value.contains("[D]")) {
            value = value.replace("[D]", temps[2]);
            value = value + " ";
        }

        if (value.contains("[DD]")) {

            value = value.replace("[DD]", temps[2]);
            value = value + " ";
        }

        // `newSeq` is whatever the last `getSequenceNo` or reset left, so the result depends on
        // the call order.
        if (value.contains("[L]")) {
            value = value.replace("[L]", newSeq);
            value = value + " ";
        }

        // `[T]` is handled last, so the inserted `pattern` text is not scanned again for flags.
        if (value.contains("[T]")) {

            value = value.replace("[T]", pattern);
            value = value + " ";
        }

        return value;
    }

    /**
     * Adds each ancestor above `treeData`, not `treeData` itself, to `pattern` and `codeDesc`. It
     * recurses upward first, so the outermost values come first. Recursion stops at a parent with
     * no component. For example, A("X") → B("Y") → C gives "X Y " when C is passed in.
     */
    public void getCodeInfo(AbstractTreeData treeData) {
        if (treeData == null) {
            return;
        }

        AbstractTreeData parentData = treeData.getParentTreeData();

        if (parentData == null) {
            return;
        }

        if (parentData.getPackCodeNodeInfo().getNodeComponent() == null) {
            return;
        }

        getCodeInfo(parentData);

        String nodeValue = "";
        String nodeName = "";

        // Nodes of type "item" add nothing; others add their flag-expanded value and a
        // "value::name" line.
        if (!parentData.getPackCodeNodeInfo().getNode_type().equals("item")) {
            nodeValue = replaceSpecialValue(parentData.getPackCodeNodeInfo().getNode_value());
            nodeName = parentData.getPackCodeNodeInfo().getNode_name();
        }

        if (nodeValue.trim().length() > 0) {

            pattern = pattern + nodeValue;
            pattern = pattern + " ";

            codeDesc = codeDesc + nodeValue;
            codeDesc = codeDesc + "::";
            codeDesc = codeDesc + nodeName;
            codeDesc = codeDesc + "\n";
        }

    }

    /**
     * Clears the code state and fields for a new code-tree or combo pick. It does nothing while
     * the rule tree has no selection, and then old values remain.
     */
    private void initTreeOrListMouseClick() {

        try {
            if (treeViewOperation.getSelectedTreeNode(classificationTreeViewer) == null) {
                return;
            }

            // `newSeq` is cleared with the pattern, so an `[L]` expanded before the next
            // `getSequenceNo` run becomes empty.
            pattern = "";
            codeDesc = "";
            newSeq = "";

            // 清空
            DescText.setText("");
            idText.setText("");

            if (unitCombo != null) {

                unitCombo.setText("");

            }

            idText.setEnabled(false);

            revText.setText(tccomponentitemtype.getNewRev(null));
            idLengthText.setText("");

            nameText.setText("");

        } catch (TCException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same reset as `initTreeOrListMouseClick`, run when a rule node is selected; it also skips
     * everything while the rule tree has no selection.
     */
    private void initClassificationMouseClick() {

        try {
            if (treeViewOperation.getSelectedTreeNode(classificationTreeViewer) == null) {
                return;
            }

            pattern = "";
            codeDesc = "";

            pattern = "";
            newSeq = "";

            // 清空
            DescText.setText("");
            idText.setText("");

            if (unitCombo != null) {

                unitCombo.setText("");
            }

            idText.setEnabled(false);
            idLengthText.setText("");
            revText.setText(tccomponentitemtype.getNewRev(null));
            nameText.setText("");

        } catch (TCException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the ancestors' raw node values root-first, each followed by a space. Flags are not
     * expanded and "item" nodes are not skipped, unlike `getCodeInfo`. It returns the accumulated
     * string instead of touching fields.
     */
    public String getParentCodeData(AbstractTreeData treeData, String result) {
        if (treeData == null) {
            return result;
        }

        AbstractTreeData parentData = treeData.getParentTreeData();

        if (parentData == null) {
            return result;
        }

        if (parentData.getPackCodeNodeInfo().getNodeComponent() == null) {
            return result;
        }

        result = getParentCodeData(parentData, result);

        String nodeValue = parentData.getPackCodeNodeInfo().getNode_value();

        if (nodeValue.trim().length() > 0) {

            result = result + nodeValue;
            result = result + " ";
        }

        return result;
    }

    /**
     * 取上级的自动编码节点值（递归的）
     * 
     * @param treeData
     *            自动编码树节点
     * @param result
     *            存储返回结果集
     * @return
     */
    public String getParentDescData(AbstractTreeData treeData, String result) {

        // Walks the same path as `getParentCodeData` but appends "value::name" plus a newline for
        // each ancestor with a non-blank value.
        if (treeData == null) {
            return result;
        }

        AbstractTreeData parentData = treeData.getParentTreeData();

        if (parentData == null) {
            return result;
        }

        if (parentData.getPackCodeNodeInfo().getNodeComponent() == null) {
            return result;
        }

        result = getParentDescData(parentData, result); // 递归调用

        String nodeValue = parentData.getPackCodeNodeInfo().getNode_value();
        String nodeDesc = parentData.getPackCodeNodeInfo().getNode_name();

        if (nodeValue.trim().length() > 0) {

            result = result + nodeValue;
            result = result + "::";
            result = result + nodeDesc;
            result = result + "\n";
        }

        return result;
    }

    /**
     * Expands the flags in the given style, normally `codeStyle`, against the current `pattern`
     * and `newSeq`.
     */
    public String getID(String value) {

        return replaceSpecialValue(value);
    }

    /**
     * Reads the style, length and sequence length from the component and appends zero padding to
     * `pattern`. It also resets `newSeq`, so `getSequenceNo` must run afterwards.
     */
    private String getFinalPattern(TCComponent seqComponent) { // TODO pattern：特征码生成时的特征值

        newSeq = "";

        int codeSeqLength = 0;

        try {

            // With a null component, the style and length from the previous call remain and the
            // sequence length is 0.
            if (seqComponent != null) {

                String[] propNames = { "cd9_code_style", "cd9_code_length", "cd9_seq_length" };

                String[] propValues = seqComponent.getProperties(propNames);

                codeStyle = propValues[0];

                codeLength = Integer.valueOf(propValues[1]);

                codeSeqLength = Integer.valueOf(propValues[2]);

            }
        } catch (TCException e) {
            e.printStackTrace();
        }

        // Counting happens while `newSeq` is empty, so `[L]` adds no characters, while `[T]` adds
        // the current pattern.
        String finalPattern = replaceSpecialValue(codeStyle);

        // 特征码长度中除去编码样式和序号后剩余的位数用0补齐
        int coverNum = codeLength - finalPattern.replace(" ", "").trim().length() - codeSeqLength;

        String coverStr = "";

        // Worked example: length 10, style "[T][L]", pattern " AB ", sequence length 3. The
        // non-space length is 2, so the padding is 10-2-3 = 5 and the pattern becomes " AB 00000
        // ". Zero or negative padding leaves the pattern unchanged.
        if (coverNum > 0) {
            for (int i = 0; i < coverNum; i++) {

                coverStr = coverStr + "0";
            }

            if (coverStr.trim().length() > 0) {
                pattern = pattern + coverStr + " ";

            }
        }

        // Callers ignore the returned value and use the `pattern` field directly.
        return pattern;

    }

    /**
     * 给起始序号+1得到当前序号，并按序号长度补零
     * 
     * @param codeCounterName
     *            没替换过所有flag的编码
     * @param selectedComponent
     *            选择的那个树 节点
     * @return
     */
    private String getSequenceNo(String codeCounterName, TCComponent selectedComponent) {

        // Computes the sequence number from the `cd9_rule_node` reference of the given component.
        // It also overwrites `codeStyle` and `codeLength` with that rule's values.
        try {

            codeCounterName = codeCounterName.replace(" ", "").trim();
            TCComponent seqComponent = selectedComponent.getReferenceProperty("cd9_rule_node");

            if (seqComponent != null) {
                { // back 先取出num再+1,cover并设置值
                    String[] propNames = { "cd9_code_style", "cd9_code_length", "cd9_seq_begin_value",
                            "cd9_seq_length", "cd9_seq_max_value" };
                    String[] propValues = seqComponent.getProperties(propNames);
                    codeStyle = propValues[0];
                    codeLength = Integer.valueOf(propValues[1]);
                    int startValue = Integer.valueOf(propValues[2]);
                    int codeSeqLength = Integer.valueOf(propValues[3]);
                    int endValue = Integer.valueOf(propValues[4]);
                    int increaseStep = 1;

                    String excludeStr = "";

                    // The number is always the begin value plus one, or the begin value when that
                    // exceeds the maximum. For example, begin 6 and max 999 give 7; begin 999 and
                    // max 999 give 999.
                    int seqValue = startValue + increaseStep; // 把增减步长加上
                    if (seqValue > endValue) { // 如果一开始就大于最大值
                        seqValue = startValue; // 从头开始

                    }

                    String seqStr = String.valueOf(seqValue);

                    if (excludeStr.length() > 0) { // 参照对象编码规则的排除位
                        int exclude = Integer.valueOf(excludeStr);
                        if (seqStr.contains(excludeStr)) {
                            seqStr.replace(excludeStr, String.valueOf(exclude++));
                        }
                    }

                    // Left-pads to the configured length, so 7 with length 3 becomes "007". A
                    // length of 0 leaves `newSeq` as it was, which is empty after
                    // `getFinalPattern`.
                    int seqLength = seqStr.length();
                    if (codeSeqLength > 0) {
                        if (seqLength <= codeSeqLength) {
                            newSeq = seqStr;
                            for (int i = 0; i < codeSeqLength - seqLength; i++) {
                                newSeq = "0" + newSeq;
                            }
                        } else {
                            // This branch runs only when the number has more digits than the
                            // configured sequence length; it keeps that many leading digits.
                            newSeq = seqStr.substring(0, codeSeqLength);
                        }
                    }

                }

            }
        } catch (TCException e) {
            e.printStackTrace();
            // On a server error, the caller gets the `newSeq` value current at that point, usually
            // empty.
            return newSeq;
        }

        return newSeq;
    }

}
