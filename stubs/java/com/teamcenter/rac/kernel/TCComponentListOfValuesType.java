// Stand-in for the Teamcenter rich client: the ListOfValues type.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

public class TCComponentListOfValuesType extends TCComponentType {
    public TCComponentListOfValues[] find(String name) throws TCException {
        List<TCComponentListOfValues> found = new ArrayList<TCComponentListOfValues>();
        for (TCComponent c : TCComponent.extent("ListOfValues")) {
            if (name.equals(c.props.get("lov_name"))) {
                found.add((TCComponentListOfValues) c);
            }
        }
        return found.toArray(new TCComponentListOfValues[0]);
    }
}
