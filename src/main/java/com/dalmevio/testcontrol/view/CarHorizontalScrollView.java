/*
 * A HorizontalScrollView that can scroll a chosen child of its single inner ViewGroup into view,
 * working out the offset from the measured widths of the children before it.
 */
package com.dalmevio.testcontrol.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 自定义的HorizontalScrollView，
 * 可根据子view的宽度计算并滚动到指定位置的view。
 */
public class CarHorizontalScrollView extends HorizontalScrollView {
    public CarHorizontalScrollView(Context context) {
        super(context);
    }


    /**
     * 重新设置scrollview的滑动位置
     */
    private void resetScrollWidth(int pos) {
        ViewGroup child = (ViewGroup) getChildAt(0);

        // A pos outside the inner group's children leaves the scroll position unchanged.
        if (pos < 0 || pos >= child.getChildCount()) {
            return;
        }

        int tempPos = 0;
        /**将滚动位置之前的view长度相加，以得到滚动位置*/
        for (int i = 0; i < pos; i++) {
            View innerchild = child.getChildAt(i);
            innerchild.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tempPos += innerchild.getMeasuredWidth();
        }

        /**获得要滑动到pos位置的view*/
        View tempChild = child.getChildAt(pos);
        tempChild.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        /**目标view右边缘在可视宽度内则滑动至起始处，否则使其右边缘与可视区域右边对齐*/
        if ((tempPos + tempChild.getMeasuredWidth()) < getWidth()) {
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(tempPos + tempChild.getMeasuredWidth() - getWidth(), 0);
        }

    }


}
