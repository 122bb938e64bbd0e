/*
 * Drives the rule view through its context menu and dialogs as a user would, then checks both the
 * tree items and the stored component properties. All tests share one host and one top item, set
 * up once in start, so each test makes groups and rules under its own names and finds them by
 * label. Dialog answers are queued with Ui.fill or Ui.onDialog before the menu entry that opens
 * the dialog, because the dialog blocks until the queued timer presses its default button.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;
import cn.com.lansarix.autocodemanager.common.CacheImage;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;
import cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView;

import com.teamcenter.rac.kernel.TCComponent;

import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.RichClientHost;

/** The rule view (编码管理), run in the host example as a user does. */
class RuleViewTest {
    /**
     * Shared by all tests: the one host, the rule view's tree and its first item.
     */
    static RichClientHost host;
    static Tree rules;
    static TreeItem top;

    @BeforeAll
    static void start() throws Exception {
        host = Ui.start();
        rules = ((AutoCodeSegmentView) host.findView(AutoCodeManangerConstants.AutoCodeManagerView_ID)).createView.tree;
        // Ui.item reads the viewer from the tree's "viewer" data to expand a parent before it
        // looks up the children, so this must be set before the first lookup.
        rules.setData("viewer", ((AutoCodeSegmentView) host.findView(AutoCodeManangerConstants.AutoCodeManagerView_ID)).createView.treeViewer);
        // The first item is the top node, and clicking it selects it before any menu is used.
        top = Ui.click(rules.getItem(0));
    }

    static TreeItem newGroup(TreeItem parent, String name) {
        // Queued first: the 新建组 dialog opens inside Ui.menu and waits there until the timer fills
        // the name and remark fields and presses the default button.
        Ui.fill(name, "备注");
        Ui.menu(parent, "新建组");
        return Ui.item(parent, name);
    }

    /** 新建规则 with the dialog's fields: name, first code, style, length, type, begin, max. */
    static TreeItem newRule(TreeItem selected, String name, String value, String style, String length, String type,
            String begin, String max) {
        // The text fields are filled in the order Ui.texts finds them, walking the shell's
        // children depth first, and the third field is left empty.
        Ui.onDialog(s -> {
            List<Text> t = Ui.texts(s, new java.util.ArrayList<Text>());
            String[] values = { name, value, "", style, length, begin, max };
            for (int i = 0; i < values.length; i++) {
                t.get(i).setText(values[i]);
            }
            ((Combo) CodeTreeViewTest.find(s, Combo.class)).setText(type);
            Ui.press(s.getDefaultButton());
        });
        Ui.menu(selected, "新建规则");
        // a new rule goes beside a selected rule, under a selected group or the top node
        return Ui.item(data(selected).getPackCodeNodeInfo().is_root ? selected.getParentItem() : selected, name);
    }

    static AbstractTreeData data(TreeItem item) {
        return (AbstractTreeData) item.getData();
    }

    @Test
    void browseShowsGroupsRulesAndTheRuleNodes() throws Exception {
        TreeItem group = newGroup(top, "浏览组");
        TreeItem rule = newRule(group, "浏览规则", "B", "[T][L]", "14", "编码树", "1", "9");
        AbstractTreeData ruleData = data(rule);
        // Adds a tree node under the rule through the server operations, without the UI, so the
        // rule has a node to show.
        Nodes.add(ruleData, ruleData, "节点", "01", "treeNode");

        ((AutoCodeSegmentView) host.findView(AutoCodeManangerConstants.AutoCodeManagerView_ID)).createView.rootTreeData.setChildrenLoader(false);
        TreeItem group2 = Ui.item(Ui.click(top), "浏览组");
        TreeItem rule2 = Ui.item(Ui.expand(group2), "浏览规则");
        // Selecting the rule fills the tree code view, whose first row shows the node name in
        // column 0 and the node value in column 1.
        Ui.click(rule2);
        Tree tree = ((AutoCodeTreeCodeView) host.findView(AutoCodeManangerConstants.AutoCodeManagerTreeCodeView_ID)).createView.tree;
        assertEquals("节点", tree.getItem(0).getText());
        assertEquals("01", tree.getItem(0).getText(1));
    }

    @Test
    void newGroupGoesUnderTheTopOrAGroupButNotUnderARule() throws Exception {
        TreeItem group = newGroup(top, "组A");
        assertEquals("codeGroup", data(group).getPackCodeNodeInfo().getNode_type());
        assertNotNull(newGroup(group, "组B"));
        TreeItem rule = newRule(group, "规则A", "A", "[T][L]", "14", "编码树", "1", "9");
        // Discards earlier output, so the check below sees only the message from this menu action.
        Ui.messages();
        Ui.menu(rule, "新建组");
        assertTrue(Ui.messages().contains("此节点下不能建组!"));
    }

