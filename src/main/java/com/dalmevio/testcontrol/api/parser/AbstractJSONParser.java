/*
 * Base for parsers that unwrap a server envelope holding code, data and desc. The private
 * parserWrap checks code and either returns the data text or throws, and subclasses then turn that
 * text into T through parseInner. When getTitle gives a non-empty name, data is parsed as an
 * object and the titled field becomes the payload. The remaining fields are kept in jsonObjectExt
 * for getExtByTitle. Because that field is instance state overwritten on each titled parse,
 * getExtByTitle only reflects the latest titled parse on this instance.
 */
package com.dalmevio.testcontrol.api.parser;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.VersionEntity;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;
import com.dalmevio.testcontrol.exception.NonException;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJSONParser<T> implements JSONParser<T> {

	private final static String CODE = "code";
	private final static String DATA = "data";
	private final static String DESC = "desc";
	private static final String NAVIGATION = "Navigation";
	private static final String VERSION = "version";
	private static final String UPDATE = "update";

	/**
	 * Converts one object's JSON text into T; the list methods call it once per array element.
	 */
	protected abstract T parseInner(String jsonString) throws JSONException, DalmevioJSONException;

	protected abstract String getTitle();

	/**
	 * Parses a bare array with no envelope or code check; elements are read with getString, so
	 * objects reach parseInner as JSON text.
	 */
	protected final ArrayList<T> parserInnerList(String jsonArrayString) throws DalmevioJSONException {
		try {
			JSONArray jsonArray = new JSONArray(jsonArrayString);

			final int count = jsonArray.length();
			final ArrayList<T> resultArray = new ArrayList<T>(count);
			for (int i = 0; i < count; i++) {
				resultArray.add(parseInner(jsonArray.getString(i)));
			}
			return resultArray;
		} catch (JSONException e) {
			throw new DalmevioJSONException(e);
		}
	}

	/**
	 * Holds the unwrapped data object minus its title field; it is null until the first titled
	 * parse, and untitled parses leave it unchanged.
	 */
	protected JSONObject jsonObjectExt;

	@Override
	public final T parser(String jsonString) throws DalmevioJSONException, DalmevioServiceException {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			return parser(jsonObject);
		} catch (JSONException e) {
			throw new DalmevioJSONException(e);
		}
	}

	@Override
	public final T parser(JSONObject jsonObject) throws DalmevioJSONException, DalmevioServiceException {
		try {
			return parseInner(parserWrapObjectExt(jsonObject));
		} catch (JSONException e) {
			throw new DalmevioJSONException(e.getMessage());
		}
	}

	/**
	 * Static entry for callers who need only the data text and have no parser subclass.
	 */
	public static String parserWrapString(String resultString) throws DalmevioJSONException, DalmevioServiceException, JSONException {
		return parserWrap(new JSONObject(resultString));
	}

	private final JSONArray parserWrapListExt(JSONObject jsonObject) throws DalmevioJSONException, DalmevioServiceException {
		JSONArray jsonArray;
		try {
			if (getTitle() != null && !getTitle().equals("")) {
				jsonObjectExt = new JSONObject(parserWrap(jsonObject));
				// A missing or non-array title field throws here and becomes
				// DalmevioJSONException, whereas the object path's optString yields an empty
				// string instead.
				jsonArray = jsonObjectExt.getJSONArray(getTitle());
				// Removing the payload leaves only its sibling fields for getExtByTitle.
				jsonObjectExt.remove(getTitle());
			} else {
				jsonArray = new JSONArray(parserWrap(jsonObject));
			}
		} catch (JSONException e) {
			throw new DalmevioJSONException(e.getMessage());
		}
		return jsonArray;
	}

	private final String parserWrapObjectExt(JSONObject jsonObject) throws DalmevioJSONException, DalmevioServiceException {
		String data;
		try {
			if (getTitle() != null && !getTitle().equals("")) {
				jsonObjectExt = new JSONObject(parserWrap(jsonObject));
				data = jsonObjectExt.optString(getTitle());
				jsonObjectExt.remove(getTitle());
			} else {
				data = parserWrap(jsonObject);
			}
		} catch (JSONException e) {
			throw new DalmevioJSONException(e.getMessage());
		}
		return data;
	}

	// returns the "data" part for a non-negative code, otherwise throws according to the code
	private static String parserWrap(JSONObject jsonObject) throws DalmevioJSONException, DalmevioServiceException {

		int code;
		try {
			// A missing or non-integer code fails before data is looked at.
			code = jsonObject.getInt(CODE);
		} catch (JSONException e) {
			throw new DalmevioJSONException(e.getMessage());
		}

		String data = "";
		if (code >= 0) {
			// A missing data yields an empty string, and a nested value comes back as JSON text,
			// e.g. {"code":0,"data":{"a":1}} returns {"a":1}.
			data = jsonObject.optString(DATA);
		} else {

			switch (code) {

			case -142:
				// This case carries the whole response text instead of desc.
				throw new DalmevioServiceException(jsonObject.toString());
			case -405:
				// Codes -405, -999 and -403 still require desc to exist, or DalmevioJSONException
				// is thrown, yet the NonException carries an empty message.
				try {
					jsonObject.getString(DESC);
				} catch (JSONException e) {
					throw new DalmevioJSONException(e.getMessage());
				}
				throw new NonException("");
			case -999:
			case -403:
				try {
					jsonObject.getString(DESC);
				} catch (JSONException e) {
					throw new DalmevioJSONException(e.getMessage());
				}
				throw new NonException("");
			// A code of -1 throws NonException carrying the desc text.
			case -1:
				String errorDesc2;
				try {
					errorDesc2 = jsonObject.getString(DESC);
				} catch (JSONException e) {
					throw new DalmevioJSONException(e.getMessage());
				}
				throw new NonException(errorDesc2);
			// Any other negative code becomes DalmevioServiceException with desc as its message.
			default:
				String errorDesc;
				try {
					errorDesc = jsonObject.getString(DESC);
				} catch (JSONException e) {
					throw new DalmevioJSONException(e.getMessage());
				}
				throw new DalmevioServiceException(errorDesc);

			}
		}
		return data;
	}

	private static void parseNavigation(JSONObject jsonObject) {
		if (jsonObject.has(NAVIGATION)) {
			NavigationEntity entity = JSON.parseObject(jsonObject.optString(NAVIGATION), NavigationEntity.class);
		}
	}

	private static VersionEntity parseVersion(JSONObject jsonObject) {
		if (jsonObject.has(VERSION)) {
			// The value is stringified first, so fastjson gets the object's JSON text; null is
			// returned when the version key is absent.
			String versionString = "" + jsonObject.opt(VERSION);
			return JSON.parseObject(versionString, VersionEntity.class);
		} else {
			return null;
		}
	}

	@Override
	public final void parserList(String jsonString, Collection<T> list) throws DalmevioJSONException,
			DalmevioServiceException {
		try {
			JSONArray jsonArray = parserWrapListExt(new JSONObject(jsonString));
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				// If a later element fails, the elements already added stay in the caller's
				// collection.
				list.add(parseInner(jsonArray.getString(i)));
			}
		} catch (JSONException e) {
			throw new DalmevioJSONException(e.getMessage());
		}
	}

	@Override
	public final ArrayList<T> parserList(String jsonString) throws DalmevioJSONException, DalmevioServiceException {
		try {
			JSONArray jsonArray = parserWrapListExt(new JSONObject(jsonString));
			int count = jsonArray.length();
			ArrayList<T> listResult = new ArrayList<T>(count);
			for (int i = 0; i < count; i++) {
				listResult.add(parseInner(jsonArray.getString(i)));
			}
			return listResult;
		} catch (JSONException e) {
			throw new DalmevioJSONException(e.getMessage());
		}
	}

	public String getExtByTitle(String title) {
		// Returns an empty string before any titled parse or when the title is not among the
		// stored sibling fields.
		String result = "";
		if (jsonObjectExt != null) {
			if (jsonObjectExt.has(title)) {
				result = jsonObjectExt.optString(title);
			}
		}
		return result;
	}

}
