/*
 * A form button that opens MapLocationActivity, passing the widget's id, name and placeholder. The
 * host activity receives the picked location under the Global.INTENT_SEND request code.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.MapLocationActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;

import java.util.Map;

public class DefineMapLocation extends DefineBaseButton {

	public DefineMapLocation(final Activity context, final WidgetEntity widgetEntity,
			int index, boolean isEdit, String id, final String compid,
			final Map<String, String> map, final InitNavigation navigation,
			int tag, boolean isDelete) {
		super(context, widgetEntity, index, isEdit, id, compid, map, navigation,
				tag, isDelete);
		// Unlike the keyword button, this uses the main colour whether or not the form is in edit
		// mode.
		setTextColor(getResources().getColor(R.color.main_color));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MapLocationActivity.class);
				intent.putExtra("id", widgetEntity.getId());
				intent.putExtra("name", widgetEntity.getName());
				intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
				context.startActivityForResult(intent, Global.INTENT_SEND);
			}
		});
	}


}
