/*
 * Makes and searches code nodes through TreeAndListCodeOperation. add fills the full property map,
 * creates the component, wraps it in AbstractTreeData and links it to its parent; path and key
 * build the search key from the parent chain and the node's uid; infos and children search the
 * nodes below a given node with that key.
 */
package cn.com.lansarix.autocodemanager;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;

import com.teamcenter.rac.kernel.TCComponent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Makes and reads code nodes through the plug-in's own operations, as its dialogs and views do. */
class Nodes {
    /**
     * Shared by every helper here.
     */
    static final TreeAndListCodeOperation op = new TreeAndListCodeOperation();

    /** Creates a node under parent, belonging to rule, and its relation. */
    static AbstractTreeData add(AbstractTreeData parent, AbstractTreeData rule, String name, String value, String type)
            throws Exception {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        // Every other stored property starts empty.
        for (String key : new String[] { "cd9_node_index", "cd9_code_style", "cd9_code_length", "cd9_rule_node",
                "cd9_create_date", "cd9_last_revise_date", "cd9_create_user", "cd9_last_revise_user",
                "cd9_reference_nodes", "cd9_node_desc" }) {
            map.put(key, "");
        }
        map.put("cd9_node_name", name);
        map.put("cd9_node_value", value);
        map.put("cd9_node_type", type);
        // cd9_is_root is true only for type tree or list.
        map.put("cd9_is_root", String.valueOf(type.equals("tree") || type.equals("list")));
        map.put("cd9_is_lock", "false");
        map.put("cd9_isDefaultSelected", "false");
        // A null rule gives a node with no rule component.
        TCComponent ruleComponent = rule == null ? null : rule.getPackCodeNodeInfo().getNodeComponent();
        TCComponent c = op.createNewTreeORListNode(ruleComponent, parent, map);
        AbstractTreeData data = new AbstractTreeData(parent,
                op.getTreeAndListStringValue(c, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames));
        // The relation links the new node to its parent.
        new TreeViewOperation().addChildrenRelations(parent, data);
        return data;
    }

    static String path(AbstractTreeData data) {
        String parentStr = op.getParentStr(data, "");
        TCComponent c = data.getPackCodeNodeInfo().getNodeComponent();
        // Parent chain plus uid: parentStr empty and uid u gives u; parentStr p1,p2 gives p1,p2,u;
        // with no component the parent chain alone.
        return c == null ? parentStr : parentStr.isEmpty() ? c.getUid() : parentStr + "," + c.getUid();
    }

    static HashMap<Object, Object> key(AbstractTreeData data) {
        TCComponent c = data.getPackCodeNodeInfo().getNodeComponent();
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        // A node with no component gives both keys empty.
        map.put("cd9_parent_nodes", c == null ? "" : op.getParentStr(data, ""));
        map.put("cd9_current_node", c == null ? "" : c.getUid());
        return map;
    }

    /** The children of a node as the views search them. */
    static List<PackCodeNodeInfo> infos(AbstractTreeData data) throws Exception {
        return op.searchTreeORListNodeInfos(key(data), path(data), AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
    }

    static List<TCComponent> children(AbstractTreeData data) throws Exception {
        // A fixed-size list over the search result array.
        return Arrays.asList(op.searchTreeORListNodes(key(data)));
    }
}
