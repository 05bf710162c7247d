/*
 * A button for a building, unit and room code that shows the stored value and opens the room code
 * picker on click. A plain value is only displayed. A JSON value is displayed as
 * "block-unit-room_code" and its original string is put into the submission map. The click sends
 * the widget id, the current text, the name and the navigation object's map, and waits for a
 * result with Global.INTENT_SEND.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.mse.activity.RoomCodeActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 房间代码
 *
 */
public class DefineRoomCode extends DefineBaseButton {

	public DefineRoomCode(final Activity activity,final WidgetEntity widgetEntity,
			int baseId , boolean isEdit , String baseColor , String baseTextColor,
			final Map<String,String> map,final InitNavigation initNavigation, int inputType ,
			boolean isVerify) throws JSONException {
		super(activity, widgetEntity, baseId, isEdit, baseColor, baseTextColor, map, initNavigation, inputType,
				isVerify);
				if(!IsNullOrEmpty.isEmpty(widgetEntity.getValue())){
		        	// Both conditions must hold here, so a value with only one of the two braces
		        	// matches neither branch and is ignored.
		        	if(!widgetEntity.getValue().startsWith("{") && !widgetEntity.getValue().endsWith("}")){
		        		// A plain value is displayed but not written to the map.
		        		this.setText(widgetEntity.getValue());
		        	//如果是楼栋和房间号编码的值是JSONObject，就要解析再放配置表
		        	}else if(widgetEntity.getValue().startsWith("{") && widgetEntity.getValue().endsWith("}") ){
		    			JSONObject jsonObject=new JSONObject(widgetEntity.getValue());
		    			// Example: {"block":"A","unit":"1","room_code":"101"} shows "A-1-101".
		    			// Missing keys show as empty parts.
		    			this.setText(jsonObject.optString("block")+"-"+jsonObject.optString("unit")+"-"+jsonObject.optString("room_code"));
		    			// Stores the original JSON string unchanged, so every key it holds is
		    			// submitted.
		    			map.put(widgetEntity.getId(), widgetEntity.getValue());
		    			initNavigation.updateMap(map);
		        	}
		        }
		setOnClickListener(v -> {
			Intent intent = new Intent(activity, RoomCodeActivity.class);
			intent.putExtra("id", widgetEntity.getId());
			// Sends the current display text, such as "A-1-101", along with the id.
			intent.putExtra("selectedStr", DefineRoomCode.this.getText().toString());
			intent.putExtra("post", (Serializable) initNavigation.getMap());
			intent.putExtra("name", widgetEntity.getName());
			activity.startActivityForResult(intent, Global.INTENT_SEND);
		});
	}
}
