// Stand-in for the Teamcenter rich client: the Item type; a new item's first revision id comes
// from the setting item.firstRevision.
package com.teamcenter.rac.kernel;

public class TCComponentItemType extends TCComponentType {
    private final TCSession session;

    TCComponentItemType(TCSession session) {
        this.session = session;
    }

    /**
     * The item is ignored and every call gives item.firstRevision, where Teamcenter gives the next
     * revision id for that item.
     */
    public String getNewRev(TCComponentItem item) throws TCException {
        return session.setting("item.firstRevision");
    }
}
