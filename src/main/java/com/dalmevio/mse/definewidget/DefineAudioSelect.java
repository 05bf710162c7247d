/*
 * A form button that, when tapped, opens AudioListActivity for its widget, handing it the entity's
 * sum and id.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.mse.activity.AudioListActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.InitNavigation;

import java.util.Map;

public class DefineAudioSelect extends DefineBaseButton {

    public DefineAudioSelect(final Activity activity, final WidgetEntity entity, int portion, boolean isPic, String font_color, String font_jst, Map<String, String> map, InitNavigation initNavigation, int height, boolean showIcon) {
        super(activity, entity, portion, isPic, font_color, font_jst, map, initNavigation, height, showIcon);

        setOnClickListener(v -> {
            Intent intent = new Intent(activity, AudioListActivity.class);
            intent.putExtra("sum", entity.getSum());
            intent.putExtra("id",entity.getId());
            // The host activity's onActivityResult must match request code 222 to receive this
            // screen's result. The request starts from the activity itself, not from a parent
            // activity.
            activity.startActivityForResult(intent,222);
        });

    }
}
