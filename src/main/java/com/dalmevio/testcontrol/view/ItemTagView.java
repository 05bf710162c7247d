/*
 * A TextView that draws its text centered on a rounded tag: an outer rounded rectangle in the line
 * color, then an inner filled rounded rectangle inset by gap, then the text in the line color.
 * onMeasure grows the measured size and fills both rectangles, which onDraw and setGap later rely
 * on, so setGap only gives a correct inset after a measure has set width and height.
 */
package com.dalmevio.testcontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemTagView extends TextView {

    private Paint linePaint;
    private Paint innerPaint;
    private int paintColor = Color.parseColor("#4a4a4a");
    private int innerColor = Color.parseColor("#fafafa");
    private int strokeWidth = 8;
    private int width;
    private int height;

    private boolean needGap = true;

    /**
     * Inset of the inner rectangle on every side, so this many pixels of the outer border show as
     * a frame.
     */
    private int gap = 2;
    private int padding = 8;

    public ItemTagView(Context context) {
        this(context, null);
    }

    public ItemTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private RectF rect;
    private RectF innerRect;
    private String content;

    private void initView() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(paintColor);
        linePaint.setDither(true);

        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);


        rect = new RectF();
        innerRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Adds padding plus gap to each side's size: with the defaults (8 + 2) a text 100 wide
        // measures 110.
        w = padding + w + gap;
        h = padding + h + gap;

        int vw = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int vh = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        setMeasuredDimension(vw, vh);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;

        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Recomputes the inner rectangle from the last measured width and height, without a new
     * measure.
     */
    public void setGap(int gap) {
        this.gap = gap;
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;

        invalidate();
    }

    public void setNeedGap(boolean need) {
        needGap = need;
        invalidate();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
    }


    /**
     * Sets the shared linePaint to this view's text size, so the measured width matches what
     * onDraw draws.
     */
    public float getTextWidth(String str) {
        linePaint.setTextSize(getTextSize());
        return linePaint.measureText(str);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        content = getText().toString();
        // When false the outer border is skipped, leaving only the inner fill with the gap ring
        // showing the background.
        if (needGap) {
            canvas.drawRoundRect(rect, 10, 10, linePaint);
        }

        canvas.drawRoundRect(innerRect, 10, 10, innerPaint);

        linePaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = linePaint.getFontMetrics();
        // Puts the middle of the ascent-to-descent box at half the view height, centering the text
        // vertically.
        float baselineY = getMeasuredHeight() / 2 - fm.descent + ((fm.descent - fm.ascent) / 2);
        float Twidth = linePaint.measureText(content);
        // Centers horizontally within the width saved by onMeasure.
        float startx = (float) ((width - Twidth) / 2);
        canvas.drawText(content, startx, baselineY, linePaint);
    }
}
