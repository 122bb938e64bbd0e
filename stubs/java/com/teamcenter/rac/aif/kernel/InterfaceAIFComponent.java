// Stand-in for the Teamcenter rich client: an object the host can hand to a command.
package com.teamcenter.rac.aif.kernel;

public interface InterfaceAIFComponent {
    String getProperty(String name) throws Exception;
}
