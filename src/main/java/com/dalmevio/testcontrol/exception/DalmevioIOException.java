/*
 * A checked IOException carrying the DalmevioException marker.
 */
package com.dalmevio.testcontrol.exception;

import android.annotation.SuppressLint;

import java.io.IOException;

public class DalmevioIOException extends IOException implements DalmevioException{

	private static final long serialVersionUID = 1870937601922365227L;

	/**
	 * Only the cause's message text is kept; the cause itself is not attached, so getCause()
	 * returns null and the original stack trace is lost.
	 */
	public DalmevioIOException(Throwable cause) {
		super(cause.getMessage());
	}

	public DalmevioIOException(String detailMessage) {
		super(detailMessage);
	}

	@SuppressLint("NewApi")
	public DalmevioIOException(String message, Throwable cause) {
		super(message, cause);
	}

}
