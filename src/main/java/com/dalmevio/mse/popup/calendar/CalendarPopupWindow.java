/*
 * Shows a drop-down month calendar that sends one tapped date to a SinglePickerSendValueListener
 * as a zero-padded "year-MM-dd" string, then dismisses. onCreate marks today as selected and shows
 * "year-month" in the header. It then wires the select and month-change listeners and the two
 * arrow views that scroll the calendar. The header follows both scrolling and selection.
 */
package com.dalmevio.mse.popup.calendar;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.popup.singlePicker.SinglePickerSendValueListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class CalendarPopupWindow extends PartShadowPopupView {

    private Context context;
    private SinglePickerSendValueListener listener;
    /**
     * These fields are written only inside the select callback, while it builds the string it
     * sends.
     */
    private int selectYear, selectMonth, selectDay;
    private String sendDay, sendMonth;

    public CalendarPopupWindow(Context context, SinglePickerSendValueListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final TextView mTextMonthDay = findViewById(R.id.tv_month_day);
        final CalendarView mCalendarView = findViewById(R.id.calendarView);
        TextView lastMonth = findViewById(R.id.lastMonth);
        TextView nextMonth = findViewById(R.id.nextMonth);

        // The current year, day and month are written into the calendar's selected date before any
        // listener is attached, so the selection starts at today.
        mCalendarView.getSelectedCalendar().setYear(mCalendarView.getCurYear());
        mCalendarView.getSelectedCalendar().setDay(mCalendarView.getCurDay());
        mCalendarView.getSelectedCalendar().setMonth(mCalendarView.getCurMonth());
        // The header month is not padded, so month 5 shows as "5", unlike the padded month in the
        // sent string.
        mTextMonthDay.setText(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth());

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // A selection that did not come from a click sets the day to 1 and returns without
                // sending. Only a user tap sends a date and closes the popup.
                if (!isClick) {
                    calendar.setDay(1);
                    return;
                }

                selectYear = calendar.getYear();
                selectMonth = calendar.getMonth();
                selectDay = calendar.getDay();

                mTextMonthDay.setText(calendar.getYear() + "-" + calendar.getMonth());
                // A day or month below 10 gets a leading zero, so month 3 and day 7 become "03"
                // and "07" in the sent string.
                if (selectDay >= 1 && selectDay < 10) {
                    sendDay = "0" + selectDay;
                } else {
                    sendDay = "" + selectDay;
                }
                if (selectMonth >= 1 && selectMonth < 10) {
                    sendMonth = "0" + selectMonth;

                } else {
                    sendMonth = "" + selectMonth;
                }
                listener.send(selectYear + "-" + sendMonth + "-" + sendDay);
                dismiss();
                // The log runs after dismiss and records the selection together with the click
                // flag and scheme.
                Log.e("onDateSelected", "  -- " + calendar.getYear() +
                        "  --  " + calendar.getMonth() +
                        "  -- " + calendar.getDay() + "  --  " + isClick + "  --   " + calendar.getScheme());
            }
        });

        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Keeps the header in step whenever the shown month changes.
                mTextMonthDay.setText(year + "-" + month);
            }
        });
        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow views page the calendar through scrollToPre and scrollToNext.
                mCalendarView.scrollToPre();
            }
        });
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToNext();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_calendar_shadow_popup;
    }

}
