/*
 * Vertical scroll view that copies each vertical scroll position onto one linked view of the same
 * type, keeping two columns aligned.
 */
package com.dalmevio.testcontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ZVscrollview extends ScrollView {

	
	 public ZVscrollview(Context context) {
	        this(context, null);
	    }

	 public ZVscrollview(Context context, AttributeSet attrs) {
	        this(context, attrs, 0);
	    }

	 public ZVscrollview(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }
	 
	 private ZVscrollview relativeView;
	 
	 public void setRelativeView(ZVscrollview relativeView) {
		this.relativeView = relativeView;
	}
	 
	int leftwidth;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only y is forwarded, with x 0; linking two views to each other makes each follow the
		// other, and with no partner set scrolling stays local.
		if (relativeView != null) {
			relativeView.smoothScrollTo(0, t);
		}
	}
}
