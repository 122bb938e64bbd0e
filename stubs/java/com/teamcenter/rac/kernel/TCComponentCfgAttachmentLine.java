// Stand-in for the Teamcenter rich client: an attachment line; a plain stand-in with related
// components by relation name.
package com.teamcenter.rac.kernel;

public class TCComponentCfgAttachmentLine extends TCComponent {
    public TCComponentCfgAttachmentLine() {
        super("CfgAttachmentLine");
    }

    public TCComponent getRelatedComponent(String relation) throws TCException {
        return getReferenceProperty(relation);
    }
}
