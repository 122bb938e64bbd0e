// Stand-in for the Teamcenter rich client: the one logged-in session. It reads the stand-in's
// settings (stubs/resources/teamcenter-stub.properties, or the file named by the system property
// teamcenter.stub.settings) once, and builds the users, organisation, items, lists of values and
// recycle records from them as in-memory server objects.
package com.teamcenter.rac.kernel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TCSession {
    private final Properties settings = new Properties();
    private final TCComponentUser user;
    private final TCComponentGroup group;
    private final TCComponentRole role;
    private final TCPreferenceService preferenceService;
    private final TCUserService userService;
    private TCComponent selection;

    /**
     * The rich client's session is opened by logging in to a server, but this one builds every
     * object in memory from local settings, and an unreadable settings source ends in
     * IllegalStateException rather than a TCException.
     */
    public TCSession() {
        String file = System.getProperty("teamcenter.stub.settings");
        try (InputStream in = file != null ? new FileInputStream(file)
                : TCSession.class.getResourceAsStream("/teamcenter-stub.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in settings not readable: " + file, e);
        }
        for (String id : list("users")) {
            new TCComponentUser(id);
        }
        for (String name : list("groups")) {
            new TCComponentGroup(name);
        }
        for (String name : list("groups")) {
            TCComponentGroup g = TCComponentGroup.named(name);
            g.set("parent", TCComponentGroup.named(setting("group." + name + ".parent")));
            for (String roleName : list("group." + name + ".roles")) {
                TCComponentRole r = TCComponentRole.named(roleName);
                if (r == null) {
                    r = new TCComponentRole(roleName);
                }
                for (String userId : list("role." + name + "." + roleName + ".users")) {
                    new TCComponentGroupMember(g, r, TCComponentUser.named(userId));
                }
            }
        }
        for (String id : list("items")) {
            TCComponentItem item = new TCComponentItem(id, setting("item." + id + ".name"));
            TCComponentItemRevision revision = new TCComponentItemRevision(item, setting("item.firstRevision"));
            if (id.equals(setting("selection"))) {
                String kind = setting("selection.kind");
                selection = "ItemRevision".equals(kind) ? revision
                        : "BOMLine".equals(kind) ? new TCComponentBOMLine(item) : item;
            }
        }
        for (String name : list("lovs")) {
            TCComponentListOfValues lov = new TCComponentListOfValues();
            lov.set("lov_name", name);
            lov.set("lov_values", setting("lov." + name));
        }
        for (String id : list("recycleIDs")) {
            TCComponent record = new TCComponent("CodeCounter");
            record.set("cd9_name", setting("recycle." + id));
            record.set("cd9_recycleID", id);
        }
        user = TCComponentUser.named(setting("user"));
        group = TCComponentGroup.named(setting("group"));
        role = TCComponentRole.named(setting("role"));
        preferenceService = new TCPreferenceService(this);
        userService = new TCUserService(this);
    }

    /** A value of the stand-in's settings, or null when it is not set. */
    public String setting(String key) {
        String value = settings.getProperty(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** A comma-separated setting as a list; empty when unset. */
    public List<String> list(String key) {
        List<String> values = new ArrayList<String>();
        String value = setting(key);
        if (value != null) {
            for (String v : value.split(",")) {
                if (!v.trim().isEmpty()) {
                    values.add(v.trim());
                }
            }
        }
        return values;
    }

    /** The object the host has selected: settings selection (an item id) and selection.kind. */
    public TCComponent selection() {
        return selection;
    }

    public TCComponentUser getUser() {
        return user;
    }

    public TCComponentGroup getCurrentGroup() {
        return group;
    }

    public TCComponentRole getCurrentRole() {
        return role;
    }

    /**
     * Only four type names are answered here, while the rich client gives a type object for every
     * type the server defines.
     */
    public TCComponentType getTypeComponent(String name) throws TCException {
        if (name.equals("Group")) {
            return new TCComponentGroupType();
        } else if (name.equals("GroupMember")) {
            return new TCComponentGroupMemberType();
        } else if (name.equals("ListOfValues")) {
            return new TCComponentListOfValuesType();
        } else if (name.equals("Item")) {
            return new TCComponentItemType(this);
        }
        throw new TCException("unknown type: " + name);
    }

    public TCPreferenceService getPreferenceService() {
        return preferenceService;
    }

    public TCUserService getUserService() {
        return userService;
    }

    /**
     * Prints to standard output instead of showing the text in the rich client's status bar.
     */
    public void setStatus(String text) {
        System.out.println("status: " + text);
    }

    public void setReadyStatus() {
        System.out.println("status: ready");
    }
}
