package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：按住或滑过一个字母时回报该字母
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private List<String> indexText = new ArrayList<String>();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndexText(ArrayList<String> indexText) {
        this.indexText = indexText == null ? new ArrayList<String>() : indexText;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexText.isEmpty()) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        int singleHeight = height / indexText.size();
        paint.setTextSize(Math.min(singleHeight * 0.7f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < indexText.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            String text = indexText.get(i);
            float xPos = width / 2f - paint.measureText(text) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(text, xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (indexText.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        int c = (int) (event.getY() / getHeight() * indexText.size());
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            return true;
        }
        setBackgroundColor(0x22000000);
        if (c != choose && c >= 0 && c < indexText.size()) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(indexText.get(c));
            }
            choose = c;
            invalidate();
        }
        return true;
    }
}
