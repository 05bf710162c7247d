/*
 * TagView draws its text centred on a rounded background: an optional outer rectangle in the line
 * colour and an inner fill inset by gap. onMeasure enlarges the text's measured size by padding
 * plus gap and sets both rectangles, so onDraw depends on a prior measure pass. The setters change
 * colour, gap or border visibility and request a redraw. The text is painted by onDraw itself with
 * linePaint, so it shares the border colour.
 */
package com.dalmevio.testcontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagView extends TextView {


    /**
     * Fills the outer rectangle and also draws the text, so setLineColor recolours both.
     */
    private Paint linePaint;
    private Paint innerPaint;
    private RectF rect;
    private RectF innerRect;
    private int innerColor = Color.parseColor("#fafafa");
    /**
     * width and height stay zero until onMeasure runs.
     */
    private int width, height, strokeWidth = 8;
    private int paintColor = Color.parseColor("#4a4a4a");
    private String content;
    private boolean needGap = true;
    /**
     * gap is the border band between rect and innerRect; padding is added once to each dimension,
     * not per side.
     */
    private int gap = 2, padding = 20;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 初始化画笔
        linePaint = new Paint();
        // 抗锯齿
        linePaint.setAntiAlias(true);
        // 设置线宽
        linePaint.setStrokeWidth(strokeWidth);
        // 设置画笔颜色
        linePaint.setColor(paintColor);
        // 是否抗抖动
        linePaint.setDither(true);
        // 初始化内部画笔
        innerPaint = new Paint();
        // 设置内部画笔颜色
        innerPaint.setColor(innerColor);
        // 抗锯齿
        innerPaint.setAntiAlias(true);
        // 是否抗抖动
        innerPaint.setDither(true);

        // 外边框绘制区域
        rect = new RectF();
        // 内边框绘制区域
        innerRect = new RectF();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 文本宽
        int textWidth = getMeasuredWidth();
        // 文本高
        int textHeight = getMeasuredHeight();

        // 背景总宽度
        textWidth = padding + textWidth + gap;
        // 背景总高度
        textHeight = padding + textHeight + gap;

        int measureSpecWidth = MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY);
        int measureSpecHeight = MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY);

        // 重新定义视图宽高
        setMeasuredDimension(measureSpecWidth, measureSpecHeight);

        // 视图宽
        width = getMeasuredWidth();
        // 视图高
        height = getMeasuredHeight();

        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;

        // Inset by gap on every side, leaving a gap-wide band where rect shows through.
        innerRect.left = gap;
        innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
    }

    /**
     * 设置线段颜色
     *
     * @param color 色值
     */
    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置Gap
     *
     * @param newGap 数值
     */
    public void setGap(int newGap) {
        // Uses the last measured width and height; the view's size is unchanged, so only the inner
        // fill moves until the next measure.
        gap = newGap;
        innerRect.left = newGap;
        innerRect.top = newGap;
        innerRect.right = width - newGap;
        innerRect.bottom = height - newGap;
        invalidate();
    }

    /**
     * 设置是否需要gap
     *
     * @param isNeed 是否需要
     */
    public void setNeedGap(boolean isNeed) {
        // Only controls whether the outer rectangle is drawn; the inner fill is always drawn.
        needGap = isNeed;
        invalidate();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
    }

    /**
     * 获取字体宽度
     *
     * @param str 内容
     * @return 宽度
     */
    public float getTextWidth(String str) {
        // Uses the view's current text size so the result matches the width onDraw measures.
        linePaint.setTextSize(getTextSize());
        return linePaint.measureText(str);
    }

    /**
     * super.onDraw is not called, so TextView's own text rendering is skipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 获取文本内容
        content = getText().toString();

        // 需要gap的则使用深色
        if (needGap) {
            canvas.drawRoundRect(rect, 10, 10, linePaint);
        }
        canvas.drawRoundRect(innerRect, 10, 10, innerPaint);

        linePaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = linePaint.getFontMetrics();
        //取绘制字符baseline
        float textCenterVerticalBaselineY = getMeasuredHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;


        //获取字符宽度,计算字符的绘制起点X轴
        float Twidth = linePaint.measureText(content);
        // Example: width 122 and text width 100 give a start x of 11.
        float startx = (width - Twidth) / 2;
        canvas.drawText(content, startx, textCenterVerticalBaselineY, linePaint);


    }


}
