/*
 * A button labelled with the entry's value, or with its name when the value is empty. A click
 * hands the entry's action, the Handler and the shared map to a new ActionUtil and runs it.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

public class MoreView extends BaseButton {

	public MoreView(final Activity context, final int position,
			final int index, final List<WidgetEntity> widgetEntity,
			final Map map, final InitNavigation initNavigation, String gap,
			boolean isPic, final Handler handler, int color) {
		super(context, position, index, widgetEntity, gap, isPic, color);

		String value = widgetEntity.get(index).getValue();
		String name = widgetEntity.get(index).getName();
		// The value wins over the name. When both are empty, the label set by BaseButton stays.
		if (!IsNullOrEmpty.isEmpty(value)) {
			this.setText(value);
		} else if (!IsNullOrEmpty.isEmpty(name)) {
			this.setText(name);
		}

		/**
		 * 动作执行事件监听
		 */
		this.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// An entry without an action makes the click do nothing. Each click builds a fresh
				// ActionUtil.
				if (widgetEntity
						.get(index).getAction() != null) {
					ActionUtil au = null;

					au = new ActionUtil(context, widgetEntity
							.get(index).getAction(), null, handler,
							map, null, null);
					au.ActionClick();
				}
			}
		});
	}
}
