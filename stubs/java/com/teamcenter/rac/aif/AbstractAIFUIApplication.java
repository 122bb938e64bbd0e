// Stand-in for the Teamcenter rich client: the current application, with the one session and the
// object the host has selected.
package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCSession;

public class AbstractAIFUIApplication {
    private final TCSession session = new TCSession();

    public TCSession getSession() {
        return session;
    }

    public InterfaceAIFComponent getTargetComponent() {
        return session.selection();
    }
}
