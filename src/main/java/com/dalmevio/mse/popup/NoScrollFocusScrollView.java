/*
 * A ScrollView that never scrolls itself to bring a focused or requested child rectangle into
 * view, so focus changes or a keyboard appearing leave the scroll position where it is.
 */
package com.dalmevio.mse.popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 作用：ScrollView键盘自动滚动禁用
 */
public class NoScrollFocusScrollView extends ScrollView {
    public NoScrollFocusScrollView(Context context) {
        super(context);
    }

    public NoScrollFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning zero tells ScrollView that no scroll is needed for any requested rectangle.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
