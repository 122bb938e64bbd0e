// Stand-in for the Teamcenter services: the input that names a base class.
package com.teamcenter.services.rac.core._2007_06;

public class DataManagement {
    public static class BaseClassInput {
        public String baseClass;
    }
}
