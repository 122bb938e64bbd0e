// Stand-in for the Teamcenter rich client: a user of the organisation.
package com.teamcenter.rac.kernel;

public class TCComponentUser extends TCComponent {
    public TCComponentUser(String userId) {
        super("User");
        set("user_id", userId);
        set("object_string", userId);
    }

    static TCComponentUser named(String userId) {
        return (TCComponentUser) named("User", "user_id", userId);
    }

    public String getUserId() throws TCException {
        return getProperty("user_id");
    }
}
