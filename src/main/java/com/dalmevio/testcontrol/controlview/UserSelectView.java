/*
 * Builds a button for one widget-list entry that shows a selected user and opens
 * UserSelectActivity to choose one. If the entry's value is wrapped in braces, the button shows
 * its username, rewrites the value into the shared map under the entry's id and then calls
 * initNavigation.updateMap. An empty value shows the entry's name instead. A click sends the
 * position, entry id, index and name, and startActivityForResult returns the reply to the hosting
 * activity under Global.INTENT_SEND.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.UserSelectActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSelectView extends BaseButton {
    public UserSelectView(final Activity context, final int position, final int index, final List<WidgetEntity> widgetEntity, final Map map, final InitNavigation initNavigation, String names, boolean is_show, int maxLength) throws JSONException {
        super(context, position, index, widgetEntity, names, is_show, maxLength);
        String value = widgetEntity.get(index).getValue();
        String name = widgetEntity.get(index).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Non-brace values are skipped: no text is set here and the map is left as it was.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(value);
                setText(jsonObject.optString("username"));
                // Only department_id, user_id and username are stored; for {"username":"u1"} both
                // ids become empty strings because optString returns an empty string for absent
                // keys.
                map.put(widgetEntity.get(index).getId(), "{\"department_id\":\"" + jsonObject.optString("department_id") + "\",\"user_id\":\"" + jsonObject.optString("user_id") + "\",\"username\":\"" + jsonObject.optString("username") + "\"}");
                initNavigation.updateMap(map);
            }
        } else {
            if (!IsNullOrEmpty.isEmpty(name)) {
                setText(name);
            }
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the region selector, no selection-mode extra is added, and position and
                // index are sent as Strings.
                Intent intent_department = new Intent(context, UserSelectActivity.class);
                intent_department.putExtra("position", "" + position);
                intent_department.putExtra("userselectId", widgetEntity.get(index).getId());
                intent_department.putExtra("Jposition", "" + index);
                intent_department.putExtra("name", widgetEntity.get(index).getName());
                context.startActivityForResult(intent_department, Global.INTENT_SEND);
            }
        });
    }
}
