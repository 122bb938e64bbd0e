// Stand-in for the Teamcenter rich client: a role of the organisation.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

public class TCComponentRole extends TCComponent {
    public TCComponentRole(String name) {
        super("Role");
        set("role_name", name);
        set("object_string", name);
    }

    static TCComponentRole named(String name) {
        return (TCComponentRole) named("Role", "role_name", name);
    }

    /** The users that hold this role in the group. */
    public TCComponent[] getUsers(TCComponentGroup group) throws TCException {
        List<TCComponent> users = new ArrayList<TCComponent>();
        for (TCComponent c : extent("GroupMember")) {
            TCComponentGroupMember member = (TCComponentGroupMember) c;
            if (member.getGroup() == group && member.role() == this) {
                users.add(member.getReferenceProperty("user"));
            }
        }
        return users.toArray(new TCComponent[0]);
    }
}
