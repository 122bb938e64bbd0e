// Stand-in for the Teamcenter services: a service error.
package com.teamcenter.schemas.soa._2006_03.exceptions;

public class ServiceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }
}
