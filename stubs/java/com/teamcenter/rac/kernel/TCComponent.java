// Stand-in for the Teamcenter rich client: a server object with a uid, a type and properties,
// kept in memory for the run. One instance per uid, so equals by identity holds.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TCComponent implements InterfaceAIFComponent {
    static final Map<String, TCComponent> objects = new LinkedHashMap<String, TCComponent>();
    private static int nextUid = 1;

    private final String uid;
    private final String type;
    final Map<String, Object> props = new LinkedHashMap<String, Object>();

    public TCComponent(String type) {
        this.type = type;
        this.uid = "uid" + (nextUid++);
        objects.put(uid, this);
    }

    static TCComponent find(String uid) {
        return uid == null ? null : objects.get(uid.trim());
    }

    static List<TCComponent> extent(String type) {
        List<TCComponent> list = new ArrayList<TCComponent>();
        for (TCComponent c : objects.values()) {
            if (c.type.equals(type)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The first object of the type whose property holds the value, or null. */
    static TCComponent named(String type, String property, String value) {
        for (TCComponent c : extent(type)) {
            if (value != null && value.equals(c.props.get(property))) {
                return c;
            }
        }
        return null;
    }

    public String getUid() {
        return uid;
    }

    void set(String name, Object value) {
        props.put(name, value);
    }

    @SuppressWarnings("unchecked")
    List<TCComponent> references(String name) {
        Object value = props.get(name);
        if (value instanceof List) {
            return (List<TCComponent>) value;
        }
        List<TCComponent> list = new ArrayList<TCComponent>();
        if (value instanceof TCComponent) {
            list.add((TCComponent) value);
        }
        props.put(name, list);
        return list;
    }

    public String getProperty(String name) throws TCException {
        Object value = props.get(name);
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "Y" : "N";
        }
        if (value instanceof TCComponent) {
            return ((TCComponent) value).toDisplayString();
        }
        if (value instanceof List) {
            StringBuilder text = new StringBuilder();
            for (TCComponent c : references(name)) {
                text.append(text.length() > 0 ? "," : "").append(c.toDisplayString());
            }
            return text.toString();
        }
        return value.toString();
    }

    public String[] getProperties(String[] names) throws TCException {
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = getProperty(names[i]);
        }
        return values;
    }

    public boolean getLogicalProperty(String name) throws TCException {
        return Boolean.TRUE.equals(props.get(name));
    }

    public TCComponent getReferenceProperty(String name) throws TCException {
        Object value = props.get(name);
        return value instanceof TCComponent ? (TCComponent) value : null;
    }

    public void setReferenceProperty(String name, TCComponent value) throws TCException {
        props.put(name, value);
    }

    public TCProperty getTCProperty(String name) throws TCException {
        return new TCProperty(this, name);
    }

    public void add(String name, TCComponent value) throws TCException {
        references(name).add(value);
    }

    public void remove(String name, TCComponent value) throws TCException {
        references(name).remove(value);
    }

    /**
     * Does nothing here, unlike Teamcenter, where refresh reloads the object's properties from the
     * server.
     */
    public void refresh() throws TCException {
    }

    /**
     * Only drops the object from the in-memory store, and references to it held in other objects'
     * properties remain, unlike Teamcenter, where delete removes the object on the server.
     */
    public void delete() throws TCException {
        objects.remove(uid);
    }

    public String toDisplayString() {
        Object name = props.containsKey("object_string") ? props.get("object_string") : props.get("cd9_node_name");
        return name == null ? uid : name.toString();
    }
}
