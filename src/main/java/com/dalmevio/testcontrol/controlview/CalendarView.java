/*
 * Builds a single-line date button with a calendar icon that fills its parent, leaving a 5-pixel
 * right margin. A stored value is copied into the shared map under the widget id and
 * InitNavigation is notified; with no value, the widget name becomes the label. A click opens
 * CalendarActivity with empty year and month extras plus the widget id, row and widget positions
 * and name, and expects a result under Global.INTENT_SEND.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.CalendarActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

public class CalendarView extends BaseButton {
	
	public CalendarView(final Activity context, final int i, final int j,
			final List<WidgetEntity> data, Map map, InitNavigation init, String chooseval, boolean isPic, int color) {
		super(context, i, j, data, chooseval,isPic, color);
		this.setSingleLine(true);
		this.setIcon(R.drawable.calendar);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 5, 0);
		this.setLayoutParams(params);
		String value = data.get(j).getValue();
		String name = data.get(j).getName();
		if (IsNullOrEmpty.isEmpty(value)) {
			if (!IsNullOrEmpty.isEmpty(name)) {
				this.setText(name);
			}
		} else {
			// The value is stored as is, without JSON parsing, and the label is not changed here.
			map.put(data.get(j).getId(), value);
			init.updateMap(map);
		}

		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_choose = new Intent();
				intent_choose.putExtra(Global.KEY_CALENDAR_YEAR, "");
				intent_choose.putExtra(Global.KEY_CALENDAR_MOUNTH, "");
				intent_choose.putExtra("calendarId", data.get(j).getId());
				intent_choose.putExtra("position", i+"");
				intent_choose.putExtra("Jposition", j+"");
				intent_choose.putExtra("name", data.get(j).getName());
				intent_choose.setClass(context, CalendarActivity.class);
				context.startActivityForResult(intent_choose, Global.INTENT_SEND);
			}
		});

	}

}
