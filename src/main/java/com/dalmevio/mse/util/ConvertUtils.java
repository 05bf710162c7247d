package com.dalmevio.mse.util;

import android.content.res.Resources;

/**
 * 单位换算
 */
public class ConvertUtils {

    public static int spToPx(float spValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
