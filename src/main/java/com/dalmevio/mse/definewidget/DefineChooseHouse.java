/*
 * Shows a chosen house record and opens a list, detail or mixed-list activity for a result when
 * clicked. A preset JSON value supplies the shown text from its "show_value" key, and the raw
 * value is registered in the form map. On each click, the widget's uri_param pairs are merged into
 * mapPost, which is sent to the chosen activity along with the base URI joined to the widget's
 * URI.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.MixedListActivity;
import com.dalmevio.mse.activity.MyListActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 輸入框中選取房源
 */

public class DefineChooseHouse extends DefineBaseButton {
    /**
     * Accumulates uri_param pairs across clicks; keys are overwritten but never removed.
     */
    private HashMap<String, String> mapPost = new HashMap();

    public DefineChooseHouse(Activity activity, final WidgetEntity widgetEntity,
                             final int padding, final boolean isPic,
                             String base_uri, String uri,
                             final Map<String, String> map, final InitNavigation initNavigation,
                             int width, boolean isSwipEnabled) {
        super(activity, widgetEntity, padding, isPic, base_uri, uri, map, initNavigation, width, isSwipEnabled);
        setTextColor(getResources().getColor(R.color.main_color));
        String value = widgetEntity.getValue();
        String id = widgetEntity.getId();
        JSONObject jsonTemp;
        try {
            // The value must be a JSON object string; if parsing throws, the map registration
            // after it is skipped as well.
            if (!TextUtils.isEmpty(value)) {
                jsonTemp = new JSONObject(value);
                setText(jsonTemp.optString("show_value"));
            }
            // The id is stored even when the value is empty or null, so the form always knows the
            // field.
            map.put(id, value);
            initNavigation.updateMap(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setOnClickListener(view -> {
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getUri_param())) {
                getUri_param(widgetEntity.getUri_param());
            }
            // MyListActivity is the default; a choose type of "Detail" or "MixedList" replaces it,
            // and any other value keeps the default.
            Intent intentList = new Intent(activity,MyListActivity.class);
            if(widgetEntity.getChoose_widget_type()!=null && widgetEntity.getChoose_widget_type().equals("Detail")){
                intentList = new Intent(activity, DetailActivity.class);
            }else  if(widgetEntity.getChoose_widget_type()!=null && widgetEntity.getChoose_widget_type().equals("MixedList")){
                intentList = new Intent(activity, MixedListActivity.class);//混合列表
            }

            intentList.putExtra("actionUri", baseUri + widgetEntity.getUri()); //传递uri
            intentList.putExtra("postMap", mapPost);
            activity.startActivityForResult(intentList, Global.INTENT_SEND);
        });
    }

    /**
     * 获取uri_param
     *
     * @param uri_param
     */
    private void getUri_param(String uri_param) {
        // An empty value or the literal "{}" adds nothing.
        if (!IsNullOrEmpty.isEmpty(uri_param) && !uri_param.equals("{}")) {

            try {
                JSONObject jsonObject = new JSONObject(uri_param);
                Iterator iterator = jsonObject.keys();

                // For example, {"a":"1","b":"2"} puts a=1 and b=2 into mapPost; if parsing fails
                // partway, the pairs already copied stay.
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String values = jsonObject.getString(key);
                    mapPost.put(key, values);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

}
