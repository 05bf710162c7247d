/*
 * Provides a left-aligned button whose default background is made fully transparent rather than
 * removed. When the isPic field is true, onDraw paints a decoded bitmap near the right edge before
 * the text; the bitmap starts as the arrow drawable and can be swapped with setIcon, which also
 * forces a redraw. The second constructor sizes the button from the display width and the number
 * of widgets in the row, and labels it from the widget at Jposition.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.TestViewEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.List;

public class BaseButton extends Button {
	public int width = 0;
	private int resourceId = 0;
	private Bitmap bitmap;
	private boolean isPic;

	public BaseButton(Activity context, boolean isPic, int textColor) {
		super(context);
		this.setClickable(true);
		this.setPadding(0, 4, 0, 0);
		this.getBackground().setAlpha(0);
		if (isPic) {
			resourceId = R.drawable.arrow_right;
			bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		}
		this.setGravity(Gravity.LEFT | Gravity.CENTER);
		this.setTextColor(getResources().getColor(textColor));
	}

	public BaseButton(Activity context, TestViewEntity testViewEntity, int Jposition,
			List<WidgetEntity> data, String chooseval, boolean isPic,
			int textColor) {
		super(context);
		this.setClickable(true);
		this.setSingleLine(true);
		this.isPic = isPic;
		WindowManager windowManager = context.getWindowManager();
		width = windowManager.getDefaultDisplay().getWidth();
		if (isPic) {
			if (data.size() == 1) {
				this.setWidth(width * 5 / 6);
			} else {
				// leave room for the gap text next to each button
				int length = chooseval.length();
				if (length > 0) {
					// Each of the data.size() buttons shares five sixths of the display width,
					// minus 20 pixels per chooseval character: width 1080, two widgets and
					// chooseval "to" give 1080 * 5 / 6 / 2 - 2 * 20 = 410.
					this.setWidth(width * 5 / 6 / data.size() - length * 20);
				} else {
					this.setWidth(width * 5 / 6 / data.size());
				}
				
			}
		}
		// An empty value falls back to the name. A value is shown only when it neither starts with
		// "{" nor ends with "}", so JSON-like values leave the label unset here.
		if (IsNullOrEmpty.isEmpty(data.get(Jposition).getValue())) {
			if (!IsNullOrEmpty.isEmpty(data.get(Jposition).getName())) {
				this.setText(data.get(Jposition).getName());
			}
		} else {
			if (!data.get(Jposition).getValue().startsWith("{") && !data
					.get(Jposition).getValue().endsWith("}")) {
				this.setText(data.get(Jposition).getValue());
			}
		}
		if (!isPic) {
			this.setSingleLine(true);
			this.setMaxWidth(width / data.size());
		}
		this.setPadding(0, 4, 0, 0);
		this.getBackground().setAlpha(0);
		this.setSingleLine(true);
		if (isPic) {
			resourceId = R.drawable.arrow_right;
			bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		}
		this.setGravity(Gravity.LEFT | Gravity.CENTER);
		this.setTextColor(getResources().getColor(textColor));
	}

	public void setIcon(int drawableId) {
		bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isPic) {
			// The icon sits 20 pixels in from the measured right edge at a fixed 50 pixels from
			// the top. super.onDraw runs afterwards, so the text is drawn over it.
			int x = getMeasuredWidth() - bitmap.getWidth() - 20;
			int y = 50;
			Paint paint = null;
			canvas.drawBitmap(bitmap, x, y, paint);
		}
		super.onDraw(canvas);
	}

}
