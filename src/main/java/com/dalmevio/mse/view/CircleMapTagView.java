/*
 * A TextView that paints itself as a round tag: an optional outer disc, an inner disc over it and
 * its own text centred on top. onMeasure grows whatever size the parent offers by padding, gap and
 * 70dp, forces that exact size, and caches the centre, radius, width and height. onDraw and setGap
 * both read that cached state. The setters change a paint or the gap and request a redraw without
 * re-measuring.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.util.DisplayUtil;

/**
 * 地图上的圆形标签
 */

public class CircleMapTagView extends TextView {

    /**
     * Paints both the outer disc and the text. With the default fill style the outer circle is
     * solid, and the inner disc drawn over it leaves a visible band gap pixels wide.
     */
    private Paint linePaint;
    float centerx;
    float centerY;
    private String content;

    float radius;
    private RectF rect;
    private int paintColor = Color.parseColor("#4a4a4a");
    private int width;
    private int height;


    //圆环宽度
    private int strokeWidth = 8;

    /**
     * When false, only the inner disc and text are drawn, so no outer band appears.
     */
    private boolean needGap = true;

    private int gap=5;

    private int padding=20;


    private Paint innerPaint;
    private int innerColor = Color.parseColor("#fafafa");
    private RectF innerRect;

    public CircleMapTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CircleMapTagView(Context context) {
        this(context, null);
    }

    public CircleMapTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // 设置圆环的宽度
        linePaint.setStrokeWidth(strokeWidth);
        // 设置圆环的颜色
        linePaint.setColor(paintColor);
        linePaint.setDither(true);

        linePaint.setTextSize(16.0f);
        // 抗锯齿
        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);

        innerPaint.setDither(true);


        rect = new RectF();
        innerRect = new RectF();

        setGravity(Gravity.CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: an offered width of 100px, padding 20, gap 5, and 70dp converting to 140px
        // gives 265px.
        int resultWidth = widthSize + padding + gap + DisplayUtil.dip2px(getContext(),70);

        int resultHeiht = heightSize + padding + gap+ DisplayUtil.dip2px(getContext(),70);

        int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(resultWidth, MeasureSpec.EXACTLY);

        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(resultHeiht, MeasureSpec.EXACTLY);

        setMeasuredDimension(widthMeasureSpec1, heightMeasureSpec1);



        centerx = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Half the shorter side, so the circle fits inside a non-square view.
        radius = Math.min(centerx, centerY);

        width = getMeasuredWidth();

        height = getMeasuredHeight();

        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;


        //内部正方形
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width-gap;
        innerRect.bottom = height-gap;

    }

    /**
     * 设置线的颜色
     * @param color
     */
    public void setLineColor(int color){
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置区域的缝隙
     * @param gap
     */
    public void setGap(int gap){
        // The inner rect uses width and height from the last measure, which are 0 before the first
        // layout. A new gap does not change the measured size until the view is measured again.
        this.gap = gap;
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width-gap;
        innerRect.bottom = height-gap;
        invalidate();
    }

    /**
     * 设置文字圆圈颜色
     */
    public void setCircleColor(int color){
        innerPaint.setColor(color);
        invalidate();
    }

    /**
     * 是否需要绘制边界
     * @param needGap
     */
    public void setNeedGap(boolean needGap){
        this.needGap = needGap;
        invalidate();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10,10);

    }

    /**
     * 获取字体的长度
     * @param content
     */
    public float getTextWidth(String content) {
        // Also leaves linePaint at the TextView's text size as a side effect.
        linePaint.setTextSize(getTextSize());
        float textWidth = linePaint.measureText(content);
        return textWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制圆环


        this.content = getText().toString();

        if(needGap){
            canvas.drawCircle(centerx,centerY,radius,linePaint);
        }

        // The inner radius is radius minus gap, e.g. 132 - 5 = 127.
        canvas.drawCircle(centerx,centerY,radius-gap,innerPaint);
        linePaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = linePaint.getFontMetrics();
        // This places the baseline so the glyph box is vertically centred. Example: height 100,
        // ascent -12, descent 4 gives 50 - 4 + 8 = 54.
        float y = getMeasuredHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        //获得文字画笔的宽度
        float textWidth=linePaint.measureText(content);
        // Centres the text horizontally using the width cached by onMeasure.
        float x= ((float)width-textWidth)/2f;
        canvas.drawText(content,x,y,linePaint);


    }
}
