package com.dalmevio.mse.popup.time;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期选择：年、月、日三列滚轮，范围由 setDateRange 限定
 */
public class TimePickerPopup extends BottomPopupView {

    public enum Mode {
        YMD
    }

    private Mode mode = Mode.YMD;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selected = Calendar.getInstance();
    private TimePickerListener timePickerListener;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;

    public TimePickerPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_time_picker;
    }

    public TimePickerPopup setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public TimePickerPopup setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        this.timePickerListener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout wheels = (LinearLayout) findViewById(R.id.ll_time_wheels);
        npYear = new NumberPicker(getContext());
        npMonth = new NumberPicker(getContext());
        npDay = new NumberPicker(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(npYear, params);
        wheels.addView(npMonth, new LinearLayout.LayoutParams(params));
        wheels.addView(npDay, new LinearLayout.LayoutParams(params));
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31);
        }
        if (selected.before(startDate)) {
            selected.setTime(startDate.getTime());
        }
        if (selected.after(endDate)) {
            selected.setTime(endDate.getTime());
        }
        npYear.setMinValue(startDate.get(Calendar.YEAR));
        npYear.setMaxValue(endDate.get(Calendar.YEAR));
        npYear.setWrapSelectorWheel(false);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                if (timePickerListener != null) {
                    timePickerListener.onTimeChanged(selected.getTime());
                }
            }
        };
        npYear.setOnValueChangedListener(changeListener);
        npMonth.setOnValueChangedListener(changeListener);
        npDay.setOnValueChangedListener(changeListener);
        updateWheels();

        TextView cancel = (TextView) findViewById(R.id.tv_time_cancel);
        TextView confirm = (TextView) findViewById(R.id.tv_time_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerListener != null) {
                    timePickerListener.onTimeCancel();
                }
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                if (timePickerListener != null) {
                    timePickerListener.onTimeConfirm(selected.getTime(), v);
                }
                dismiss();
            }
        });
    }

    /**
     * 读出三列滚轮的值，日不超过该月天数
     */
    private void readWheels() {
        int year = npYear.getValue();
        int month = npMonth.getValue() - 1;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int day = Math.min(npDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.clear();
        selected.set(year, month, day);
        if (selected.before(startDate)) {
            selected.setTime(startDate.getTime());
        }
        if (selected.after(endDate)) {
            selected.setTime(endDate.getTime());
        }
        updateWheels();
    }

    /**
     * 按当前所选日期与范围重设月、日两列的可选范围
     */
    private void updateWheels() {
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH) + 1;
        int minMonth = year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        npYear.setValue(year);
        npMonth.setMinValue(minMonth);
        npMonth.setMaxValue(maxMonth);
        npMonth.setValue(month);
        boolean startMonth = year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1;
        boolean endMonth = year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1;
        int minDay = startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endMonth ? endDate.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        npDay.setMinValue(minDay);
        npDay.setMaxValue(maxDay);
        npDay.setValue(selected.get(Calendar.DAY_OF_MONTH));
    }

    public Date getSelectedDate() {
        return selected.getTime();
    }

    @Override
    public void dismiss() {
        if (timePickerListener != null) {
            timePickerListener.onBeforeDismiss();
        }
        super.dismiss();
    }
}
