/*
 * Horizontal scroll view that copies each horizontal scroll change onto one linked view, so two
 * strips move together.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ZHscrollview extends HorizontalScrollView {
    /**滑动关联*/
    ZHscrollview relativeHviwe;

    public ZHscrollview(Context context) {
        this(context,(AttributeSet)null);
    }

    public ZHscrollview(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ZHscrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }




    /**
     * The link is one way; link each view to the other for two-way syncing, or pass null to stop
     * mirroring.
     */
    public void setRelativeHviwe(ZHscrollview relative){
        relativeHviwe = relative;

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (relativeHviwe != null) {
            // Only the x offset is mirrored; the linked view is always sent to y 0.
            relativeHviwe.smoothScrollTo(l, 0);
        }
    }

}
