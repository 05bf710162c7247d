package com.dalmevio.mse.util;

import android.view.View;

/**
 * 控件的隐藏
 */
public class ViewHidden {

    /**
     * @param noPlace 隐藏时不占位置（GONE），否则占位（INVISIBLE）
     * @param hidden  是否隐藏
     * @param view    控件
     */
    public static void setViewHidden(boolean noPlace, boolean hidden, View view) {
        if (view == null) {
            return;
        }
        if (hidden) {
            view.setVisibility(noPlace ? View.GONE : View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
