/*
 * Shows a cascading selection as a hyphen-joined label path and opens ScrollListViewActivity for a
 * result when clicked. At construction, a preset value that is a JSON array is turned into display
 * text and stored unchanged in the shared form map. The click passes the widget id, uri, name,
 * uri_param and the whole form map to the picker activity, so it can see the other field values.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.ScrollListViewActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 级联选择器插件
 */

public class DefineCascader extends DefineBaseButton {

    Activity mContext;
    JSONArray json = new JSONArray();
    private Map map;
    private WidgetEntity widgetEntity;

    /**
     * 级联选择器插件
     *
     * @param widgetEntity  可以修改信息的一个组件
     * @param widgetPadding 组件的padding
     * @param initNavigation 用于整合表单信息
     */
    public DefineCascader(Activity mContext, final WidgetEntity widgetEntity,
                          int widgetPadding, final boolean isPic, String base_uri,
                          String uri, final Map<String, String> map,
                          final InitNavigation initNavigation, int width, boolean isSwipEnabled)
            throws JSONException {
        super(mContext, widgetEntity, widgetPadding, isPic, base_uri, uri, map, initNavigation, width, isSwipEnabled);

        String value = widgetEntity.getValue();

        // These fields must be assigned before initViw runs, because it reads map and
        // widgetEntity.
        this.map = map;
        this.widgetEntity = widgetEntity;
        this.mContext = mContext;
        initViw(value);

        setOnClickListener(view -> {
            Intent intentSelectDistrict;
            intentSelectDistrict = new Intent(DefineCascader.this.mContext, ScrollListViewActivity.class);
            intentSelectDistrict.putExtra("id", widgetEntity.getId());
            intentSelectDistrict.putExtra("uri", widgetEntity.getUri());
            intentSelectDistrict.putExtra("name", widgetEntity.getName());
            // The cast requires the passed map's runtime class to implement Serializable, or a
            // ClassCastException is thrown on click.
            intentSelectDistrict.putExtra("postMap", (Serializable) map);
            intentSelectDistrict.putExtra("uri_param", widgetEntity.getUri_param());
            // The picked value comes back through the hosting activity's result with request code
            // Global.INTENT_SEND.
            DefineCascader.this.mContext.startActivityForResult(intentSelectDistrict, Global.INTENT_SEND);

        });
    }

    /**
     * Joins each element's "label" with hyphens; for example, three elements labelled A, B and C
     * give the text "A-B-C".
     */
    public void initViw(String value) {
        try {
            if (!IsNullOrEmpty.isEmpty(value)) {
                // A value not wrapped in square brackets is neither shown nor stored, but it still
                // gets the selected text colour below.
                if (value.startsWith("[") && value.endsWith("]")) {
                    JSONArray jsonArray = new JSONArray(value);
                    String districtString = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be a JSON object; any other element type raises a
                        // ClassCastException, which the JSONException handler does not catch.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        jsonObject.optString("key");
                        jsonObject.optString("value");
                        String label = jsonObject.optString("label");
                        if (i != jsonArray.length() - 1) {
                            districtString += (label + "-");
                        } else {
                            districtString += (label);
                        }
                    }
                    setText(districtString);
                    // The raw JSON array string is stored, not the joined labels, so the form
                    // sends the full key/value/label data.
                    map.put(widgetEntity.getId(), value);
                    initNavigation.updateMap(map);
                }
                // Picture widgets keep their default colour; other widgets turn the main colour
                // for any non-empty value.
                if (!isPic) {
                    setTextColor(getResources().getColor(R.color.main_color));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
