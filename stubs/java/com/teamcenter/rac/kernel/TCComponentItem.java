// Stand-in for the Teamcenter rich client: an item (item_id, object_name).
package com.teamcenter.rac.kernel;

public class TCComponentItem extends TCComponent {
    public TCComponentItem(String itemId, String name) {
        super("Item");
        set("item_id", itemId);
        set("object_name", name);
        set("object_string", itemId + "-" + name);
    }
}
