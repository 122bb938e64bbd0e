/*
 * Shared setup and tests for the code-verification view. start reuses RuleViewTest's setup, takes
 * the view's rule and node trees as the last two Tree widgets in the shell, and collects every
 * Text below their container into fields, which CodeTestViewPreferencesTest reuses by index. Tests
 * create rules and nodes through RuleViewTest and Nodes, pick a rule with select, then read the
 * generated code and the other fields.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.views.AutoCodeTestView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The code-verification view (编码验证): rule tree, tabs and the generated fields. */
class CodeTestViewTest {
    /**
     * Container three levels above the rule tree; Text, Combo and CTabFolder searches are limited
     * to it.
     */
    static Composite view;
    static Tree rules;
    /**
     * Node tree of the selected rule, the last Tree in the shell.
     */
    static Tree nodes;
    /**
     * Texts in depth-first order: index 0 shows the generated code, 1 the code length, 3 the
     * chosen node's name and 4 the path as value::name lines, as the asserts show.
     */
    static List<Text> fields;

    @BeforeAll
    static void start() throws Exception {
        RuleViewTest.start();
        AutoCodeTestView part = (AutoCodeTestView) Ui.host.findView(AutoCodeManangerConstants.AutoCodeTestView_ID);
        List<Control> trees = all(Ui.host.shell, Tree.class, new ArrayList<Control>());
        // Relies on the view's two trees being the last two Trees found depth-first through the
        // shell; a Tree placed after them would shift both lookups.
        rules = (Tree) trees.get(trees.size() - 2);
        nodes = (Tree) trees.get(trees.size() - 1);
        // Three parents up from the rule tree is taken as the view's container, so only its Text
        // widgets land in fields.
        view = rules.getParent().getParent().getParent();
        List<Control> texts = all(view, Text.class, new ArrayList<Control>());
        fields = new ArrayList<Text>();
        for (Control t : texts) {
            fields.add((Text) t);
        }
        assertTrue(part != null);
    }

    /**
     * Depth-first, each parent before its children, appending to found and returning that same
     * list, so callers pass a fresh list and use the result directly.
     */
    static List<Control> all(Composite c, Class<?> type, List<Control> found) {
        for (Control child : c.getChildren()) {
            if (type.isInstance(child)) {
                found.add(child);
            }
            if (child instanceof Composite) {
                all((Composite) child, type, found);
            }
        }
        return found;
    }

    /** The rule of that name in the view's own rule tree, selected. */
    static TreeItem select(String name) {
        // The top item is clicked before its named child, so the view sees a real selection of
        // that rule.
        TreeItem top = rules.getItem(0);
        ((AbstractTreeData) top.getData()).setChildrenLoader(false);
        Ui.click(top);
        return Ui.click(Ui.item(top.getItems(), name));
    }

    @Test
    void aTreeNodeGivesTheCodeOfItsRule() throws Exception {
        AbstractTreeData rule = RuleViewTest.data(RuleViewTest.newRule(RuleViewTest.top, "验证树", "R", "[T][L]", "14", "编码树", "1", "9"));
        AbstractTreeData a = Nodes.add(rule, rule, "甲", "10", "treeNode");
        Nodes.add(a, rule, "乙", "20", "treeNode");
        select("验证树");
        assertEquals("码段名称", nodes.getColumn(0).getText());
        TreeItem first = nodes.getItem(0);
        assertEquals("10", first.getText(1));
        Ui.click(Ui.expand(first).getItem(0));
        // Code length 14: prefix R, the values along the path 10 and 20, then nine more digits,
        // giving fourteen characters once spaces are removed.
        assertEquals("R1020000000002", fields.get(0).getText().replace(" ", ""));
        assertEquals("14", fields.get(1).getText());
        assertEquals("A", fields.get(2).getText());
        assertEquals("乙", fields.get(3).getText());
        // The path lists the rule first (prefix::name), then each node from the top down.
        assertEquals("R::验证树\n10::甲\n20::乙", fields.get(4).getText());
        RuleViewTest.newGroup(RuleViewTest.top, "验证组");
        select("验证组"); // a group after the tree rule leaves no nodes behind
        assertEquals(0, nodes.getItemCount());
    }

    @Test
    void aListRuleGivesOneBoxPerPropertyAndTheCodeOfTheChoice() throws Exception {
        AbstractTreeData rule = RuleViewTest.data(RuleViewTest.newRule(RuleViewTest.top, "验证列表", "L", "[T][L]", "10", "列表", "1", "9"));
        AbstractTreeData color = Nodes.add(rule, rule, "颜色", "", "listPropertyNode");
        Nodes.add(color, rule, "红", "RD", "listPropertyValueNode");
        AbstractTreeData size = Nodes.add(rule, rule, "尺寸", "", "listPropertyNode");
        Nodes.add(size, rule, "大", "L", "listPropertyValueNode");
        select("验证列表");
        List<Control> boxes = all(view, Combo.class, new ArrayList<Control>());
        // Property combos are taken as the last two Combos under the view, 颜色 before 尺寸 in
        // creation order.
        Combo first = (Combo) boxes.get(boxes.size() - 2);
        // Each combo entry reads value<---->name.
        assertEquals("RD<---->红", first.getItem(0));
        first.select(0);
        // SWT's select does not send a Selection event, so one is sent by hand for the view to
        // react.
        first.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
        assertEquals("红", fields.get(3).getText());
        // Only 颜色 has a choice, so the code is L, RD, then digits up to the rule's length of 10.
        assertEquals("LRD0000002", fields.get(0).getText().replace(" ", ""));
    }

    @Test
    void aLockedRuleEmptiesBothTabs() throws Exception {
        TreeItem item = RuleViewTest.newRule(RuleViewTest.top, "验证锁定", "K", "[T][L]", "14", "编码树", "1", "9");
        Nodes.add(RuleViewTest.data(item), RuleViewTest.data(item), "丙", "30", "treeNode");
        // The rule is locked through its context menu before the view selects it.
        Ui.menu(item, "锁定");
        select("验证锁定");
        assertEquals(0, nodes.getItemCount());
        assertEquals("", fields.get(0).getText());
        // Tab 1 of the first CTabFolder holds the property combos; for a locked rule it holds
        // none.
        assertTrue(all((Composite) ((CTabFolder) all(view, CTabFolder.class, new ArrayList<Control>()).get(0)).getItem(1).getControl(),
                Combo.class, new ArrayList<Control>()).isEmpty());
    }
}
