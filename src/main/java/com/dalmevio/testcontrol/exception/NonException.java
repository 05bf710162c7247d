/*
 * Subclass of DalmevioServiceException, so any catch for that type also catches this one; the
 * marker interface is already inherited from the superclass.
 */
package com.dalmevio.testcontrol.exception;

public class NonException extends DalmevioServiceException implements DalmevioException{

	private static final long serialVersionUID = 1L;

	public NonException(Throwable cause) {
		super(cause);
	}

	public NonException(String message) {
		super(message);
	}

	public NonException(String message, Throwable cause) {
		super(message, cause);
	}

}
