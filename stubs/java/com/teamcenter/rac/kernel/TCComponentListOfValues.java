// Stand-in for the Teamcenter rich client: a list of values (lov_name, lov_values).
package com.teamcenter.rac.kernel;

public class TCComponentListOfValues extends TCComponent {
    public TCComponentListOfValues() {
        super("ListOfValues");
    }
}
