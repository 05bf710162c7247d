/*
 * ListView that measures itself tall enough to show every row, for use inside a scrolling parent.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**做一个才可以在ScrollView正常显示的ListView，
 * 具体做法就是重写以下onMeasure方法。View的绘制过程（measure、layout、draw），
 * 最关键的就是测量的过程measure，这里需要在measure的过程中设置一个小小的参数，
 * 让ListView每次都按照最大的显示。
 *
 * */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// get the largest value that fits. With AT_MOST and that bound, ListView measures all rows
		// and takes their total height.
		int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
	}

	@Override
	public boolean isVerticalScrollBarEnabled() {
		return super.isVerticalScrollBarEnabled();
	}

}
