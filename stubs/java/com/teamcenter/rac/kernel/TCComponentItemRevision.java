// Stand-in for the Teamcenter rich client: a revision of an item.
package com.teamcenter.rac.kernel;

public class TCComponentItemRevision extends TCComponent {
    public TCComponentItemRevision(TCComponentItem item, String revisionId) {
        super("ItemRevision");
        set("items_tag", item);
        set("item_id", item.props.get("item_id"));
        set("item_revision_id", revisionId);
        set("object_string", item.props.get("item_id") + "/" + revisionId);
    }
}
