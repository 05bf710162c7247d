// Stand-in for com.haibin.calendarview.WeekBar (haibin CalendarView, not served): the row of weekday names above the
// month grid. A subclass fills it with one child per weekday; the CalendarView tells it the first day of the
// week (onWeekStartChange) and each selected day (onDateSelected).
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
    }

    /** The child index of calendar's weekday when the week starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.dayOfWeek();
        if (weekStart == 2) {
            return (week + 5) % 7;
        }
        if (weekStart == 7) {
            return week % 7;
        }
        return week - 1;
    }
}
