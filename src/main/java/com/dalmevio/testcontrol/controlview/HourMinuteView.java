/*
 * A button for a time value. If the entry already has a value, the constructor stores it in the
 * shared map under the entry id and pushes the map to navigation. A click opens TimeActivity with
 * the entry id, its row position, its index within the row and its name, and asks for a result
 * with request code Global.INTENT_SEND.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.TimeActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

/**
 * 分钟按钮
 */
public class HourMinuteView extends BaseButton {

    public HourMinuteView(final Activity context, final int position, final int index,
                          final List<WidgetEntity> widgetEntity, final Map map, final InitNavigation initNavigation,
                          String gap, boolean isPic, int color) {
        super(context, position, index, widgetEntity, gap, isPic, color);

        String value = widgetEntity.get(index).getValue();
        // An empty value leaves the map untouched, so the id gets no entry until a value is
        // supplied.
        if (!IsNullOrEmpty.isEmpty(value)) {
            map.put(widgetEntity.get(index).getId(), value);
            initNavigation.updateMap(map);
        }

        this.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent_time = new Intent(context, TimeActivity.class);
                intent_time.putExtra("timeId", widgetEntity.get(index).getId());
                // Position and index travel as strings, not ints.
                intent_time.putExtra("position", position + "");
                intent_time.putExtra("Jposition", index + "");
                intent_time.putExtra("name", widgetEntity.get(index).getName());
                context.startActivityForResult(intent_time, Global.INTENT_SEND);
            }
        });
    }
}
