/*
 * A form button for keyword selection that takes a stored value, either plain text or a JSON
 * object with keyword and field, and shows it as its label. It records the pair as JSON in the
 * shared id-to-value map and pushes the map to the navigation helper. A tap passes the
 * '#'-separated choices and the current field to FuzzyQueryActivity, and the result comes back to
 * the host activity under Global.INTENT_SEND.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.FuzzyQueryActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefineKeyWordSelect extends DefineBaseButton {

	@SuppressWarnings("unchecked")
	public DefineKeyWordSelect(final Activity context, final WidgetEntity widgetEntity,
			int index, boolean isEdit, String id, final String compid,
			final Map<String, String> map, final InitNavigation navigation,
			int tag, boolean isDelete) throws JSONException {
		super(context, widgetEntity, index, isEdit, id, compid, map, navigation,
				tag, isDelete);
		if (!IsNullOrEmpty.isEmpty(widgetEntity.getValue())) {
			
			String keyword = "";
			String filed = "";
			
			// The value counts as plain text only when it neither starts with '{' nor ends with
			// '}'. A value with just one brace matches neither branch and leaves the label
			// unchanged.
			if (!widgetEntity.getValue().startsWith("{") 
					&& !widgetEntity.getValue().endsWith("}")) {
				setText(widgetEntity.getValue());
			} else if (widgetEntity.getValue().startsWith("{")
					&& widgetEntity.getValue().endsWith("}")) {
				JSONObject jsonObj = new JSONObject(widgetEntity.getValue());
				keyword = jsonObj.optString("keyword");
				filed = jsonObj.optString("field");
				
				// For example, {"keyword":"abc","field":"name"} is shown as "abc:name"; if either
				// part is empty, no text is set.
				if (!IsNullOrEmpty.isEmpty(keyword) && !IsNullOrEmpty.isEmpty(filed)) {
					setText(keyword + ":" + filed);
				}
			}
			
			// For a plain-text value, keyword and field stay empty, so the stored JSON holds two
			// empty strings.
			map.put(widgetEntity.getId(), "{\"keyword\":\"" + keyword +"\""
					+ ",\"field\":\"" + filed +"\"" +
					"}");
			navigation.updateMap(map);
			if (!isEdit) {
				setTextColor(getResources().getColor(R.color.main_color));
			}
		} else {
			// With no value, the name acts as a prompt in the plain font colour.
			if (!IsNullOrEmpty.isEmpty(widgetEntity.getName())) {
				setText(widgetEntity.getName());
				setTextColor(getResources().getColor(R.color.font_text));
			}
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, a select string of "a#b#c" gives the three choices a, b and c.
				List<String> fuzzyQueryData = Arrays.asList(widgetEntity.getSelect().split("#"));
				String s = map.get(widgetEntity.getId());
				// If the map has no entry, this becomes "null", which fails to parse, so the field
				// stays empty.
				String getData = "" + s;
				String filed = "";
				try {
					filed = new JSONObject(getData).optString("field");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(context, FuzzyQueryActivity.class);
				intent.putExtra("fuzzyQueryData", (Serializable) fuzzyQueryData);
				intent.putExtra("id", widgetEntity.getId());
				intent.putExtra("name", widgetEntity.getName());
				intent.putExtra("filed", filed);
				intent.putExtra("isSearch", false);
				intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
				context.startActivityForResult(intent, Global.INTENT_SEND);
			}
		});
		
	}


}
