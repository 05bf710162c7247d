/*
 * A button that shows a selected user and opens the user selection activity on click. A JSON value
 * shows its "username" and is stored again with only department_id, user_id and username. When
 * there is no value, the name is shown as a placeholder in the plain font colour. The picker is
 * started for a result with the widget id, name and placeholder; nothing here updates the button
 * after picking.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.UserSelectActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 用户选择控件
 */
public class DefineUserSelectView extends DefineBaseButton {
	public DefineUserSelectView(final Activity context,
			final WidgetEntity widgetEntity,
			int baseId,
			boolean isEdit,
			String baseColor,
			String baseTextColor,
			final Map<String, String> map,
			final InitNavigation initNavigation,
			int inputType,
			boolean isVerify) throws JSONException{
		super(context, widgetEntity, baseId, isEdit, baseColor, baseTextColor, map,
				initNavigation, inputType, isVerify);
		String valueTemp=widgetEntity.getValue();
		String names= widgetEntity.getName();
		if(!IsNullOrEmpty.isEmpty(valueTemp)){
		// A non-JSON value is neither displayed nor stored here.
		if(valueTemp.startsWith("{") && valueTemp.endsWith("}")){
			JSONObject jsonObject=new JSONObject(valueTemp);
			this.setText(jsonObject.optString("username"));
			// Example: {"user_id":"u1","username":"Ann","role":"x"} is stored with department_id
			// as an empty string plus user_id and username. The role field is dropped.
			JSONObject jsonObjectTemp = new JSONObject();
			jsonObjectTemp.put("department_id", jsonObject.optString("department_id"));
			jsonObjectTemp.put("user_id", jsonObject.optString("user_id"));
			jsonObjectTemp.put("username", jsonObject.optString("username"));
			map.put(widgetEntity.getId(), jsonObjectTemp.toString());
			initNavigation.updateMap(map);
		}
		// A read-only widget that has a value is drawn in the main colour.
		if(!isEdit){
			this.setTextColor(getResources().getColor(R.color.main_color));
		}
	}else if(!IsNullOrEmpty.isEmpty(names)){
		this.setText(names);
		this.setTextColor(getResources().getColor(R.color.font_text));
	}


	DefineUserSelectView.this.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,UserSelectActivity.class);
			intent.putExtra("id", widgetEntity.getId());
			intent.putExtra("name", widgetEntity.getName());
			intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
			// Uses the shared request code Global.INTENT_SEND, like the other picker widgets.
			context.startActivityForResult(intent, Global.INTENT_SEND);
		}
	});
	}
}
