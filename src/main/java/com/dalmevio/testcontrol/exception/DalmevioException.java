/*
 * Marker interface with no methods, letting the Dalmevio exception classes be treated as one
 * family.
 */
package com.dalmevio.testcontrol.exception;

public interface DalmevioException {

}
