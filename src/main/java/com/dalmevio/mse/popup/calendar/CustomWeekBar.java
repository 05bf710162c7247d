/*
 * Week header for the calendar, inflated from custom_week_bar with a white background. It labels
 * each child TextView from a string array rotated by the week start. It marks as selected the
 * child for the selected date's weekday, after unmarking the previous one.
 */
package com.dalmevio.mse.popup.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar {

    private int mPreSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // mPreSelectedIndex starts at 0, so the first call unmarks the first child.
        getChildAt(mPreSelectedIndex).setSelected(false);
        int currentSelectedIndex = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(currentSelectedIndex).setSelected(true);
        mPreSelectedIndex = currentSelectedIndex;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(getWeekString(i, weekStart));
        }
    }

    /**
     * weekStart 1 keeps array order. A weekStart of 2 shifts forward, so index 0 shows entry 1 and
     * index 6 wraps to 0. Any other value shifts back, so index 0 shows entry 6.
     */
    private String getWeekString(int index, int weekStart) {
        String[] weekArray = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return weekArray[index];
        } else if (weekStart == 2) {
            return weekArray[index == 6 ? 0 : index + 1];
        } else {
            return weekArray[index == 0 ? 6 : index - 1];
        }
    }
}
