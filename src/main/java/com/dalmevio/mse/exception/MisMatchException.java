/*
 * Unchecked exception that only passes an optional message and cause to RuntimeException, so
 * callers need not declare it.
 */
package com.dalmevio.mse.exception;

public class MisMatchException extends RuntimeException {
    public MisMatchException() {
    }

    public MisMatchException(String message) {
        super(message);
    }

    public MisMatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
