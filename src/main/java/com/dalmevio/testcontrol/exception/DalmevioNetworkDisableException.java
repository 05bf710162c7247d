/*
 * A checked exception, not an IOException, for when the network is disabled. It offers all four
 * standard message and cause constructor combinations.
 */
package com.dalmevio.testcontrol.exception;

public class DalmevioNetworkDisableException extends Exception implements
		DalmevioException {

	private static final long serialVersionUID = 7747246369614076711L;

	/**
	 * Leaves both the message and the cause null.
	 */
	public DalmevioNetworkDisableException() {
		
	}
	
	public DalmevioNetworkDisableException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DalmevioNetworkDisableException(String detailMessage) {
		super(detailMessage);
	}

	public DalmevioNetworkDisableException(Throwable throwable) {
		super(throwable);
	}

}
