/*
 * Shows a room code button for one widget entity, seeds the shared map with its stored value, and
 * on click opens RoomCodeActivity for a new pick. A stored value is either plain text or a JSON
 * object with block, unit and room_code, which is shown as "block-unit-room_code". The pick comes
 * back to the hosting activity under request code Global.INTENT_SEND.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.RoomCodeActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomCodeView extends BaseButton {
    public RoomCodeView(final Activity context, final int position, final int index, final List<WidgetEntity> widgetEntity, Map map, final InitNavigation initNavigation, String names, boolean is_show, int maxLength) throws JSONException {
        super(context, position, index, widgetEntity, names, is_show, maxLength);
        if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getValue())) {
            String block = null;
            String unit = null;
            String room_code = null;
            // Only a value that both starts with "{" and ends with "}" is parsed as JSON; a value
            // with just one of the braces sets no text but is still stored raw below.
            if (!widgetEntity.get(index).getValue().startsWith("{") && !widgetEntity.get(index).getValue().endsWith("}")) {
                setText(widgetEntity.get(index).getValue());
            } else if (widgetEntity.get(index).getValue().startsWith("{") && widgetEntity.get(index).getValue().endsWith("}")) {
                // optString yields "" for a missing key, so
                // {"block":"A","unit":"2","room_code":"301"} shows "A-2-301" and {"block":"A"}
                // shows "A--".
                JSONObject jsonObject = new JSONObject(widgetEntity.get(index).getValue());
                block = jsonObject.optString("block");
                unit = jsonObject.optString("unit");
                room_code = jsonObject.optString("room_code");
                setText(block + "-" + unit + "-" + room_code);

            }
            // block stays null unless the JSON branch ran, in which case the raw value is stored;
            // otherwise the object is rebuilt with just the three fields.
            map.put(widgetEntity.get(index).getId(), block == null ? widgetEntity.get(index).getValue() : "{\"block\":\"" + block + "\",\"unit\":\"" + unit + "\",\"room_code\":\"" + room_code + "\"}");
            initNavigation.updateMap(map);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RoomCodeActivity.class);
                intent.putExtra("roomcodeId", widgetEntity.get(index).getId());
                intent.putExtra("position", "" + position);
                intent.putExtra("selectedStr", getText().toString());
                // Sends the current form values from initNavigation along with the pick request.
                intent.putExtra("post", initNavigation.getValues());
                intent.putExtra("Jposition", "" + index);
                intent.putExtra("name", widgetEntity.get(index).getName());
                context.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
    }

}
