/*
 * Shows a chosen district, region and community and opens CommunitySelectActivity in single-select
 * mode when clicked. A preset value that is a JSON object is shown as a hyphen-joined path, and a
 * copy reduced to the six district, region and community fields is stored in the form map. With no
 * value, the widget name is shown as prompt text. The result is returned through whichever
 * activity starts the picker.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.CommunitySelectActivity;
import com.dalmevio.mse.activity.ViewPageActivity;
import com.dalmevio.mse.entity.DistrictEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区选择器插件
 */

public class DefineCommunitySelectView extends DefineBaseButton {
    DistrictEntity entity;

    /**
     * 小区选择器插件
     *
     * @param widgetEntity  可以修改信息的一个组件
     * @param widgetPadding 组件的padding
     * @param initNavigation 用于整合表单信息
     */
    public DefineCommunitySelectView(Activity context, final WidgetEntity widgetEntity,
                                     final int widgetPadding, final boolean isPic, String base_uri,
                                     String uri, final Map<String, String> map,
                                     final InitNavigation initNavigation, int width, boolean isSwipEnabled) throws JSONException {
        // An unparseable preset value makes new JSONObject throw, and the exception leaves this
        // constructor to the caller.
        super(context, widgetEntity, widgetPadding, isPic, base_uri, uri, map, initNavigation, width, isSwipEnabled);
        String value = widgetEntity.getValue();
        String hitString = widgetEntity.getName();
        //如果选定了，那样就做相应的处理
        if (!IsNullOrEmpty.isEmpty(value)) {
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(value);
                // Only the six known keys are copied, and missing keys become empty strings
                // through optString, so the stored JSON always has the same shape.
                JSONObject obJectTemp = new JSONObject();
                obJectTemp.put("district", jsonObject.optString("district"));
                obJectTemp.put("district_id", jsonObject.optString("district_id"));
                obJectTemp.put("region", jsonObject.optString("region"));
                obJectTemp.put("region_id", jsonObject.optString("region_id"));
                obJectTemp.put("community", jsonObject.optString("community"));
                obJectTemp.put("community_id", jsonObject.optString("community_id"));
                // For example, district "D", region "R" and community "C" give the text "D-R-C".
                setText(jsonObject.optString("district") + "-" + jsonObject.optString("region")
                        + "-" + jsonObject.optString("community"));
                map.put(widgetEntity.getId(), obJectTemp.toString());
                initNavigation.updateMap(map);
            }
            if (!isPic) {
                setTextColor(getResources().getColor(R.color.main_color));
            }
        } else if (!IsNullOrEmpty.isEmpty(hitString)) {
            setText(hitString);
            setTextColor(getResources().getColor(R.color.font_text));
        }
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intentSelectDistrict = new Intent(context, CommunitySelectActivity.class);
                intentSelectDistrict.putExtra(Global.KEY_AREA_SELECT, Global.KEY_AREA_SINGLE_SELECT);
                intentSelectDistrict.putExtra("id", widgetEntity.getId());
                intentSelectDistrict.putExtra("name", widgetEntity.getName());
                intentSelectDistrict.putExtra("placeHolder", widgetEntity.getPlaceholder());
                // When the host is embedded in a ViewPageActivity, the parent starts the picker,
                // so the result is delivered to the parent.
                if (context.getParent() instanceof ViewPageActivity) {
                    context.getParent().startActivityForResult(intentSelectDistrict, Global.INTENT_SEND);
                } else {
                    context.startActivityForResult(intentSelectDistrict, Global.INTENT_SEND);
                }


            }
        });


    }
}
