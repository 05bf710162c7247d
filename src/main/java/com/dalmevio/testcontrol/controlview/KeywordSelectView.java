/*
 * A fuzzy-search button. Its stored value is either plain text or a JSON object with "keyword" and
 * "field". The constructor shows that value as the label, or falls back to the entry name.
 * Whenever a value is present it also writes a rebuilt JSON string into the shared map and pushes
 * the map to navigation. A click splits the entry's '#'-separated options into a list and opens
 * FuzzyQueryActivity with them, asking for a result with Global.INTENT_SEND.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.FuzzyQueryActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模糊查询按钮
 */
public class KeywordSelectView extends BaseButton {

	public KeywordSelectView(final Activity context, final int position,
			final int index, final List<WidgetEntity> widgetEntity,
			final Map map, final InitNavigation initNavigation, String gap,
			boolean isPic,int color) throws JSONException {
		super(context, position, index, widgetEntity, gap, isPic,color);

		if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getValue())) {
			String keyword = "";
			String field = "";

			// This is the plain-text case: neither brace is present. A value with only one of the
			// braces matches neither branch and gets no label, though the map is still written.
			if (!widgetEntity.get(index).getValue().startsWith("{")
					&& !widgetEntity.get(index).getValue().endsWith("}")) {

				this.setText(widgetEntity.get(index).getValue());
			} else if (widgetEntity.get(index).getValue().startsWith("{")
					&& widgetEntity.get(index).getValue().endsWith("}")) {
				// A braced value that is not valid JSON throws JSONException, which passes out of
				// the constructor.
				JSONObject jsonObject = new JSONObject(widgetEntity.get(index).getValue());
				keyword = jsonObject.optString("keyword");
				field = jsonObject.optString("field");
				if (!IsNullOrEmpty.isEmpty(keyword)
						&& !IsNullOrEmpty.isEmpty(field)) {
					// Example: {"keyword":"a","field":"b"} shows "a:b"; if either part is empty,
					// no label is set.
					this.setText(keyword + ":" + field);
				}
			}
			// The map always gets a JSON string. For plain-text values, keyword and field are
			// still "", so the stored value is {"keyword":"","field":""}.
			map.put(widgetEntity.get(index).getId(), "{\"keyword\":\""
					+ keyword + "\",\"field\":\"" + field + "\"}");
			initNavigation.updateMap(map);
		} else if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getName())) {
			this.setText(widgetEntity.get(index).getName());
		}
		/**
		 * 模糊查询跳转
		 */
		this.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// 模糊查询字段（参数）
				// 服务器传值的形式为："摄影所#期房#二手房#出租房#学校",所以需要切割提取后放到集合list中
				String[] fuzzyQueryDatas = widgetEntity.get(index)
						.getSelect().split("#");
				// The list from Arrays.asList is fixed-size and serializable, which is what lets
				// the cast below pass it as an extra.
				List<String> listFuzzyQueryData = Arrays.asList(fuzzyQueryDatas);

				Intent intent_search = new Intent(context,
						FuzzyQueryActivity.class);
				intent_search.putExtra("fuzzyQueryData",
						(Serializable) listFuzzyQueryData);
				intent_search.putExtra("fuzzyQueryId", widgetEntity.get(index).getId());
				intent_search.putExtra("position", position + "");
				intent_search.putExtra("Jposition", index + "");
				intent_search.putExtra("name", widgetEntity.get(index).getName());
				context.startActivityForResult(intent_search, Global.INTENT_SEND);
			}
		});
	}
}
