/*
 * A checked exception for JSON failures, outside the IOException family, with the usual message
 * and cause constructors.
 */
package com.dalmevio.testcontrol.exception;

public class DalmevioJSONException extends Exception implements DalmevioException {

	private static final long serialVersionUID = 1L;

	public DalmevioJSONException(String message) {
		super(message);
	}

	public DalmevioJSONException(Throwable cause) {
		super(cause);
	}

	public DalmevioJSONException(String message, Throwable cause) {
		super(message, cause);
	}

}
