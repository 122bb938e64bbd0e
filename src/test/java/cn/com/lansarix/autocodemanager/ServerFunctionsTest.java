/*
 * Exercises the plug-in's operations directly, without the UI: creating nodes through Nodes and
 * reading them back, updating a node's properties, deleting a subtree, and handing out code
 * numbers. The components live in one store for the whole run, so earlier tests leave objects
 * behind. The checks therefore look at the newest entries or at nodes this test made.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.GetCodeNumber;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.handlers.ImportCodeNextIdHandler;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

/** The server functions of the stand-in, through the plug-in's own operations. */
class ServerFunctionsTest {
    static final Display display = Display.getDefault();
    final TreeAndListCodeOperation op = new TreeAndListCodeOperation();
    final AbstractTreeData top = new AbstractTreeData(null, null, "编码规则", "segment", false);

    AbstractTreeData add(AbstractTreeData parent, AbstractTreeData rule, String name, String type) throws Exception {
        // The node value is the name in upper case, so n1 is stored with N1.
        return Nodes.add(parent, rule, name, name.toUpperCase(), type);
    }

    List<PackCodeNodeInfo> children(AbstractTreeData data) throws Exception {
        return Nodes.infos(data);
    }

    @Test
    void nodesAreCreatedAndReadBackInOrder() throws Exception {
        AbstractTreeData group = add(top, null, "g1", "codeGroup");
        AbstractTreeData rule = add(group, null, "r1", "tree");
        AbstractTreeData n1 = add(rule, rule, "n1", "treeNode");
        add(rule, rule, "n2", "treeNode");
        add(n1, rule, "n11", "treeNode");

        List<PackCodeNodeInfo> top = children(this.top);
        // The top list may also hold groups from other tests, so the newest one, the last, is the
        // group made here.
        assertEquals("g1", top.get(top.size() - 1).getNode_name());
        PackCodeNodeInfo r = children(group).get(0);
        assertEquals("r1", r.getNode_name());
        // A rule is the root of its nodes, and with n1 and n2 under it, it reports children.
        assertTrue(r.is_root && r.isContainsChildren());
        List<PackCodeNodeInfo> nodes = children(rule);
        assertEquals(2, nodes.size());
        assertEquals("n1", nodes.get(0).getNode_name());
        assertEquals("N1", nodes.get(0).getNode_value());
        assertEquals("r1", nodes.get(0).getRule_node());
        assertTrue(nodes.get(0).isContainsChildren());
        assertFalse(nodes.get(1).isContainsChildren() || nodes.get(1).is_lock || nodes.get(1).is_root);
        // The creator is the session's user, whose name the test expects to be tester.
        assertEquals("tester", nodes.get(1).getCreate_user());
    }

    @Test
    void updateKeepsCreationAndStoresTheReviser() throws Exception {
        AbstractTreeData rule = add(top, null, "r2", "list");
        TCComponent c = rule.getPackCodeNodeInfo().getNodeComponent();
        String created = rule.getPackCodeNodeInfo().getCreate_date();
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        map.put("cd9_node_name", "r2b");
        map.put("cd9_is_lock", "true");
        // The creation date and user are sent empty, and the asserts below expect the stored
        // values to stay.
        map.put("cd9_create_date", "");
        map.put("cd9_create_user", "");
        // The reviser is given as a uid and is expected back as the user's name.
        map.put("cd9_last_revise_user", AIFUtility.getCurrentApplication().getSession().getUser().getUid());
        op.updateTreeORListNode(c, map);
        PackCodeNodeInfo info = op.getTreeAndListStringValue(c, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
        assertEquals("r2b", info.getNode_name());
        assertTrue(info.is_lock);
        assertEquals(created, info.getCreate_date());
        assertEquals("tester", info.getCreate_user());
        assertEquals("tester", info.getLast_revise_user());
    }

    @Test
    void deleteRemovesTheSubtreeAndItsRelations() throws Exception {
        AbstractTreeData rule = add(top, null, "r3", "tree");
        AbstractTreeData n1 = add(rule, rule, "d1", "treeNode");
        TCComponent d11 = add(n1, rule, "d11", "treeNode").getPackCodeNodeInfo().getNodeComponent();
        add(rule, rule, "d2", "treeNode");

        // Deleting n1 under the rule returns true and takes n1's child d11 with it, so both lose
        // their link to the rule.
        assertTrue(op.deleteTreeRelations(rule, n1));
        List<PackCodeNodeInfo> left = children(rule);
        assertEquals(1, left.size());
        assertEquals("d2", left.get(0).getNode_name());
        assertTrue(children(n1).isEmpty());
        assertNull(n1.getPackCodeNodeInfo().getNodeComponent().getReferenceProperty("cd9_rule_node"));
        assertNull(d11.getReferenceProperty("cd9_rule_node"));
    }

    @Test
    void codeNumbersArePaddedCountedRecycledAndImported() throws Exception {
        GetCodeNumber numbers = new GetCodeNumber();
        // The test expects the first AB number to be padded to the four digits of 9999, giving
        // 0001.
        assertEquals("0001", numbers.getCodeNumber("AB", 0, 1, 9999, 1, ""));
        // For EX from 2 to 5 with 3 as the last argument, the expected numbers are 2, 4 and 5,
        // then null once the range is used up.
        assertEquals("2", numbers.getCodeNumber("EX", 0, 2, 5, 1, "3"));
        assertEquals("4", numbers.getCodeNumber("EX", 0, 2, 5, 1, "3"));
        assertEquals("5", numbers.getCodeNumber("EX", 0, 2, 5, 1, "3"));
        assertNull(numbers.getCodeNumber("EX", 0, 2, 5, 1, "3"));

        // The test expects 005 as the next CD number, and 001 after CD 005 is passed to
        // delete_recycleID.
        assertEquals("005", numbers.getCodeNumber("CD", 0, 1, 999, 1, ""));
        numbers.delete_recycleID("CD 005");
        assertEquals("001", numbers.getCodeNumber("CD", 0, 1, 999, 1, ""));

        // Running the import handler with no parameters is expected to move the AB counter, so the
        // next AB number is 0013.
        new ImportCodeNextIdHandler().execute(new ExecutionEvent(null, new HashMap<Object, Object>(), null, null));
        assertEquals("0013", numbers.getCodeNumber("AB", 0, 1, 9999, 1, ""));
    }
}
