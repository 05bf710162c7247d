// Stand-in for com.lxj.xpopup.util.SmartGlideImageLoader (XPopup, not served): loads the image viewer's pictures
// with Glide, at full size when asked, showing the given error image when a picture cannot be loaded.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class SmartGlideImageLoader {

    private final boolean originalSize;
    private final int errorImage;

    public SmartGlideImageLoader() {
        this(false, 0);
    }

    public SmartGlideImageLoader(boolean originalSize, int errorImage) {
        this.originalSize = originalSize;
        this.errorImage = errorImage;
    }

    /** Loads url (a String, File, Uri or resource id) into view. */
    public void loadImage(Object url, ImageView view, Drawable placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        }
        if (errorImage != 0) {
            options = options.error(errorImage);
        }
        if (originalSize) {
            options = options.override(Target.SIZE_ORIGINAL);
        }
        Glide.with(view).load(url).apply(options).into(view);
    }
}
