package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * 带吸顶的滚动容器：内容中 tag 为 "sticky" 的控件滚出顶部后，在顶部画出它的副本
 */
public class StickyScrollView extends NestedScrollView {

    public static final String STICKY_TAG = "sticky";

    private View currentlySticking;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View sticking = null;
        if (getChildCount() > 0) {
            sticking = findSticky(getChildAt(0), t);
        }
        if (sticking != currentlySticking) {
            currentlySticking = sticking;
            invalidate();
        } else if (sticking != null) {
            invalidate();
        }
    }

    /** 顶部已滚过的吸顶控件中最靠下的一个 */
    private View findSticky(View view, int scrollY) {
        View found = null;
        if (STICKY_TAG.equals(view.getTag()) && topInContent(view) <= scrollY) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = findSticky(group.getChildAt(i), scrollY);
                if (child != null && (found == null || topInContent(child) >= topInContent(found))) {
                    found = child;
                }
            }
        }
        return found;
    }

    private int topInContent(View view) {
        int top = 0;
        View v = view;
        while (v != null && v != this) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return top;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentlySticking != null && currentlySticking.getVisibility() == VISIBLE) {
            canvas.save();
            canvas.translate(getPaddingLeft() + leftInContent(currentlySticking), getScrollY());
            currentlySticking.draw(canvas);
            canvas.restore();
        }
    }

    private int leftInContent(View view) {
        int left = 0;
        View v = view;
        while (v != null && v != this) {
            left += v.getLeft();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return left - getPaddingLeft();
    }
}
