package com.example.eallnetwork.workUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * 基于Volley的图片请求
 */
public class VolleyHttpFactory {

    private static VolleyHttpFactory instance;
    private final RequestQueue queue;

    private VolleyHttpFactory(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyHttpFactory getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHttpFactory(context);
        }
        return instance;
    }

    /**
     * 下载图片并设为view的背景
     */
    public void setImageBitmapBackground(String url, final View view) {
        if (url == null || url.isEmpty()) {
            return;
        }
        queue.add(new ImageRequest(url, (Bitmap bitmap) ->
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap)),
                0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}
