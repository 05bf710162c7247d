package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上画出已走过的弧，中间两行文字（mTxtHint1、mTxtHint2）
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private String mTxtHint1;
    private String mTxtHint2;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setmTxtHint1(String txtHint1) {
        mTxtHint1 = txtHint1;
        invalidate();
    }

    public void setmTxtHint2(String txtHint2) {
        mTxtHint2 = txtHint2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 6 * density;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, -90, 360, false, paint);
        paint.setColor(Color.parseColor("#1E88E5"));
        float sweep = mMaxProgress > 0 ? 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mTxtHint1 != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(size / 7);
            canvas.drawText(mTxtHint1, cx, cy, paint);
        }
        if (mTxtHint2 != null) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(size / 12);
            canvas.drawText(mTxtHint2, cx, cy + size / 6, paint);
        }
    }
}
