/*
 * A button that shows a chosen district and region and opens an area picker on click. When the
 * stored value is a JSON object, it is shown as "district-region" and rewritten into the map as a
 * four-key JSON string. When there is no value, the widget name is shown in placeholder colour.
 * The picker is started for a result in single-select mode; this class does not update the text or
 * the map after picking.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.AreaSelectActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域选择控件
 * */
public class DefineRegionSelectView extends DefineBaseButton {

	public DefineRegionSelectView(final Activity context,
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
        	String valuetemp=widgetEntity.getValue();
        	String names =widgetEntity.getName();
        if(! IsNullOrEmpty.isEmpty(valuetemp)){
        	// Only brace-wrapped values are parsed. Any other non-empty value is neither shown nor
        	// written to the map here.
        	if(valuetemp.startsWith("{") && valuetemp.endsWith("}")){
        		JSONObject jsonObject=new JSONObject(valuetemp);
            	// Example: {"district":"East","region":"North"} shows "East-North". Missing keys
            	// become empty strings through optString, so a value with only a region shows
            	// "-North".
            	this.setText(jsonObject.optString("district")+"-"+jsonObject.optString("region"));
            	
            	// Copies just these four keys, so extra fields in the stored value are dropped
            	// from the submission and missing ones are sent as empty strings.
            	JSONObject jsonObject1=new JSONObject();
            	jsonObject1.put("district", jsonObject.optString("district"));
            	jsonObject1.put("district_id", jsonObject.optString("district_id"));
            	jsonObject1.put("region", jsonObject.optString("region"));
            	jsonObject1.put("region_id", jsonObject.optString("region_id"));
            	map.put(widgetEntity.getId(), jsonObject1.toString());
            	initNavigation.updateMap(map);
        	}
        	// A read-only widget that has a value is drawn in the main colour.
        	if(!isEdit){
        		this.setTextColor(getResources().getColor(R.color.main_color));
        	}
        }else if(!IsNullOrEmpty.isEmpty(names)){
        	// With no value, the name acts as placeholder text in the plain font colour.
        	this.setText(names);
        	this.setTextColor(getResources().getColor(R.color.font_text));
        }
		DefineRegionSelectView.this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AreaSelectActivity.class);
				// Asks the area picker for single-selection mode.
				intent.putExtra(Global.KEY_AREA_SELECT,Global.KEY_AREA_SINGLE_SELECT);
				intent.putExtra("id", widgetEntity.getId());
				intent.putExtra("name", widgetEntity.getName());
				intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
				context.startActivityForResult(intent, Global.INTENT_SEND);
			}
		});
	}
}
