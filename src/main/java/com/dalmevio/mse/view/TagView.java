/*
 * Draws a text tag with an optional rounded outline border around a rounded inner fill, and
 * centres the text itself instead of calling the TextView's own drawing. onMeasure enlarges the
 * size the superclass measured and stores it in width and height, together with the outer and
 * inner rectangles that onDraw and setGap later read. linePaint is shared by the border stroke and
 * the text, so onDraw switches its style and stroke width between the two.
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

public class TagView extends TextView {
    private Paint linePaint;//用于画边框的paint
    private Paint innerPaint;//用于画内部填充色的paint
    private Paint tesxtPaint;
    private int width;  // view最终绘制出的宽
    private int height; // view最终绘制出的高
    private int paintColor = Color.parseColor("#4a4a4a");
    private int innerColor = Color.parseColor("#00FFFFFF");//填充内容的颜色
    private int strokeWidth = 1;//外部边框宽度
    private int panintWidth = 2;//内容画笔宽度
    private String content;
    private RectF rect;
    private RectF innerRect;//填充内容的rect
    private boolean needGap = true;
    private int gap = 2;//外部框与内部框之间的间距
    /**
     * Added once to each dimension, not once per side: a measured 100x40 with padding 20 and gap 2
     * becomes 122x62.
     */
    private int padding = 20;//paddingleft和paddingright的总和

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
     * 初始化view
     */
    private void initView() {

        //画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(paintColor);
        linePaint.setDither(true);

        //填充画笔
        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);

        //文字画笔
        tesxtPaint = new Paint();
        tesxtPaint.setColor(innerColor);
        tesxtPaint.setStrokeWidth(panintWidth);
        tesxtPaint.setAntiAlias(true);
        tesxtPaint.setDither(true);
        rect = new RectF();
        innerRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpaceSize = getMeasuredWidth();
        int hSpaceSize = getMeasuredHeight();
        // EXACTLY specs fix the final size to the superclass measurement plus padding and gap.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(wSpaceSize + padding + gap, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(hSpaceSize + padding + gap, MeasureSpec.EXACTLY));

        // Cached so onDraw and setGap can use the final size without measuring again.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;

        // Insetting by gap on every side leaves a gap-wide strip between the fill and the outer
        // border.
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
     * Only moves the inner rectangle; the measured size keeps the gap used in the last onMeasure
     * until layout runs again.
     */
    public void setGap(int gap) {
        this.gap = gap;
        this.innerRect.left = gap;
        this.innerRect.top = gap;
        innerRect.right = width - gap;
        innerRect.bottom = height - gap;
        invalidate();
    }

    public void setNeedGap(boolean need) {
        this.needGap = need;
        invalidate();
        new LinearLayout.LayoutParams(10, 10);
    }


    /**
     * Uses the view's current text size on linePaint, the same paint onDraw draws text with, so
     * the result matches the drawn width.
     */
    public float getTextWidth(String text) {
        linePaint.setTextSize(super.getTextSize());
        return linePaint.measureText(text);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The previous onDraw left linePaint in FILL style with width 1 for the text, so the
        // border settings are restored first.
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        //绘制外部边框
        content = super.getText().toString();
        // needGap only hides the outer border; the inner fill and the measured size still include
        // gap.
        if (needGap) {
            canvas.drawRoundRect(rect, 15, 15, linePaint);
        }
        //绘制内部填充
        canvas.drawRoundRect(innerRect,10,10,innerPaint);
        // 文字
        linePaint.setTextSize(getTextSize());
        Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
        int textcenterY = getMeasuredHeight() / 2;
        // Ascent is negative and descent positive, so this centres the glyphs vertically: height
        // 62, ascent -28, descent 8 gives 31 - (-20)/2 = 41.
        float baseLineY = textcenterY - (fontMetrics.descent + fontMetrics.ascent) / 2;
        float textWidth = linePaint.measureText(content);
        // Centres horizontally within the cached width.
        float x = (width - textWidth) / 2;
        // Switching to FILL draws the text solid rather than as outlined glyphs.
        linePaint.setStrokeWidth(1);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawText(content, x, baseLineY, linePaint);
    }
}
