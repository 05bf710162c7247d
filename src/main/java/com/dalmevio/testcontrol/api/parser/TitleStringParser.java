/*
 * Returns the JSON text itself as the parsed String, and reports the title given at construction
 * through getTitle.
 */
package com.dalmevio.testcontrol.api.parser;

import com.dalmevio.testcontrol.exception.DalmevioJSONException;

import org.json.JSONException;

public class TitleStringParser extends AbstractJSONParser<String> {

	private String mTitle;

	public TitleStringParser(String title) {
		mTitle = title;
	}

	@Override
	protected String parseInner(String jsonString) throws JSONException, DalmevioJSONException {
		// No conversion happens here: the text passed in is the result.
		return jsonString;
	}

	@Override
	protected String getTitle() {
		return mTitle;
	}

}
