// Stand-in for Google VR's VrPanoramaView: there is no VR renderer here, so the panorama is shown flat, fitted to
// the view. The load result reaches the event listener on the main thread after loadImageFromBitmap (an error
// when there is no bitmap), so a listener set right after the call still hears it. The VR buttons are only kept
// as switched.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VrPanoramaView extends ImageView {
    private VrPanoramaEventListener listener;
    private boolean infoButtonEnabled = true, fullscreenButtonEnabled = true, stereoModeButtonEnabled = true;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButtonEnabled = enabled;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButtonEnabled = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButtonEnabled = enabled;
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        this.listener = listener;
    }

    public void loadImageFromBitmap(final Bitmap bitmap, Options options) {
        setImageBitmap(bitmap);
        post(() -> {
            if (listener == null) {
                return;
            }
            if (bitmap == null) {
                listener.onLoadError("no image to load");
            } else {
                listener.onLoadSuccess();
            }
        });
    }

    public static class Options {
        public static final int TYPE_MONO = 1;

        public int inputType = TYPE_MONO;
    }
}
