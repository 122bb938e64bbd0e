// Stand-in for the Teamcenter rich client: gives the one current application.
package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;

public class AIFUtility {
    private static AbstractAIFUIApplication application;

    public static synchronized AbstractAIFUIApplication getCurrentApplication() {
        if (application == null) {
            application = new AbstractAIFUIApplication();
        }
        return application;
    }
}
