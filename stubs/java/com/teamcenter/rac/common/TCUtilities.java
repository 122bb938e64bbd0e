// Stand-in for the Teamcenter rich client: the item types that the settings list under each base
// class (types.<base class>).
package com.teamcenter.rac.common;

import com.teamcenter.rac.common.create.DisplayTypeInfo;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.services.rac.core._2007_06.DataManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCUtilities {
    /** Base class name to the list of its displayable types. */
    public static Map<String, List<DisplayTypeInfo>> getDisplayableTypeNamesWithDisplayInfo(TCSession session,
            DataManagement.BaseClassInput[] inputs) throws TCException {
        HashMap<String, List<DisplayTypeInfo>> types = new HashMap<String, List<DisplayTypeInfo>>();
        for (DataManagement.BaseClassInput input : inputs) {
            List<DisplayTypeInfo> list = new ArrayList<DisplayTypeInfo>();
            for (String name : session.list("types." + input.baseClass)) {
                list.add(new DisplayTypeInfo(name));
            }
            types.put(input.baseClass, list);
        }
        return types;
    }

    /** The subtypes of each base class, less those in its filter list, with their icons (none). */
    public static Map<DisplayTypeInfo, Object> loadSubTypesAndIcons(TCSession session, Map<?, ?> input) {
        HashMap<DisplayTypeInfo, Object> types = new HashMap<DisplayTypeInfo, Object>();
        if (input != null) {
            for (Map.Entry<?, ?> entry : input.entrySet()) {
                for (String name : session.list("types." + entry.getKey())) {
                    if (!((List<?>) entry.getValue()).contains(name)) {
                        types.put(new DisplayTypeInfo(name), null);
                    }
                }
            }
        }
        return types;
    }
}
