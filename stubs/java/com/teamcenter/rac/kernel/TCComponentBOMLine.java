// Stand-in for the Teamcenter rich client: a structure line that shows an item.
package com.teamcenter.rac.kernel;

public class TCComponentBOMLine extends TCComponent {
    public TCComponentBOMLine(TCComponentItem item) {
        super("BOMLine");
        set("bl_item", item);
    }

    public TCComponent getItem() throws TCException {
        return getReferenceProperty("bl_item");
    }
}
