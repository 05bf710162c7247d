/*
 * Builds a full-width, centred button labelled with the title of entry i in data. When clicked, it
 * passes the action of widget j of that entry to ActionUtil, together with this button and the
 * shared map, and runs ActionClick. If that widget has no action, the click does nothing. The map
 * is kept in a field so the listener hands on the same instance it was constructed with.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.TestViewEntity;
import com.dalmevio.mse.util.ActionUtil;

import java.util.List;
import java.util.Map;

public class ActionButton extends Button {
	private Map map;
	private int width = 0;
	private Handler handler;

	public ActionButton(final Activity context, final int i, final int j,
			final List<TestViewEntity> data, Map map) {
		super(context);
		this.map = map;
		this.setClickable(true);
		WindowManager windowManager = context.getWindowManager();
		width = windowManager.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(50, 50, 50, 50);
		this.setLayoutParams(param);
		this.setGravity(Gravity.CENTER);
		// The width is two thirds of the display width, and integer division runs first: a
		// 1080-pixel display gives 1080 / 3 * 2 = 720.
		this.setWidth(width / 3 * 2);
		this.setBackgroundColor(getResources().getColor(
				R.color.main_color));
		this.setTextColor(0xffffffff);
		this.setText(data.get(i).getTitle());
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data.get(i).getWidget().get(j).getAction() != null) {
					ActionUtil act = new ActionUtil(context, data.get(i).getWidget().get(j).getAction(), 
							ActionButton.this, null, ActionButton.this.map, null);
					act.ActionClick();
				}
			}
		});
	}
	

}
