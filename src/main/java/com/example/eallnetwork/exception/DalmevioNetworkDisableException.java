/*
 * Checked exception signalling that the network is unavailable; its four constructors pass the
 * message and cause straight to Exception.
 */
package com.example.eallnetwork.exception;

/**
 * 网络不可用时抛出该异常
 */
public class DalmevioNetworkDisableException extends Exception implements DalmevioException {


    /**
     * A fixed serial id keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 7747246369614076711L;

    public DalmevioNetworkDisableException() {
        super();
    }

    public DalmevioNetworkDisableException(String message, Throwable cause) {
        super(message, cause);
    }

    public DalmevioNetworkDisableException(String message) {
        super(message);
    }

    public DalmevioNetworkDisableException(Throwable cause) {
        super(cause);
    }

}
