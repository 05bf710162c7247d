/*
 * Converts between px, dp and sp using display metrics, and reports screen size, window size and
 * measured text width. Most methods read metrics from the EallApplication instance's resources
 * rather than from the passed Context. px2sp and the four getHeightIn/getWidthIn methods read at
 * least part of their metrics from the passed Context. Conversions from px round to nearest, while
 * conversions to px truncate.
 */
package com.dalmevio.mse.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;

public class DisplayUtil {
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = EallApplication.getInstance().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive input: 101 px at density
        // 2.0 gives 50.5 + 0.5 = 51 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = EallApplication.getInstance().getResources()
                .getDisplayMetrics().density;

        // applyDimension multiplies by density and the cast truncates, so 10 dp at density 2.75 is
        // 27.5 and comes back as 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, EallApplication.getInstance()
                        .getResources().getDisplayMetrics());
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources()
                .getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so the same px maps to fewer sp when the
        // system font size is enlarged.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, EallApplication.getInstance()
                        .getResources().getDisplayMetrics());
    }

    /**
     * 获取窗口宽高
     **/


    public static int getWindowWidth(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        // Metrics come from the default display of the activity that EallApplication.getActivity
        // returns, not from the argument.
        EallApplication.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        return width;
    }


    public static int getWindowHight(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        EallApplication.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int hight = metric.heightPixels; // 屏幕高度（像素）
        return hight;
    }

    /**
     * 得到设备屏幕的高 (in px)
     *
     * @param context
     * @return screen height in px
     */

    public final static float getHeightInPx(Context context) {
        final float height = context.getResources().getDisplayMetrics().heightPixels;
        return height;
    }

    /**
     * 得到设备屏幕的宽 (in px)
     *
     * @param context
     * @return screen width in px
     */
    public final static float getWidthInPx(Context context) {
        final float width = context.getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    /**
     * 得到应用名称
     * @param context
     * @return 应用名称
     */
    public static String getAppname(Context context) {
        return EallApplication.getInstance().getResources().getString(R.string.app_name);
    }

    /**
     * 得到设备屏幕的高 (in dp)
     *
     * @param context
     * @return screen height in dp
     */

    public final static int getHeightInDp(Context context) {
        // The pixel height comes from the passed Context, but the density that divides it comes
        // from the application resources.
        final int height = px2dip(context, context.getResources().getDisplayMetrics().heightPixels);
        return height;
    }

    /**
     * 得到设备屏幕的宽 (in dp)
     *
     * @param context
     * @return screen width in dp
     */
    public final static int getWidthInDp(Context context) {
        final int width = px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
        return width;
    }

    /**
     * 获取字符串绘制的宽度(px)
     *
     * @param str
     * @return 宽度，出错时为0
     */
    public static float getTextWidth(Context context, String str,
            int textSize) {
        Paint paint = new Paint();
        try {
            // textSize is taken as sp and converted to px before measuring, and any exception here
            // returns 0.
            paint.setTextSize(sp2px(context, (float) textSize));
            return paint.measureText(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        int height = EallApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        return height;
    }
    public static int getScreenWidth(Context context) {
        int height = EallApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        return height;
    }

}
