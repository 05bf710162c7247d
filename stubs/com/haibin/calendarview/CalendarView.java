// Stand-in for com.haibin.calendarview.CalendarView (haibin CalendarView, not served): a week bar over a month grid,
// opening on today's month with today selected. A tapped day becomes the selected one (onCalendarSelect with
// isClick true; a day of a neighbouring month also turns to that month), scrollToPre/scrollToNext turn the month
// (onMonthChange). The grid and the bar are the classes named by the layout attributes month_view and
// week_bar_view (as the app's CustomMonthView/CustomWeekBar), else plain built-in ones.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** First day of the week: Sunday (the app's week names start with Sunday). */
    private static final int WEEK_START = 1;

    private final Calendar today = new Calendar();
    private final Calendar selected = new Calendar();
    private final WeekBar weekBar;
    private final MonthView monthView;
    private int shownYear;
    private int shownMonth;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        copy(today, selected);
        shownYear = today.getYear();
        shownMonth = today.getMonth();

        WeekBar bar = create(attribute(attrs, "week_bar_view"), WeekBar.class, context);
        weekBar = bar != null ? bar : new DefaultWeekBar(context);
        MonthView month = create(attribute(attrs, "month_view"), MonthView.class, context);
        monthView = month != null ? month : new DefaultMonthView(context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(WEEK_START);
        weekBar.onDateSelected(selected, WEEK_START, false);
        monthView.setup(this, shownYear, shownMonth, WEEK_START);
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private static <T> T create(String className, Class<T> type, Context context) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className, true, CalendarView.class.getClassLoader());
            return type.cast(cls.getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot create " + className + " for CalendarView", e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** The selected day (today until another is tapped). */
    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToNext() {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    public void scrollToPre() {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        monthView.setup(this, year, month, WEEK_START);
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    void onDayClicked(Calendar day) {
        copy(day, selected);
        if (day.getYear() != shownYear || day.getMonth() != shownMonth) {
            showMonth(day.getYear(), day.getMonth());
        } else {
            monthView.invalidate();
        }
        weekBar.onDateSelected(selected, WEEK_START, true);
        if (selectListener != null) {
            Calendar picked = new Calendar();
            copy(selected, picked);
            picked.setCurrentMonth(true);
            selectListener.onCalendarSelect(picked, true);
        }
    }

    private static void copy(Calendar from, Calendar to) {
        to.setYear(from.getYear());
        to.setMonth(from.getMonth());
        to.setDay(from.getDay());
    }

    /** The week bar used when the layout names none: the weekday names. */
    private static final class DefaultWeekBar extends WeekBar {
        private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

        DefaultWeekBar(Context context) {
            super(context);
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }

        @Override
        protected void onWeekStartChange(int weekStart) {
            for (int i = 0; i < 7; i++) {
                ((TextView) getChildAt(i)).setText(NAMES[(i + weekStart - 1) % 7]);
            }
        }
    }

    /** The month grid used when the layout names none: a filled circle on the selected day. */
    private static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 6, 4, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
