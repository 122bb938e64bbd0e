// Stand-in for the Teamcenter rich client: the Group type.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

public class TCComponentGroupType extends TCComponentType {
    public TCComponent[] extent() throws TCException {
        return TCComponent.extent("Group").toArray(new TCComponent[0]);
    }

    public TCComponentGroup[] getRootGroups() throws TCException {
        List<TCComponentGroup> roots = new ArrayList<TCComponentGroup>();
        for (TCComponent g : TCComponent.extent("Group")) {
            if (g.getReferenceProperty("parent") == null) {
                roots.add((TCComponentGroup) g);
            }
        }
        return roots.toArray(new TCComponentGroup[0]);
    }
}
