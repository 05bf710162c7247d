/*
 * Shows a chosen department and opens DepartmentActivity for a result when clicked. A preset JSON
 * object value displays its "department" field, and a two-field JSON string of department_id and
 * department is stored in the form map. With no value, the widget name is shown as prompt text.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DepartmentActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部门选择插件
 */

public class DefineDepartmentSelectView extends DefineBaseButton {

    /**
     * 部门选择插件
     *
     * @param widgetEntity  可以修改信息的一个组件
     * @param widgetPadding 组件的padding
     * @param initNavigation 用于整合表单信息
     */
    public DefineDepartmentSelectView(Activity context, final WidgetEntity widgetEntity,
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
                setText(jsonObject.optString("department"));
                // Builds the stored JSON by hand; for example, id "7" and name "Sales" give
                // {"department_id":"7","department":"Sales"}.
                map.put(widgetEntity.getId(),
                        "{\"department_id\":" + "\"" + jsonObject.optString("department_id") + "\""
                                + "," + "\"department\":" + "\"" + jsonObject.optString("department") + "\"" + "}");
                initNavigation.updateMap(map);
            }
            // The main colour is applied for any non-empty value, even one that is not a JSON
            // object.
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
                Intent intentSelectDistrict = new Intent(context, DepartmentActivity.class);
                intentSelectDistrict.putExtra("id", widgetEntity.getId());
                intentSelectDistrict.putExtra("name", widgetEntity.getName());
                intentSelectDistrict.putExtra("placeHolder", widgetEntity.getPlaceholder());
                // Unlike the community picker, this always starts from the given activity, so the
                // result returns there.
                context.startActivityForResult(intentSelectDistrict, Global.INTENT_SEND);

            }
        });


    }
}
