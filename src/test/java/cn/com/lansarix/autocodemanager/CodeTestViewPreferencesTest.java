/*
 * Runs the code-verification view setup again with a settings file named by a system property,
 * then checks a tree node's generated code, an empty name field and an enabled code field.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The code-verification view with origin_isItemNameTextDefaultNull and origin_isCodePatternCanEditTypes set. */
class CodeTestViewPreferencesTest {
    @BeforeAll
    static void start() throws Exception {
        // Set before CodeTestViewTest.start so the settings file is already named when the shared
        // setup runs.
        System.setProperty("teamcenter.stub.settings", "src/test/resources/teamcenter-preferences.properties");
        CodeTestViewTest.start();
    }

    @Test
    void theNameStaysEmptyAndTheCodeIsEditable() throws Exception {
        AbstractTreeData rule = RuleViewTest.data(RuleViewTest.newRule(RuleViewTest.top, "偏好", "P", "[T][L]", "8", "编码树", "1", "9"));
        Nodes.add(rule, rule, "丁", "40", "treeNode");
        CodeTestViewTest.select("偏好");
        Ui.click(CodeTestViewTest.nodes.getItem(0));
        // Spaces are stripped before comparing; with the rule's code length of 8, the expected
        // code P4000002 is exactly eight characters: P, the node value 40, then five more digits.
        assertEquals("P4000002", CodeTestViewTest.fields.get(0).getText().replace(" ", ""));
        // Field 3 is the one that shows the node name (乙 in CodeTestViewTest); here it must stay
        // empty.
        assertEquals("", CodeTestViewTest.fields.get(3).getText());
        assertTrue(CodeTestViewTest.fields.get(0).getEnabled());
    }
}
