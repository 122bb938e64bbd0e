// Stand-in for the Teamcenter rich client: the type object that session.getTypeComponent returns.
package com.teamcenter.rac.kernel;

public class TCComponentType {
}