    @Test
    void newRuleStoresTheDialogFieldsAndGoesBesideASelectedRule() throws Exception {
        // A list rule at the top: 列表 is expected to be stored as list, and the max 999 to give a
        // sequence length of 3, its digit count.
        TreeItem rule = newRule(top, "规则1", "R", "[T][L]", "12", "列表", "5", "999");
        TCComponent c = data(rule).getPackCodeNodeInfo().getNodeComponent();
        assertEquals("list", c.getProperty("cd9_node_type"));
        assertEquals("R", c.getProperty("cd9_node_value"));
        assertEquals("12", c.getProperty("cd9_code_length"));
        assertEquals("5", c.getProperty("cd9_seq_begin_value"));
        assertEquals("3", c.getProperty("cd9_seq_length"));
        assertTrue(c.getLogicalProperty("cd9_is_root"));
        // Made while the first rule is selected, so it is expected beside that rule, under the top
        // item.
        TreeItem beside = newRule(rule, "规则2", "S", "[T][L]", "14", "编码树", "1", "9");
        assertSame(top, beside.getParentItem());
        assertEquals("编码规则", top.getText());
    }

    @Test
    void copyMakesASiblingWithTheNodesOfTheCopy() throws Exception {
        TreeItem group = newGroup(top, "复制组");
        TreeItem rule = newRule(group, "原规则", "O", "[T][L]", "14", "编码树", "1", "9");
        Nodes.add(data(rule), data(rule), "原节点", "7", "treeNode");
        // The queued answer for the copy dialog is the new rule's name.
        Ui.fill("新规则");
        Ui.menu(rule, "复制");
        TreeItem copy = Ui.item(group, "新规则");
        TCComponent copied = data(copy).getPackCodeNodeInfo().getNodeComponent();
        List<TCComponent> nodes = Nodes.children(data(copy));
        assertEquals(1, nodes.size());
        assertEquals("原节点", nodes.get(0).getProperty("cd9_node_name"));
        // The node copied with the rule points to the copy through cd9_rule_node, not to the
        // original rule.
        assertSame(copied, nodes.get(0).getReferenceProperty("cd9_rule_node"));
    }

    @Test
    void editSavesTheChangesAndLeavesTheNodeUnlocked() throws Exception {
        TreeItem rule = newRule(top, "待编辑", "E", "[T][L]", "14", "编码树", "1", "9");
        Ui.fill("已编辑", "E2");
        Ui.menu(rule, "编辑");
        assertEquals("已编辑", rule.getText());
        TCComponent c = data(rule).getPackCodeNodeInfo().getNodeComponent();
        assertEquals("E2", c.getProperty("cd9_node_value"));
        assertFalse(c.getLogicalProperty("cd9_is_lock"));
    }

    @Test
    void lockAndUnlockStoreTheFlagAndSwapTheIcon() throws Exception {
        TreeItem rule = newRule(top, "锁规则", "L", "[T][L]", "14", "列表", "1", "9");
        TCComponent c = data(rule).getPackCodeNodeInfo().getNodeComponent();
        Ui.menu(rule, "锁定");
        assertTrue(c.getLogicalProperty("cd9_is_lock"));
        // The icon switches to the lock image and back to the list image, compared by identity
        // through the image cache.
        assertSame(CacheImage.getINSTANCE().getImage(null, "icons/lock_16.png"), rule.getImage());
        Ui.menu(rule, "解锁");
        assertFalse(c.getLogicalProperty("cd9_is_lock"));
        assertSame(CacheImage.getINSTANCE().getImage(null, "icons/list_16.png"), rule.getImage());
    }

    @Test
    void deleteRemovesTheGroupWithItsRules() throws Exception {
        TreeItem group = newGroup(top, "删除组");
        TreeItem rule = newRule(group, "删除规则", "D", "[T][L]", "14", "编码树", "1", "9");
        TCComponent c = data(rule).getPackCodeNodeInfo().getNodeComponent();
        // The group is selected with a left click, then removed through the host's 删除 command
        // rather than the context menu, after old output is cleared and an OK answer is queued for
        // the confirm dialog.
        Ui.click(group);
        Ui.messages();
        Ui.confirm();
        host.runCommand("删除");
        assertTrue(Ui.messages().contains("删除成功！"));
        assertNull(Ui.item(top, "删除组"));
        // The rule's uid must also be gone from the children Nodes.children reads for the top
        // item, not only from the tree.
        assertTrue(Nodes.children(data(top)).stream().noneMatch(n -> n.getUid().equals(c.getUid())));
    }
}
