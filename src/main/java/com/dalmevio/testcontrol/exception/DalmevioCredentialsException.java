/*
 * A checked IOException for credential failures that also carries the DalmevioException marker, so
 * callers can catch it either as an I/O error or with the other Dalmevio errors.
 */
package com.dalmevio.testcontrol.exception;

import android.annotation.SuppressLint;

import java.io.IOException;

@SuppressWarnings("serial")
public class DalmevioCredentialsException extends IOException implements
        DalmevioException {

    public DalmevioCredentialsException() {
    }

    /**
     * Suppresses Android Lint's NewApi check for the cause-taking IOException constructors used
     * here and below.
     */
    @SuppressLint("NewApi")
    public DalmevioCredentialsException(Throwable cause) {
        super(cause);
    }

    public DalmevioCredentialsException(String message) {
        super(message);
    }

    @SuppressLint("NewApi")
    public DalmevioCredentialsException(String message, Throwable cause) {
        super(message, cause);
    }
}
