/*
 * Horizontal scroll view that can mirror its horizontal position onto one linked view of the same
 * type, so two rows scroll together.
 */
package com.dalmevio.testcontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ZHscrollview extends HorizontalScrollView {

	public ZHscrollview(Context context) {
        this(context, null);
    }

    public ZHscrollview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHscrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	ZHscrollview relativeHviwe;
	public void setRelativeHviwe(ZHscrollview relativeHviwe) {
		this.relativeHviwe = relativeHviwe;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the x offset is forwarded: the linked view is smooth-scrolled to x l with y 0, and
		// nothing is forwarded until a partner is set.
		if (relativeHviwe != null) {
			relativeHviwe.smoothScrollTo(l, 0);
		}
	}
}
