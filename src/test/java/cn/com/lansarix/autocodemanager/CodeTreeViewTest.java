/*
 * Drives the code-tree view through its menus. rule builds a tree rule with three nodes by giving
 * dialog values through Ui.fill before each menu command; node finds an item at the top level or
 * one level down; chooseInRuleDialog scripts the 添加 dialog. Tests cover creating siblings and
 * children, adding another rule's node, editing, locking, removing and deleting.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;
import cn.com.lansarix.autocodemanager.common.CacheImage;

import com.teamcenter.rac.kernel.TCComponent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The code-tree view (编码树), with a tree rule selected in the rule view. */
class CodeTreeViewTest {
    static Tree tree;

    @BeforeAll
    static void start() throws Exception {
        RuleViewTest.start();
        tree = Ui.tree(AutoCodeManangerConstants.AutoCodeManagerTreeCodeView_ID);
    }

    /** A tree rule under the top node, selected in the rule view, with n1 (under it n11) and n2. */
    static TreeItem rule(String name) {
        // Prefix T, code length 14, type 编码树.
        TreeItem rule = RuleViewTest.newRule(RuleViewTest.top, name, "T", "[T][L]", "14", "编码树", "1", "9");
        Ui.click(rule);
        // With no node selected, 新建节点 puts n1 directly under the rule.
        tree.deselectAll();
        // Values are given before the menu call that opens the dialog, for that dialog to use.
        Ui.fill(name + "-n1", "1");
        Ui.menu(tree, "新建节点");
        Ui.fill(name + "-n2", "2");
        // 新建平级节点 on n1 makes n2 its sibling.
        Ui.menu(Ui.item(tree.getItems(), name + "-n1"), "新建平级节点");
        Ui.fill(name + "-n11", "11");
        // 新建节点 on n1 makes n11 its child.
        Ui.menu(Ui.item(tree.getItems(), name + "-n1"), "新建节点");
        // The rule is clicked again before returning, so the tree shows the stored nodes.
        return Ui.click(rule);
    }

    static TreeItem node(String name) {
        TreeItem item = Ui.item(tree.getItems(), name);
        // Searches the top level, then one level down under each top item, expanding them; a
        // deeper node is not found and null comes back.
        for (int i = 0; item == null && i < tree.getItemCount(); i++) {
            item = Ui.item(Ui.expand(tree.getItem(i)).getItems(), name);
        }
        return item;
    }

    @Test
    void newNodesGoUnderTheRuleBesideOrUnderTheSelectedNode() throws Exception {
        TreeItem rule = rule("新建");
        assertEquals("新建-n1", tree.getItem(0).getText());
        assertEquals("新建-n2", tree.getItem(1).getText());
        assertEquals("新建-n11", Ui.expand(tree.getItem(0)).getItem(0).getText());
        // n2's cd9_rule_node must be the very component of the rule it was created under.
        assertSame(RuleViewTest.data(rule).getPackCodeNodeInfo().getNodeComponent(),
                RuleViewTest.data(tree.getItem(1)).getPackCodeNodeInfo().getNodeComponent().getReferenceProperty("cd9_rule_node"));
        // Called and discarded beforehand so the later check looks only at messages from the next
        // steps.
        Ui.messages();
        Ui.click(RuleViewTest.newRule(RuleViewTest.top, "列表规则", "L", "[T][L]", "14", "列表", "1", "9"));
        Ui.menu(tree, "新建节点");
        // On a list rule the tree view refuses to create a node and reports it.
        assertTrue(Ui.messages().contains("请选择要修改 的编码树规则!"));
    }

