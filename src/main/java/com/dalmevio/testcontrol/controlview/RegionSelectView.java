/*
 * Builds a button for one widget-list entry that shows a chosen district and region and opens
 * AreaSelectActivity to pick them. The constructor reads the entry at index. If its value is
 * wrapped in braces, the button shows it as district-region, rewrites it into the shared map under
 * the entry's id and passes the map to initNavigation.updateMap. An empty value shows the entry's
 * name instead. A click starts the activity for a result, passing the row position and entry index
 * so the reply can be matched to this entry.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.AreaSelectActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionSelectView extends BaseButton {
    public RegionSelectView(final Activity context, final int position, final int index, final List<WidgetEntity> widgetEntity, Map map, final InitNavigation initNavigation, String names, boolean is_show, int maxLength) throws JSONException {
        super(context, position, index, widgetEntity, names, is_show, maxLength);
        String value = widgetEntity.get(index).getValue();
        String name = widgetEntity.get(index).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // A non-empty value without surrounding braces is skipped entirely: no text is set
            // here, the map is untouched, and the name is not used as a fallback.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(value);
                setText(jsonObject.optString("district") + "-" + jsonObject.optString("region"));
                // Only the four known keys are kept, and optString writes an absent key as an
                // empty string; for example {"district":"A","region":"B"} gives the text A-B and a
                // stored entry with empty district_id and region_id.
                map.put(widgetEntity.get(index).getId(), "{\"district\":\"" + jsonObject.optString("district") + "\",\"district_id\":\"" + jsonObject.optString("district_id") + "\",\"region\":\"" + jsonObject.optString("region") + "\",\"region_id\":\"" + jsonObject.optString("region_id") + "\"}");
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
                Intent intent_areasingleselect = new Intent(context, AreaSelectActivity.class);
                // The single-select flag is sent under Global.KEY_AREA_SELECT; position and index
                // go as String extras rather than ints.
                intent_areasingleselect.putExtra(Global.KEY_AREA_SELECT, Global.KEY_AREA_SINGLE_SELECT);
                intent_areasingleselect.putExtra("position", position + "");
                intent_areasingleselect.putExtra("areaselectId", widgetEntity.get(index).getId());
                intent_areasingleselect.putExtra("Jposition", index + "");
                intent_areasingleselect.putExtra("name", widgetEntity.get(index).getName());
                context.startActivityForResult(intent_areasingleselect, Global.INTENT_SEND);
            }
        });
    }
}
