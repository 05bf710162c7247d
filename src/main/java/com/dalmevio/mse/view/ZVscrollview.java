/*
 * Vertical scroll view that copies each vertical scroll change onto one linked view, so two
 * columns stay at the same scroll height.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ZVscrollview extends ScrollView{

    /**滑动关联*/
    private ZVscrollview relativeView;
    int leftwidth;

    public ZVscrollview(Context context) {
        this(context,(AttributeSet)null);
    }

    public ZVscrollview(Context context, AttributeSet attrs) {
        this(context,attrs,0);

    }

    public ZVscrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    /**
     * The link is one way; set it on both views to sync in both directions, or pass null to stop.
     */
    public void setRelativeView(ZVscrollview relative){
        relativeView = relative;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (relativeView != null){
            // Only t is passed on, with x fixed at 0, through an animated smooth scroll.
            relativeView.smoothScrollTo(0,t);
        }
    }


}
