/*
 * A button that opens MapLocationActivity with the entry id, row position, index within the row
 * and name, and asks for a result with Global.INTENT_SEND; it does not read or write any shared
 * map.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.MapLocationActivity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.Global;

import java.util.List;

/**
 * 地图地址输入按钮
 */
public class MapLocationView extends BaseButton {

	public MapLocationView(final Activity context, final int position,
			final int index, final List<WidgetEntity> widgetEntity, String gap,
			boolean isPic,int color) {
		super(context, position, index, widgetEntity, gap, isPic,color);

		this.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, MapLocationActivity.class);
				intent.putExtra("maplocationId", widgetEntity.get(index).getId());
				// Position and index are sent as strings.
				intent.putExtra("position", position + "");
				intent.putExtra("Jposition", index + "");
				intent.putExtra("name", widgetEntity.get(index).getName());
				context.startActivityForResult(intent, Global.INTENT_SEND);
			}
		});
	}
}
