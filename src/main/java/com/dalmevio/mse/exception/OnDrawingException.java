/*
 * Checked exception whose constructors all funnel into the (message, cause) form. The no-argument
 * form uses the fixed errorMsg text and a null cause.
 */
package com.dalmevio.mse.exception;

public class OnDrawingException extends Exception {
    private static final String errorMsg="正在绘制";
    public OnDrawingException() {
       this(errorMsg);
    }

    public OnDrawingException(String message) {
        this(message,null);
    }

    public OnDrawingException(String message, Throwable cause) {
        super(message, cause);
    }
}
