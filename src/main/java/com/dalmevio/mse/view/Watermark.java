/*
 * Tiles rotated, semi-transparent text across an activity's content area. A single shared instance
 * holds the text, colour, size and rotation set through chainable setters. Each show call copies
 * those values into a new WatermarkDrawable and sets it as the background of a full-size
 * FrameLayout added to the activity's content view. Later setter calls do not change layers
 * already shown, and each show call adds another layer.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalmevio.mse.util.ConvertUtils;

public class Watermark {
    private static Watermark sInstance;

    private String mText = "";
    private String mTextColor = "#50c5c5c5";
    private float mTextSize = 18f;
    private float mRotation = -25f;

    private Watermark() {

    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                sInstance = new Watermark();
            }
        }
        return sInstance;
    }

    public Watermark setText(String text) {
        mText = text;
        // Returns the shared instance so setters can be chained before show.
        return sInstance;
    }

    public Watermark setTextColor(String textColor) {
        mTextColor = textColor;
        return sInstance;
    }

    public Watermark setTextSize(float textSize) {
        mTextSize = textSize;
        return sInstance;
    }

    public Watermark setRotation(float rotation) {
        mRotation = rotation;
        return sInstance;
    }

    public void show(Activity activity) {
        show(activity, mText);
    }

    /**
     * The text argument applies to this layer only; the stored mText is left unchanged.
     */
    public void show(Activity activity, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;

        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(lp);
        frameLayout.setBackground(drawable);
        // Added as the last child, so it is drawn above the content view's earlier children.
        viewGroup.addView(frameLayout);
    }

    private class WatermarkDrawable extends Drawable {
        private Paint mPaint = new Paint();

        private float mRotation;
        private String mText;
        private String mTextColor;
        private float mTextSize;

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().right;
            int height = getBounds().bottom;
            //对角线的长度
            int length = (int) Math.sqrt(width * width + height * height);

            mPaint.setColor(Color.parseColor(mTextColor));
            mPaint.setTextSize(ConvertUtils.spToPx(mTextSize));
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);

            canvas.drawColor(Color.TRANSPARENT);
            canvas.rotate(mRotation);

            //每行的起始横坐标和行间距
            int x = -width;
            // Spaces twenty rows along the diagonal: 2202 / 20 gives a spacing of 110.
            int y = length / 20;
            int row = 0;
            for (int j = y; j <= length; j += y) {
                //奇数行错开一个文字宽度
                float offsetX = (row % 2) * textWidth;
                // The textWidth check keeps empty text from looping forever, since offsetX would
                // never grow.
                while (textWidth > 0 && x + offsetX < width) {
                    canvas.drawText(mText, x + offsetX, j, mPaint);
                    offsetX += 2 * textWidth;
                }
                row++;
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the text pixels are painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