    @Test
    void addTakesANodeOfAnotherRuleWithItsChildren() throws Exception {
        TreeItem other = rule("来源");
        TreeItem rule = rule("目标");
        tree.deselectAll();
        // The dialog script is registered before the menu call that opens the dialog.
        chooseInRuleDialog("来源", "来源-n1");
        Ui.menu(tree, "添加节点");
        Ui.click(rule);
        TreeItem added = Ui.item(tree.getItems(), "来源-n1");
        TCComponent c = RuleViewTest.data(added).getPackCodeNodeInfo().getNodeComponent();
        // An added node keeps a list of referencing rules in cd9_reference_nodes; the target rule
        // must be in it.
        assertTrue(java.util.Arrays.asList(c.getTCProperty("cd9_reference_nodes").getReferenceValueArray())
                .contains(RuleViewTest.data(rule).getPackCodeNodeInfo().getNodeComponent()));
        // The added node brings its child along.
        assertEquals("来源-n11", Ui.expand(added).getItem(0).getText());
        Ui.click(added);
        Ui.messages();
        // The confirmation answer is given before the command that asks for it.
        Ui.confirm();
        Ui.host.runCommand("删除");
        // A node referenced by a second rule cannot be deleted.
        assertTrue(Ui.messages().contains("来源-n1已经被使用不能删除"));
    }

    @Test
    void editRemoveLockAndDelete() throws Exception {
        TreeItem other = rule("另一");
        TreeItem rule = rule("编辑");
        Ui.fill("编辑-x", "9");
        Ui.menu(node("编辑-n2"), "编辑");
        Ui.click(rule);
        TreeItem edited = node("编辑-x");
        assertEquals("9", edited.getText(1));

        Ui.menu(edited, "锁定");
        // CacheImage returns the same Image per path, so identity shows the lock icon is set.
        assertSame(CacheImage.getINSTANCE().getImage(null, "icons/lock_16.png"), edited.getImage());
        Ui.menu(edited, "解锁");
        assertFalse(RuleViewTest.data(edited).getPackCodeNodeInfo().is_lock);
        // With the rule view's selection cleared and a confirmation answered, locking still sets
        // is_lock; the rule is selected again afterwards for the steps that follow.
        RuleViewTest.rules.deselectAll();
        Ui.confirm();
        Ui.menu(edited, "锁定");
        assertTrue(RuleViewTest.data(edited).getPackCodeNodeInfo().is_lock);
        Ui.menu(edited, "解锁");
        RuleViewTest.rules.setSelection(rule);

        Ui.confirm();
        // 移除 takes the node off this rule; after reloading it is gone.
        Ui.menu(edited, "移除");
        Ui.click(rule);
        assertNull(node("编辑-x"));

        Ui.click(rule);
        Ui.click(node("编辑-n1"));
        Ui.messages();
        Ui.confirm();
        // Deleting n1 also removes its child n11 and reports 删除成功！.
        Ui.host.runCommand("删除");
        assertTrue(Ui.messages().contains("删除成功！"));
        Ui.click(rule);
        assertNull(node("编辑-n1"));
        assertNull(node("编辑-n11"));
        Ui.click(other);
        // The other rule's nodes are left as they were.
        assertEquals("另一-n1", tree.getItem(0).getText());
    }

    /** In the next 添加 dialog: opens its rule tree down to the rule, picks the node, presses 添加. */
    static void chooseInRuleDialog(String rule, String node) {
        Ui.onDialog(s -> {
            // The first Tree in the dialog shell is its rule tree; its top item is clicked and
            // expanded to reach the rule.
            TreeItem top = Ui.click(((Tree) find(s, Tree.class)).getItem(0));
            Ui.expand(top);
            TreeItem source = Ui.item(Ui.expand(top).getItems(), rule);
            Ui.click(Ui.item(Ui.expand(source).getItems(), node));
            // The dialog's default button is the one that confirms the choice.
            Ui.press(s.getDefaultButton());
        });
    }

    /**
     * Depth-first, returns the first control of that type, or null if none exists.
     */
    static Control find(org.eclipse.swt.widgets.Composite c, Class<?> type) {
        for (Control child : c.getChildren()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof org.eclipse.swt.widgets.Composite) {
                Control found = find((org.eclipse.swt.widgets.Composite) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
