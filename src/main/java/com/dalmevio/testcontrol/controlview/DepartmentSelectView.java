/*
 * Builds a department picker button. A JSON object value shows its department name and is saved
 * into the shared map under the widget id, keeping only department_id and department, after which
 * InitNavigation is notified. A value not wrapped in braces leaves the map unchanged here. A click
 * opens DepartmentActivity with the row and widget positions, widget id and name, and expects a
 * result under Global.INTENT_SEND.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.DepartmentActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentSelectView extends BaseButton {
	
	public DepartmentSelectView(final Activity context, final int i, final int j,
			final List<WidgetEntity> data, Map map, InitNavigation init,String chooseval,  boolean isPic, int color) throws JSONException {
		super(context, i, j, data,chooseval, isPic, color);
		String value = data.get(j).getValue();
		String name = data.get(j).getName();
		if (IsNullOrEmpty.isEmpty(value)) {
			if (!IsNullOrEmpty.isEmpty(name)) {
				this.setText(name);
			}
		} else {
			if (value.startsWith("{") && value.endsWith("}")) {
				JSONObject json = new JSONObject(value);
				this.setText(json.optString("department"));
				// Missing keys become empty strings, so {"department":"X"} stores department "X"
				// with an empty department_id.
				map.put(
						data.get(j).getId(),
						"{\"department_id\":\"" + json.optString("department_id")
								+ "\",\"department\":\""
								+ json.optString("department") + "\"}");
				init.updateMap(map);
			}
		}
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_department = new Intent(context,
						DepartmentActivity.class);
				intent_department.putExtra("position", i + "");
				intent_department.putExtra("departmentId", data.get(j).getId());
				intent_department.putExtra("Jposition", j + "");
				intent_department
						.putExtra("name", data.get(j).getName());
				context.startActivityForResult(intent_department,
						Global.INTENT_SEND);
				
			}
		});

	}

}
