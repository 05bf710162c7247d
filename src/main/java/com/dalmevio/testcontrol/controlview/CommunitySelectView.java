/*
 * Builds a button for a single district/region/community selection. A JSON object value is shown
 * as "district-region-community" and saved into the shared map under the widget id with the three
 * names and their ids, then InitNavigation is notified. A click opens CommunitySelectActivity in
 * single-select mode with the row and widget positions, widget id and name, and expects a result
 * under Global.INTENT_SEND. A malformed JSON value makes the constructor throw JSONException.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.CommunitySelectActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunitySelectView extends BaseButton {
	
	public CommunitySelectView(final Activity context, final int i, final int j,
			final List<WidgetEntity> data, Map map, InitNavigation init, String chooseval, boolean isPic, int color) throws JSONException {
		super(context, i, j, data, chooseval, isPic, color);
		String value = data.get(j).getValue();
		String name = data.get(j).getName();
		if (IsNullOrEmpty.isEmpty(value)) {
			if (!IsNullOrEmpty.isEmpty(name)) {
				this.setText(name);
			}
		} else {
			if (value.startsWith("{") && value.endsWith("}")) {
				JSONObject json = new JSONObject(value);
				this.setText(json.optString("district") + "-"
						+ json.optString("region") + "-"
						+ json.optString("community"));
				// optString returns "" for absent keys, so {"district":"A","region":"B"} is
				// labelled "A-B-". The stored string still holds all six keys, with the missing
				// ones empty.
				map.put(
						data.get(j).getId(),
						"{\"district\":\""
								+ json.optString("district")
								+ "\",\"district_id\":\""
								+ json.optString("district_id")
								+ "\",\"region\":\""
								+ json.optString("region")
								+ "\",\"region_id\":\""
								+ json.optString("region_id")
								+ "\",\"community\":\""
								+ json.optString("community")
								+ "\",\"community_id\":\""
								+ json.optString("community_id") + "\"}");
				init.updateMap(map);
			}
		}
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_areasingleselect = new Intent(context,
						CommunitySelectActivity.class);
				intent_areasingleselect.putExtra(Global.KEY_AREA_SELECT,
						Global.KEY_AREA_SINGLE_SELECT);
				intent_areasingleselect.putExtra("position", i + "");
				intent_areasingleselect.putExtra("areaselectId",
						data.get(j).getId());
				intent_areasingleselect.putExtra("Jposition", j + "");
				intent_areasingleselect.putExtra("name", data.get(j).getName());
				context.startActivityForResult(intent_areasingleselect,
						Global.INTENT_SEND);
			}
		});

	}

}
