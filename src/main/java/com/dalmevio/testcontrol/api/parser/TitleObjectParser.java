/*
 * Binds JSON text to an instance of a given ParserEntity subtype using fastjson, and reports an
 * optional title through getTitle.
 */
package com.dalmevio.testcontrol.api.parser;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.entity.ParserEntity;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;

import org.json.JSONException;

public class TitleObjectParser<T extends ParserEntity> extends AbstractJSONParser<T> {

	private String mTitle;
	private Class<T> mClazz;

	public TitleObjectParser(Class<T> clazz) {
		// No title given, so getTitle returns null for parsers built this way.
		this(null,clazz);
	}

	public TitleObjectParser(String title,Class<T> clazz) {
		mTitle = title;
		mClazz = clazz;
	}

	@Override
	protected T parseInner(String jsonString) throws JSONException, DalmevioJSONException {
		// fastjson maps the JSON fields onto mClazz, so the class must be bindable by fastjson.
		return JSON.parseObject(jsonString, mClazz);
	}

	@Override
	protected String getTitle() {
		return mTitle;
	}

}
