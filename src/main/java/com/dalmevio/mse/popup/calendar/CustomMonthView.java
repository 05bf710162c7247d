/*
 * Draws each day cell of the haibin CalendarView month grid. The selected day gets a circle in the
 * selected paint, and days with a scheme get an outlined circle. Each day number is drawn in a
 * paint chosen by selection, scheme, today, weekend and month membership. The radius is computed
 * in the preview hook from the cell size that the draw methods share.
 */
package com.dalmevio.mse.popup.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class CustomMonthView extends MonthView {

    /**
     * 标记的圆形背景半径
     */
    private int mRadius;

    public CustomMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division happens first: a 100 by 80 cell gives 80 / 5 * 2 = 32, while a side
        // under 5 gives 0.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke style makes scheme marks outlines rather than discs.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    /**
     * 用mSchemePaint画标记圆圈
     *
     * @param canvas   canvas
     * @param calendar 当天的calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The circles and the text share this horizontal cell centre.
        int cx = x + mItemWidth / 2;
        // Selected days take the select paint. Scheme days use today's, the scheme or the
        // other-month paint. Plain weekend days take the other-month paint even when they are
        // today.
        float baseLine = mTextBaseLine + y;
        //自由定制去画文字，文字样式
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, isSelected ? mSelectTextPaint : hasScheme ? (calendar.isCurrentDay() ? mCurDayTextPaint :
                calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint) : (calendar.isWeekend() ? mOtherMonthTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint));

    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    private static int dipToPx(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }
}
