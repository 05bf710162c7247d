/*
 * Draws a TextView's text centered inside a light disc that can be ringed by a darker band.
 * onMeasure takes the size measured for the text, enlarges it, forces that exact size, and caches
 * the center, radius and width that onDraw uses. linePaint is shared: it paints the outer disc and
 * also the text, and its text size is reset from getTextSize() before each measurement or draw.
 * The setters change paint or gap state and call invalidate so the next onDraw picks up the
 * change.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.util.DisplayUtil;

/**
 * 带外圈轮廓线的圆形文字图标
 */

public class MapTagView extends TextView {

    private Paint linePaint ;
    private Paint innerPaint ;
    private RectF rect ;
    private RectF innerRect ;
    float centerx;
    float centerY;
    float radius;
    private int width;
    private int height;

    private int paintColor = Color.parseColor("#4a4a4a") ;
    private int innerColor = Color.parseColor("#fafafa") ;
    private int strokeWidth = 8 ;
    private boolean needGap = true ;
    private int gap = 5 ;
    private int padding = 10;

    private String content;

    /**
     * Only this constructor calls initView; the other two delegate here, so every instance gets
     * its paints and rects.
     */
    public MapTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public MapTagView(Context context) {
        this(context, null);
    }

    public MapTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(paintColor);
        linePaint.setDither(true); // 防抖动
        // Placeholder size; onDraw and getTextWidth overwrite it with getTextSize() before any
        // text use.
        linePaint.setTextSize(2);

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
        // measure
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // padding
        w += padding;
        h += padding;
        w += gap;
        h += gap;

        // Example: text measured at 40x20 with padding 10 and gap 5 becomes 55x35 pixels plus 30dp
        // on each side, passed as EXACTLY specs.
        w=w+DisplayUtil.dip2px(getContext(),30);
        h=h+DisplayUtil.dip2px(getContext(),30);
        int vw = MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY);
        int vh = MeasureSpec.makeMeasureSpec(h,MeasureSpec.EXACTLY);

        setMeasuredDimension(vw, vh);
        // Integer halves, and the radius is the smaller one, so the circle fits the shorter side:
        // 100x80 gives center (50,40) and radius 40.
        centerx = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        radius = centerx < centerY ? centerx : centerY;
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

    /**
     * 设置线条的颜色
     * @param color
     */
    public void setLineColor(int color) {
        this.linePaint.setColor(color);
        this.invalidate();
    }

    /**
     * 设置内部的间隔
     * @param gap
     */
    public void setGap(int gap) {
        // Only the inner disc radius reacts at the next draw; the measured size keeps the gap used
        // in the last onMeasure.
        this.gap = gap;
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
        this.invalidate();
    }

    /**
     * 设置是否需要间隔
     * @param need
     */
    public void setNeedGap(boolean need) {
        this.needGap = need;
        this.invalidate();
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(10,10);
    }
    /**
     * Sets the text size first so the width matches what onDraw will measure for the same string.
     */
    public float getTextWidth(String str) {
        linePaint.setTextSize(getTextSize());
        float Twidth = linePaint.measureText(str);
        return Twidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        content= this.getText().toString();
        // 画外部的轮廓线
        if (needGap) {
            // Paint's default style is FILL, so this is a solid disc; the inner disc drawn over it
            // leaves a visible band gap pixels wide.
            canvas.drawCircle(centerx, centerY, radius, linePaint);
        }
        // 画白色圆形背景
        canvas.drawCircle(centerx, centerY, radius - gap, innerPaint);

        // 画文本
        linePaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = linePaint.getFontMetrics();
        // 字体中心的y线上的baseline
        float textCenterVerticalBaselineY = getMeasuredHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        float Twidth = linePaint.measureText(content);
        // Horizontal centering uses the cached width: width 120 and text width 40 start at x = 40.
        float startx=(width-Twidth)/2;
        canvas.drawText(content, startx, textCenterVerticalBaselineY, linePaint);
    }
}
