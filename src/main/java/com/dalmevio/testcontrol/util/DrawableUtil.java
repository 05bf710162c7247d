/*
 * Loads an image synchronously with Universal Image Loader, wraps it as a drawable, and sets it as
 * a TextView's right compound drawable at a size given in dp.
 */
package com.dalmevio.testcontrol.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DrawableUtil {

    /**
     * Width and height are dp, converted to pixels; left, top and bottom drawables are cleared to
     * null.
     */
    public static void drawRightImage(Activity activity, TextView textView, String uri, int height, int width) {

        Drawable drawable = uriToDrawable(uri);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, DisplayUtil.dip2px(activity, width), DisplayUtil.dip2px(activity,
                height));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static Drawable uriToDrawable(String url) {

        // Blocks the calling thread until loading finishes.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

}
