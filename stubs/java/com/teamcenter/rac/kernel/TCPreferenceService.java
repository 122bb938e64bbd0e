// Stand-in for the Teamcenter rich client: preferences. Only site preferences exist here; they
// come from the settings keys pref.<name> (comma-separated values) and read null when unset.
package com.teamcenter.rac.kernel;

import java.util.List;

public class TCPreferenceService {
    public static final int TC_preference_all = 0;
    public static final int TC_preference_site = 4;

    private final TCSession session;

    TCPreferenceService(TCSession session) {
        this.session = session;
    }

    /**
     * The scope is ignored, so every scope reads the same site value, unlike Teamcenter, which
     * reads the preference at the scope given.
     */
    public String[] getStringArray(int scope, String name) {
        List<String> values = session.list("pref." + name);
        return values.isEmpty() ? null : values.toArray(new String[0]);
    }

    public String getString(int scope, String name) {
        return session.setting("pref." + name);
    }
}
