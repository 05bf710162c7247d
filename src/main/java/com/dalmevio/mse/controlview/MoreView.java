/*
 * Builds a button-like control from one WidgetEntity in a list and labels it with the entity's
 * value or, failing that, its name. The first constructor also makes a tap run the entity's action
 * through ActionUtil with the shared map. The second, which takes an extra flag, sets only the
 * label.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.view.View;

import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

public class MoreView extends BaseButton {

    /**
     * The entry at position is read both now and when the button is tapped, so the list must still
     * hold that index at click time.
     */
    public MoreView(final Activity context, int position_img, final int position,
                    final List<WidgetEntity> widgetEntity, final Map map, String name,
                    boolean fromDetail, int value_name) {
        super(context, null, position, widgetEntity, name, fromDetail, value_name);
        String value = widgetEntity.get(position).getValue();
        String content_str = widgetEntity.get(position).getName();
        // Value wins over name. When both are empty, the text is left untouched here.
        if (!IsNullOrEmpty.isEmpty(value)) {//如果有值显示值
            this.setText(value);
        } else {
            if (!IsNullOrEmpty.isEmpty(content_str)) {
                this.setText(content_str);
            }
        }
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap with no action does nothing. Otherwise a fresh ActionUtil is built on each
                // click, and it gets the map passed at construction.
                if (widgetEntity.get(position).getAction() != null) {
                    ActionUtil actionUtil = new ActionUtil(context,
                            widgetEntity.get(position).getAction(), null, map, null, null);
                    actionUtil.ActionClick();
                }

            }
        });
    }

    /**
     * The view_only flag is never read. Choosing this overload is what leaves the button without a
     * click listener.
     */
    public MoreView(final Activity context, int position_img, final int position,
                    final List<WidgetEntity> widgetEntity, final Map map, String name,
                    boolean fromDetail, int value_name, boolean view_only) {
        super(context, null, position, widgetEntity, name, fromDetail, value_name);
        String value = widgetEntity.get(position).getValue();
        String content_str = widgetEntity.get(position).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {//如果有值显示值
            this.setText(value);
        } else {
            if (!IsNullOrEmpty.isEmpty(content_str)) {
                this.setText(content_str);
            }
        }
    }
}
