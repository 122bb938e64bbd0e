// Stand-in for the Teamcenter rich client: the user service that runs server functions by name.
package com.teamcenter.rac.kernel;

public class TCUserService {
    private final TCSession session;

    TCUserService(TCSession session) {
        this.session = session;
    }

    public Object call(String name, Object[] args) throws TCException {
        throw new TCException("unknown user service: " + name);
    }
}
