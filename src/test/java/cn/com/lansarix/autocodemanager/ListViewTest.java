/*
 * Drives the list view through its menus. rule builds a list rule with properties p1 and p2 of
 * three values each, with values given through Ui.fill before each menu call; labels joins item
 * texts for order checks. Tests cover creation order, adding another rule's property, default
 * values, editing, locking, moving, removing and deleting.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;
import cn.com.lansarix.autocodemanager.common.CacheImage;

import com.teamcenter.rac.kernel.TCComponent;

import java.util.Arrays;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The list view (列表), with a list rule selected in the rule view. */
class ListViewTest {
    static Tree list;

    @BeforeAll
    static void start() throws Exception {
        RuleViewTest.start();
        list = Ui.tree(AutoCodeManangerConstants.AutoCodeManagerListCodeView_ID);
    }

    /** A list rule under the top node, selected, with properties p1 and p2 of three values each. */
    static TreeItem rule(String name) {
        TreeItem rule = RuleViewTest.newRule(RuleViewTest.top, name, "L", "[T][L]", "14", "列表", "1", "9");
        Ui.click(rule);
        for (String p : new String[] { "p1", "p2" }) {
            // With nothing selected, 新建属性 adds the property under the rule.
            list.deselectAll();
            Ui.fill(name + "-" + p, "");
            Ui.menu(list, "新建属性");
            TreeItem property = Ui.item(list.getItems(), name + "-" + p);
            for (int v = 1; v <= 3; v++) {
                // Each value gets a name, a code p plus its number, and an empty third field.
                Ui.fill(name + "-" + p + "v" + v, p + v, "");
                Ui.menu(property, "新建值");
            }
        }
        return Ui.click(rule);
    }

    /**
     * Comma-separated texts of the items, in display order.
     */
    static String labels(TreeItem[] items) {
        StringBuilder text = new StringBuilder();
        for (TreeItem item : items) {
            text.append(text.length() > 0 ? "," : "").append(item.getText());
        }
        return text.toString();
    }

    @Test
    void newPropertiesAndValuesAreStoredInOrder() throws Exception {
        TreeItem rule = rule("新建");
        assertEquals("新建-p1,新建-p2", labels(list.getItems()));
        TreeItem p1 = Ui.expand(list.getItem(0));
        assertEquals("新建-p1v1,新建-p1v2,新建-p1v3", labels(p1.getItems()));
        // Column 1 shows a value's code.
        assertEquals("p12", p1.getItem(1).getText(1));
        Ui.fill("新建-p1v4", "p14", "");
        // 新建值 on a value adds to the end of that value's property, as the next check shows.
        Ui.menu(p1.getItem(0), "新建值");
        Ui.click(rule);
        assertEquals("新建-p1v1,新建-p1v2,新建-p1v3,新建-p1v4", labels(Ui.expand(list.getItem(0)).getItems()));
        Ui.messages();
        Ui.click(RuleViewTest.newRule(RuleViewTest.top, "树规则", "T", "[T][L]", "14", "编码树", "1", "9"));
        Ui.menu(list, "新建属性");
        // On a tree rule the list view refuses a new property.
        assertTrue(Ui.messages().contains("请选择要修改列表节点!"));
    }

    @Test
    void addTakesAPropertyOfAnotherRuleWithItsValues() throws Exception {
        rule("来源");
        TreeItem rule = rule("目标");
        list.deselectAll();
        CodeTreeViewTest.chooseInRuleDialog("来源", "来源-p2");
        Ui.menu(list, "添加属性");
        Ui.click(rule);
        // The added property comes after the rule's own ones and keeps its three values.
        assertEquals("目标-p1,目标-p2,来源-p2", labels(list.getItems()));
        TreeItem added = Ui.expand(list.getItem(2));
        assertEquals("来源-p2v1,来源-p2v2,来源-p2v3", labels(added.getItems()));
        TCComponent c = RuleViewTest.data(added).getPackCodeNodeInfo().getNodeComponent();
        assertTrue(Arrays.asList(c.getTCProperty("cd9_reference_nodes").getReferenceValueArray())
                .contains(RuleViewTest.data(rule).getPackCodeNodeInfo().getNodeComponent()));
    }

    @Test
    void defaultValueEditLockRemoveMoveAndDelete() throws Exception {
        TreeItem rule = rule("值");
        TreeItem v2 = Ui.expand(list.getItem(0)).getItem(1);
        Ui.menu(v2, "设置默认值");
        // Column 3 shows whether a value is the default.
        assertEquals("是", v2.getText(3));
        Ui.messages();
        Ui.menu(list.getItem(0), "设置默认值");
        // 设置默认值 on a property is refused.
        assertTrue(Ui.messages().contains("请选择列表值!"));
        Ui.menu(v2, "取消默认值");
        assertEquals("否", v2.getText(3));

        Ui.fill("值-x", "x2", "");
        Ui.menu(v2, "编辑");
        assertEquals("值-x", v2.getText());
        Ui.menu(v2, "锁定");
        assertSame(CacheImage.getINSTANCE().getImage(null, "icons/lock_16.png"), v2.getImage());
        Ui.menu(v2, "解锁");
        // After unlocking, column 5 shows 否.
        assertEquals("否", v2.getText(5));

        // Moves: the edited value x goes up past p1v1, a second up leaves it first; p1 goes down
        // below p2.
        Ui.click(v2);
        Ui.host.runCommand("上移");
        Ui.host.runCommand("上移");
        Ui.click(list.getItem(0));
        Ui.host.runCommand("下移");
        Ui.click(rule);
        // Traced: properties p2,p1; values of p1 x,p1v1,p1v3.
        assertEquals("值-p2,值-p1", labels(list.getItems()));
        assertEquals("值-x,值-p1v1,值-p1v3", labels(Ui.expand(list.getItem(1)).getItems()));

        Ui.confirm();
        // Removes 值-p1v3, the third value of p1 at index 1.
        Ui.menu(list.getItem(1).getItem(2), "移除");
        Ui.click(list.getItem(0));
        Ui.confirm();
        // Deletes p2, now at index 0.
        Ui.host.runCommand("删除");
        Ui.click(rule);
        assertEquals("值-p1", labels(list.getItems()));
        assertEquals("值-x,值-p1v1", labels(Ui.expand(list.getItem(0)).getItems()));
        assertNull(Ui.item(list.getItems(), "值-p2"));
    }
}
