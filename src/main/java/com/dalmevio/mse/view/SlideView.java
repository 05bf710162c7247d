package com.dalmevio.mse.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左滑露出右侧菜单的列表行；swipe 为 false 时不能滑动。
 * 状态变化经 OnSlideListener 回报（SLIDE_STATUS_ON 表示已展开）
 */
public class SlideView extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private final Scroller mScroller;
    private final boolean swipe;
    private OnSlideListener mOnSlideListener;
    private int mLastX;
    private int mLastY;

    public SlideView(Context context, boolean swipe) {
        super(context);
        this.swipe = swipe;
        mScroller = new Scroller(context);
        setOrientation(HORIZONTAL);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /** 右侧菜单的宽度：除第一个（内容）以外各子控件宽度之和 */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    /** 收起菜单 */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
            if (mOnSlideListener != null) {
                mOnSlideListener.onSlide(this, SLIDE_STATUS_OFF);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipe) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
                    break;
                }
                int newScrollX = Math.max(0, Math.min(scrollX - deltaX, menuWidth()));
                scrollTo(newScrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int menu = menuWidth();
                boolean open = menu > 0 && scrollX > menu * 0.5;
                smoothScrollTo(open ? menu : 0);
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
