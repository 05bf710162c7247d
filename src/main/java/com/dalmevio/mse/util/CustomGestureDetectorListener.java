/*
 * Gives each GestureDetector.OnGestureListener callback an empty body except onFling, which stays
 * abstract, so a subclass supplies only fling handling. Every boolean callback returns false and
 * the void ones do nothing.
 */
package com.dalmevio.mse.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 简单实现GestureDetectorListener接口，子类只需实现onFling
 */

public abstract class CustomGestureDetectorListener implements GestureDetector.OnGestureListener {
    /*
    轻击时触发；松开时不触发。
    */
    @Override
    public boolean onDown(MotionEvent e) {
        // False reports the down event to GestureDetector as not consumed.
        return false;
    }

    /*
        当你滚动过程中松开手指时触发
     */
    @Override
    public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /*
        在点击之后move时执行
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
