// Stand-in for the Teamcenter rich client: a group of the organisation.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

public class TCComponentGroup extends TCComponent {
    public TCComponentGroup(String name) {
        super("Group");
        set("name", name);
        set("object_string", name);
    }

    static TCComponentGroup named(String name) {
        return (TCComponentGroup) named("Group", "name", name);
    }

    /** The roles that members of this group hold, each once. */
    public TCComponent[] getRolesAndGroups() throws TCException {
        List<TCComponent> roles = new ArrayList<TCComponent>();
        for (TCComponent c : extent("GroupMember")) {
            TCComponentGroupMember member = (TCComponentGroupMember) c;
            if (member.getGroup() == this && !roles.contains(member.role())) {
                roles.add(member.role());
            }
        }
        return roles.toArray(new TCComponent[0]);
    }
}
