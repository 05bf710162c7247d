/*
 * Draws the view's text inside a rounded border. onMeasure grows the text's own size by padding
 * plus gap and stores an outer rectangle and an inset inner one. onDraw fills the outer one with
 * linePaint when needGap is set, fills the inner one with innerColor, then centres the text using
 * linePaint. Border and text share linePaint, so setLineColor recolours both. The rectangles hold
 * real sizes only after the first measure pass.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemTagView extends TextView {

    private int paintColor = Color.parseColor("#4a4a4a");
    private int innerColor = Color.parseColor("#fafafa");
    private int strokeWidth = 8;
    private String content;

    private Paint linePaint;
    private Paint innerPaint;

    private RectF rect;
    private RectF innerRect;
    private int width;
    private int height;
    private boolean needGap = true;
    private int gap = 2;

    public ItemTagView(Context context) {
        this(context, null);
    }

    public ItemTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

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

    private int padding = 8;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Example: text measuring 100x40 with padding 8 and gap 2 becomes exactly 110x50, and the
        // rectangles below use those final sizes.
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(width + padding + gap, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((height + padding + gap), View.MeasureSpec.EXACTLY));
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;
        // The inner rectangle is inset by gap on every side, so the outer fill shows as a ring gap
        // pixels wide.
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
    }


    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setGap(int gap) {
        this.gap = gap;
        // Recomputes the inset from the last measured width and height, which are 0 until
        // onMeasure has run.
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
        invalidate();
    }

    public void setNeedGap(boolean needGap) {
        this.needGap = needGap;
        invalidate();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
    }

    public float getTextWidth(String str) {
        float len = 0;
        // Matches the paint's text size to the view's so the width agrees with what onDraw draws.
        linePaint.setTextSize(getTextSize());
        len = linePaint.measureText(str);
        return len;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        content = getText().toString();
        // When this is false only the inner fill is drawn, so no border ring appears.
        if (needGap) {
            canvas.drawRoundRect(rect, 10, 10, linePaint);
        }
        canvas.drawRoundRect(innerRect, 10, 10, innerPaint);
        linePaint.setTextSize(getTextSize());
        Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
        //计算baseline
        float baseLine = getMeasuredHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        //计算文字左边坐标
        float textStart;
        // Centres horizontally within the width stored by onMeasure.
        textStart = (width - linePaint.measureText(content)) / (2f);
        canvas.drawText(content, textStart, baseLine, linePaint);
    }
}
