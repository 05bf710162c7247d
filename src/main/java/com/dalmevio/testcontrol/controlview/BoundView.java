/*
 * Builds a button for a min/max range widget. A JSON object value such as {"min":"1","max":"5"} is
 * shown as "1-5" and written into the shared map under the widget id, after which InitNavigation
 * receives the updated map. When the widget's select string is a JSON array, its entries become
 * BoundEntity objects, and a click opens BoundActivity with them. The activity also receives the
 * current min and max split from the label, plus the row and widget positions, and is expected to
 * return a result under Global.INTENT_SEND. Malformed JSON in the value or select makes the
 * constructor throw JSONException.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.BoundActivity;
import com.dalmevio.testcontrol.entity.BoundEntity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundView extends BaseButton {

	public BoundView(final Activity context, final int i, final int j,
			final List<WidgetEntity> data, final Map map,
			final InitNavigation init, String chooseval, boolean ispic, int color) throws JSONException {
		super(context, i, j, data,chooseval,ispic, color);
		String value = data.get(j).getValue();
		String name = data.get(j).getName();
		if (IsNullOrEmpty.isEmpty(value)) {
			if (!IsNullOrEmpty.isEmpty(name)) {
				this.setText(name);
			}
		} else {
			if (value.startsWith("{") && value.endsWith("}")) {
				JSONObject json = new JSONObject(value);
				this.setText(json.optString("min") + "-"
						+ json.optString("max"));

				// Only min and max are kept in the stored string; any other keys in the value are
				// dropped.
				map.put(data.get(j).getId(),
						"{\"min\":\"" + json.optString("min")
								+ "\",\"max\":\"" + json.optString("max")
								+ "\"}");
				init.updateMap(map);
			}
		}
		if (data.get(j).getSelect().startsWith("[")
				&& data.get(j).getSelect().endsWith("]")) {
			String json = data.get(j).getSelect();
			JSONArray array = new JSONArray(json);
			final List<BoundEntity> boundEntities = new ArrayList<BoundEntity>();
			if (array != null && array.length() > 0) {
				for (int in = 0; in < array.length(); in++) {
					BoundEntity bounds = new BoundEntity();
					JSONObject entity = array.optJSONObject(in);
					bounds.setName(entity.optString("name"));
					bounds.setMax(entity.optString("max"));
					bounds.setMin(entity.optString("min"));
					boundEntities.add(bounds);
				}
			}
			this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String values = getText().toString();
					String min = "";
					String max = "";
					// The split uses limit -1 to keep a trailing empty part, so "3-" gives min "3"
					// and max "". A label without a dash, such as the plain name, sends both as
					// empty strings.
					if (values.contains("-")) {
						String[] t = values.split("-", -1);
						min = t[0];
						max = t[1];
					}
					Intent intent_bound = new Intent(context,
							BoundActivity.class);
					intent_bound.putExtra("boundId", data.get(j).getId());
					intent_bound.putExtra("boundData",
							(Serializable) boundEntities);
					// Positions are sent as strings, the form the receiving activity reads back.
					intent_bound.putExtra("position", i + "");
					intent_bound.putExtra("Jposition", j + "");
					intent_bound.putExtra("name", data.get(j).getName());
					intent_bound.putExtra("min", min);
					intent_bound.putExtra("max", max);
					context.startActivityForResult(intent_bound,
							Global.INTENT_SEND);
				}
			});
		}

	}

}
