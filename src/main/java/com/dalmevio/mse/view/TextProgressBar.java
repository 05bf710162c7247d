/*
 * Progress bar that paints its own white percentage label centred over the bar. setProgress
 * rebuilds the label before passing the value on, and onDraw draws the label that was last built.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    private String text;
    private Paint mPaint;
    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText();
    }

    public TextProgressBar(Context context) {
        super(context);
        initText();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    @Override
    public void setProgress(int progress) {
        // The label is rebuilt before super so it is current by the redraw that follows.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Text bounds are measured from the baseline origin, so subtracting their centre puts the
        // text's visual centre on the view's; bounds centred at (40, -8) in a 200x50 view give x
        // 60, y 33.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, x, y, this.mPaint);
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(Color.WHITE);
    }

    private void setText(int i) {
        // Truncates toward zero: progress 37 with max 200 gives 18.5, shown as 18%.
        float per = i * 1.0f / this.getMax() * 100;
        // 让文本只显示百分比的整数部分
        text = String.valueOf((int) per) + "%";
    }
}
