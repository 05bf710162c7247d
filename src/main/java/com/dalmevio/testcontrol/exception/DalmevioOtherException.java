/*
 * A general-purpose checked Dalmevio exception built from a message, a cause or nothing at all.
 */
package com.dalmevio.testcontrol.exception;

public class DalmevioOtherException extends Exception implements DalmevioException {

	private static final long serialVersionUID = 1L;

	public DalmevioOtherException(String message) {
		super(message);
	}
	
	public DalmevioOtherException(){
		
	}
	
	public DalmevioOtherException(Throwable throwable){
		super(throwable);
	}

}
