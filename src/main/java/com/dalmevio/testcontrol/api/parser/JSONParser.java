/*
 * Declares how JSON text or an org.json JSONObject becomes a value of type T, either a single
 * value or a list of them.
 */
package com.dalmevio.testcontrol.api.parser;

import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public interface JSONParser<T> {

	public T parser(String jsonString) throws DalmevioJSONException, DalmevioServiceException;

	public T parser(JSONObject jsonObject) throws DalmevioJSONException, DalmevioServiceException, DalmevioJSONException, DalmevioServiceException;

	public ArrayList<T> parserList(String jsonArrayString) throws DalmevioJSONException, DalmevioServiceException;

	/**
	 * Fills a caller-owned collection, while the other parserList overload returns a new
	 * ArrayList.
	 */
	public void parserList(String jsonArrayString, Collection<T> list) throws DalmevioJSONException, DalmevioServiceException;

}
