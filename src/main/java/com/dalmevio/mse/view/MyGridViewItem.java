package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 网格中的正方形格子：高度等于宽度
 */
public class MyGridViewItem extends RelativeLayout {

    public MyGridViewItem(Context context) {
        super(context);
    }

    public MyGridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
