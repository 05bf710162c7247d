/*
 * A checked Dalmevio exception for service-level failures. It is the superclass of NonException.
 */
package com.dalmevio.testcontrol.exception;

public class DalmevioServiceException extends Exception implements DalmevioException {

	private static final long serialVersionUID = 1L;

	public DalmevioServiceException(Throwable cause) {
		super(cause);
	}

	public DalmevioServiceException(String message) {
		super(message);
	}

	public DalmevioServiceException(String message, Throwable cause) {
		super(message, cause);
	}

}
