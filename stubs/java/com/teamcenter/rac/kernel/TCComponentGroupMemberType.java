// Stand-in for the Teamcenter rich client: the GroupMember type.
package com.teamcenter.rac.kernel;

public class TCComponentGroupMemberType extends TCComponentType {
    public TCComponent[] extent() throws TCException {
        return TCComponent.extent("GroupMember").toArray(new TCComponent[0]);
    }
}
