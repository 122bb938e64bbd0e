// Stand-in for the Teamcenter rich client: a displayable type.
package com.teamcenter.rac.common.create;

public class DisplayTypeInfo {
    private final String typeName;

    public DisplayTypeInfo(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean equals(Object o) {
        return o instanceof DisplayTypeInfo && ((DisplayTypeInfo) o).typeName.equals(typeName);
    }

    public int hashCode() {
        return typeName.hashCode();
    }
}
