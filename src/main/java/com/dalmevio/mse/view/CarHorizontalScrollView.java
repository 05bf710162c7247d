/*
 * A horizontal scroll view that can bring one child of its inner row into view, lining up that
 * child's right edge with the view's right edge.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class CarHorizontalScrollView extends HorizontalScrollView {

	public CarHorizontalScrollView(Context context) {
		super(context);
	}

	/**
	 * Adds up the measured widths of children 0 through position. For example, widths 100, 150 and
	 * 200 with position 2 give 450, so a 300-pixel view scrolls to 150. A sum that fits in the
	 * view scrolls back to 0, and an out-of-range position does nothing.
	 */
	private void resetScrollWidth(int position) {
		ViewGroup viewGroup = (ViewGroup) getChildAt(0);
		if(position >= 0 && position < viewGroup.getChildCount()){
			int duration = 0;
			for(int i = 0; i < position; i++){
				View button = viewGroup.getChildAt(i);
				button.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				duration += button.getMeasuredWidth();
			}
			View target = viewGroup.getChildAt(position);
			target.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			duration += target.getMeasuredWidth();
			
			if(duration < getWidth()){
				smoothScrollTo(0, 0);
			}else{
				// 滚动到目标子项的右边缘与可见区域右边缘对齐
				smoothScrollTo(duration - getWidth(), 0);
			}
		}
	}

}
