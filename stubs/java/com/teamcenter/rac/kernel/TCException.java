// Stand-in for the Teamcenter rich client: a server error.
package com.teamcenter.rac.kernel;

public class TCException extends Exception {
    private static final long serialVersionUID = 1L;

    public TCException(String message) {
        super(message);
    }
}
