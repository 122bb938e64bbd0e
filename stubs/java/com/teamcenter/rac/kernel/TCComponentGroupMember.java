// Stand-in for the Teamcenter rich client: one user holding one role in one group.
package com.teamcenter.rac.kernel;

public class TCComponentGroupMember extends TCComponent {
    public TCComponentGroupMember(TCComponentGroup group, TCComponentRole role, TCComponentUser user) {
        super("GroupMember");
        set("group", group);
        set("role", role);
        set("user", user);
    }

    TCComponentRole role() {
        return (TCComponentRole) props.get("role");
    }

    public TCComponentGroup getGroup() throws TCException {
        return (TCComponentGroup) props.get("group");
    }
}
