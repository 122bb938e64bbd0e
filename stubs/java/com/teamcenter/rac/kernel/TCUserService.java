// Stand-in for the Teamcenter rich client and server: the user service that runs the server
// functions the plug-in calls by name, as a small working replacement over the stand-in's
// in-memory objects (kept for the run).
// Code node: a "CodeNode" object with the cd9_* properties. Code relation: a "CodeRelation" with
// cd9_parent_nodes (ancestor uids, root first), cd9_current_node and cd9_children_nodes (child
// uids in display order). Counter: cd9_name (pattern), cd9_nextID. CodeCounter: cd9_name
// (pattern), cd9_recycleID (a recycled item id).
package com.teamcenter.rac.kernel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TCUserService {
    private static final List<String> FLAGS = Arrays.asList("cd9_is_root", "cd9_is_lock", "cd9_isDefaultSelected");
    private static final List<String> CREATED = Arrays.asList("cd9_create_date", "cd9_create_user");
    private static final List<String> REVISED = Arrays.asList("cd9_last_revise_date", "cd9_last_revise_user");

    private final TCSession session;

    TCUserService(TCSession session) {
        this.session = session;
    }

    /**
     * Arguments are cast straight from the array, so a wrong count or type surfaces as
     * ArrayIndexOutOfBoundsException or ClassCastException, whereas the rich client reports a
     * failed server call as TCException.
     */
    public Object call(String name, Object[] args) throws TCException {
        if (name.equals("createNewTreeOrListNode")) {
            return write(new TCComponent("CodeNode"), (String[]) args[0], (String[]) args[1], true);
        } else if (name.equals("updateTreeORListNode")) {
            return write((TCComponent) args[0], (String[]) args[1], (String[]) args[2], false);
        } else if (name.equals("getTreeAndListStringValue")) {
            return stringValue((TCComponent) args[0], (String[]) args[1], null);
        } else if (name.equals("getTreeAndListStringValues")) {
            StringBuilder text = new StringBuilder();
            for (TCComponent node : (TCComponent[]) args[0]) {
                text.append(text.length() > 0 ? "@@" : "").append(stringValue(node, (String[]) args[1], (String) args[2]));
            }
            return text.toString();
        } else if (name.equals("searchTreeORListNodes")) {
            return children(relations((String[]) args[0], (String[]) args[1]));
        } else if (name.equals("searchCodeRelation")) {
            return relations((String[]) args[0], (String[]) args[1]).toArray(new TCComponent[0]);
        } else if (name.equals("createNewCodeRelation")) {
            return write(new TCComponent("CodeRelation"), (String[]) args[0], (String[]) args[1], true);
        } else if (name.equals("updateCodeRelation")) {
            return write((TCComponent) args[0], (String[]) args[1], (String[]) args[2], false);
        } else if (name.equals("deleteCodeRelations")) {
            for (TCComponent relation : relations((String[]) args[0], (String[]) args[1])) {
                relation.delete();
            }
            return null;
        } else if (name.equals("removeTreeRelation")) {
            for (TCComponent relation : relations(new String[] { "cd9_parent_nodes", "cd9_current_node" },
                    new String[] { (String) args[0], (String) args[1] })) {
                List<String> uids = uids(relation.getProperty("cd9_children_nodes"));
                uids.remove(args[2]);
                relation.set("cd9_children_nodes", String.join(",", uids));
            }
            return null;
        } else if (name.equals("removeTreeRelationAfterDelete")) {
            String uid = (String) args[0];
            for (TCComponent relation : TCComponent.extent("CodeRelation")) {
                List<String> uids = uids(relation.getProperty("cd9_children_nodes"));
                uids.remove(uid);
                relation.set("cd9_children_nodes", String.join(",", uids));
                if (relation.getProperty("cd9_current_node").equals(uid)
                        || uids(relation.getProperty("cd9_parent_nodes")).contains(uid)) {
                    relation.delete();
                }
            }
            return null;
        } else if (name.equals("updateClassificationAfterDeleteSegment")) {
            TCComponent rule = TCComponent.find((String) args[0]);
            for (TCComponent node : TCComponent.extent("CodeNode")) {
                node.references("cd9_reference_nodes").remove(rule);
                if (node.getReferenceProperty("cd9_rule_node") == rule) {
                    node.set("cd9_rule_node", null);
                }
            }
            return null;
        } else if (name.equals("isContainsChildrenNodes")) {
            return String.valueOf(children(relations((String[]) args[0], (String[]) args[1])).length > 0);
        } else if (name.equals("searchParentTreeOrListNodes")) {
            String uid = value((String[]) args[0], (String[]) args[1], "cd9_current_node");
            List<TCComponent> parents = new ArrayList<TCComponent>();
            for (TCComponent relation : TCComponent.extent("CodeRelation")) {
                TCComponent parent = TCComponent.find(relation.getProperty("cd9_current_node"));
                if (parent != null && !parents.contains(parent)
                        && uids(relation.getProperty("cd9_children_nodes")).contains(uid)) {
                    parents.add(parent);
                }
            }
            return parents.toArray(new TCComponent[0]);
        } else if (name.equals("queryPartNo")) {
            return queryPartNo((String) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3],
                    (Integer) args[4], (String) args[5]);
        } else if (name.equals("delete_recycleID")) {
            TCComponent record = TCComponent.named("CodeCounter", "cd9_recycleID", (String) args[0]);
            if (record != null) {
                record.delete();
            }
            return null;
        } else if (name.equals("importHistoryNextID")) {
            for (TCComponent counter : TCComponent.extent("Counter")) {
                String pattern = counter.getProperty("cd9_name");
                int next = Integer.parseInt(counter.getProperty("cd9_nextID"));
                for (TCComponent item : TCComponent.extent("Item")) {
                    String id = item.getProperty("item_id");
                    if (id.startsWith(pattern) && id.length() > pattern.length()
                            && id.substring(pattern.length()).matches("[0-9]+")) {
                        next = Math.max(next, Integer.parseInt(id.substring(pattern.length())) + 1);
                    }
                }
                counter.set("cd9_nextID", String.valueOf(next));
            }
            return null;
        }
        throw new TCException("unknown user service: " + name);
    }

    /**
     * Sets the named properties: flags from true/false, cd9_rule_node and cd9_reference_nodes from
     * uids, a user given by uid as that user's id. An empty create date or user is filled on a new
     * object and kept on an old one; an empty revise date or user becomes now / the current user.
     */
    private TCComponent write(TCComponent object, String[] names, String[] values, boolean isNew) throws TCException {
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            String value = values[i] == null ? "" : values[i];
            if (FLAGS.contains(name)) {
                object.set(name, Boolean.valueOf(value.trim()));
            } else if (name.equals("cd9_rule_node")) {
                object.set(name, TCComponent.find(value));
            } else if (name.equals("cd9_reference_nodes")) {
                List<TCComponent> references = new ArrayList<TCComponent>();
                for (String uid : uids(value)) {
                    references.add(TCComponent.find(uid));
                }
                object.set(name, references);
            } else if (value.isEmpty() && CREATED.contains(name) && !isNew) {
                continue;
            } else if (value.isEmpty() && (CREATED.contains(name) || REVISED.contains(name))) {
                object.set(name, name.endsWith("date") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                        : session.getUser().getUserId());
            } else if (name.endsWith("_user") && TCComponent.find(value) instanceof TCComponentUser) {
                object.set(name, ((TCComponentUser) TCComponent.find(value)).getUserId());
            } else {
                object.set(name, value);
            }
        }
        return object;
    }

    /**
     * The node's values joined by "&&" in the order asked: flags as yes/no, the rule node as its
     * name, an empty value as "null". isContainsChildren comes from the relation (parentPath, node)
     * when a path is given, else from any relation of the node.
     */
    private String stringValue(TCComponent node, String[] names, String parentPath) throws TCException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            String value;
            if (names[i].equals("isContainsChildren")) {
                boolean has = false;
                for (TCComponent relation : TCComponent.extent("CodeRelation")) {
                    has |= relation.getProperty("cd9_current_node").equals(node.getUid())
                            && (parentPath == null || relation.getProperty("cd9_parent_nodes").equals(parentPath))
                            && !uids(relation.getProperty("cd9_children_nodes")).isEmpty();
                }
                value = has ? "yes" : "no";
            } else if (FLAGS.contains(names[i])) {
                value = node.getLogicalProperty(names[i]) ? "yes" : "no";
            } else if (names[i].equals("cd9_rule_node")) {
                TCComponent rule = node.getReferenceProperty(names[i]);
                value = rule == null ? "" : rule.getProperty("cd9_node_name");
            } else {
                value = node.getProperty(names[i]);
            }
            text.append(i > 0 ? "&&" : "").append(value.isEmpty() ? "null" : value);
        }
        return text.toString();
    }

    private static String value(String[] names, String[] values, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return values[i] == null ? "" : values[i].trim();
            }
        }
        return null;
    }

    /** The relations whose properties equal every given value. */
    private static List<TCComponent> relations(String[] names, String[] values) throws TCException {
        List<TCComponent> found = new ArrayList<TCComponent>();
        for (TCComponent relation : TCComponent.extent("CodeRelation")) {
            boolean match = true;
            for (String name : names) {
                match &= relation.getProperty(name).equals(value(names, values, name));
            }
            if (match) {
                found.add(relation);
            }
        }
        return found;
    }

    /** The existing nodes the relations list as children, in order. */
    private static TCComponent[] children(List<TCComponent> relations) throws TCException {
        List<TCComponent> nodes = new ArrayList<TCComponent>();
        for (TCComponent relation : relations) {
            for (String uid : uids(relation.getProperty("cd9_children_nodes"))) {
                if (TCComponent.find(uid) != null) {
                    nodes.add(TCComponent.find(uid));
                }
            }
        }
        return nodes.toArray(new TCComponent[0]);
    }

    private static List<String> uids(String text) {
        List<String> uids = new ArrayList<String>();
        for (String uid : text.split(",")) {
            if (!uid.trim().isEmpty()) {
                uids.add(uid.trim());
            }
        }
        return uids;
    }

    /**
     * The next serial number of the pattern, zero-padded to length: a recycled number of the
     * pattern first, else counted from start by step, skipping numbers that contain excluded, never
     * above max.
     */
    private String queryPartNo(String pattern, int length, int start, int max, int step, String excluded) throws TCException {
        for (TCComponent record : TCComponent.extent("CodeCounter")) {
            String id = record.getProperty("cd9_recycleID");
            if (record.getProperty("cd9_name").equals(pattern) && id.startsWith(pattern)) {
                return id.substring(pattern.length());
            }
        }
        TCComponent counter = TCComponent.named("Counter", "cd9_name", pattern);
        if (counter == null) {
            counter = new TCComponent("Counter");
            counter.set("cd9_name", pattern);
            counter.set("cd9_nextID", String.valueOf(start));
        }
        int number = Math.max(start, Integer.parseInt(counter.getProperty("cd9_nextID")));
        step = Math.max(step, 1);
        while (excluded != null && !excluded.isEmpty() && String.valueOf(number).contains(excluded)) {
            number += step;
        }
        if (number > max) {
            throw new TCException("no number left for " + pattern + " up to " + max);
        }
        counter.set("cd9_nextID", String.valueOf(number + step));
        return String.format("%0" + length + "d", number);
    }
}
