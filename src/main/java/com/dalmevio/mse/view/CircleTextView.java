/*
 * Draws a filled circle centered in the view and paints the view's text over it with its own
 * paint, while the TextView's built-in text is made transparent. The center and default radius
 * come from the first measurement. The setters change the radius, text size or colors and request
 * a redraw.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图形标注的圆点
 */

public class CircleTextView extends TextView {

    //文本字体大小
    private float circleTextSize;

    //文本颜色色
    private int circleTextColor;

    //圆环颜色
    private int circleColor;

    //文本画笔
    private Paint textPaint;

    private Paint circlePaint;

    //圆心坐标
    private float pX,pY;

    //半径
    private float radius;

    //绘制详细信息
    private Paint.FontMetrics fm;

    //基准线
    private float textBaselineY;


    /**
     * Set on the first onMeasure so that later measure passes don't reset the center or a radius
     * given through setCircleRadius.
     */
    boolean flag = false;//只侧量一次宽高标识

    public CircleTextView(Context context) {
        this(context,null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);

    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);

        init();

    }

    private void init() {
        // Color.alpha(0) is 0, a fully transparent color, so only the text drawn in onDraw is
        // visible.
        this.setTextColor(Color.alpha(0));//将控件中文字透明化
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);//设置画笔宽度
        textPaint.setTextSize(60f);//设置字体大小
        //设置锯齿
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setStrokeWidth(3f);
        circlePaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!flag){
            flag = true;
            // Integer division halves the measured size: a 101 by 60 view gives a center of (50,
            // 30) and a default radius of 30, the largest circle that fits the shorter side.
            pX = getMeasuredWidth()/2;
            pY = getMeasuredHeight()/2;
            radius = Math.min(pX, pY);
        }

    }

    /**
     * 设置半径
     * @param radius
     */
    public void setCircleRadius(float radius){
        this.radius = radius;
        invalidate();//重绘
    }

    /**
     * 设置字体大小
     * @param textSize
     */
    public void setCircleTextSize(float textSize){
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * 设置字体颜色
     * @param textColor
     */
    public void setCircleTextColor(int textColor){
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 设置圆环颜色,外圈颜色
     * @param color
     */
    public void setCircleColor(int color){
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText().toString();
        // The baseline centers the text box vertically: with height 100, ascent -50 and descent
        // 10, it is 50 - 10 + 30 = 70, so the glyphs span 20 to 80.
        fm = textPaint.getFontMetrics();
        //计算出基准线
        textBaselineY = getMeasuredHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        //获得文字画笔的宽度
        float textWidth=textPaint.measureText(text);
        //计算文字的X坐标
        float textX =pX-(textWidth/2);//画笔开始绘制的坐标
        // The circle is drawn first so the text lands on top of it.
        canvas.drawCircle(pX, pY, radius, circlePaint);
        canvas.drawText(text,textX,textBaselineY, textPaint);//圆环上的文本

    }
}
