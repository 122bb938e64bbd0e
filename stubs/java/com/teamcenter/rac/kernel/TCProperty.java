// Stand-in for the Teamcenter rich client: one reference property of a server object.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles reference values only, while the rich client's TCProperty also holds strings, numbers,
 * dates and logical values.
 */
public class TCProperty {
    private final TCComponent owner;
    private final String name;

    TCProperty(TCComponent owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public TCComponent[] getReferenceValueArray() throws TCException {
        return owner.references(name).toArray(new TCComponent[0]);
    }

    public void setReferenceValueArray(TCComponent[] values) throws TCException {
        List<TCComponent> list = new ArrayList<TCComponent>();
        if (values != null) {
            list.addAll(Arrays.asList(values));
        }
        owner.props.put(name, list);
    }

    public void setReferenceValue(TCComponent value) throws TCException {
        owner.props.put(name, value);
    }
}
