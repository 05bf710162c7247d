package com.dalmevio.mse.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择、单项滚轮选择的弹框
 */
public class TimeUtil {

    /**
     * 时间选择回调
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String chooseTime);

        void onEmpty();

        void onDismiss();
    }

    /**
     * 滚轮选择回调
     */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);

        void onEmpty();

        void onDismiss();
    }

    /**
     * 弹出时间选择
     *
     * @param type   HOURS_MINS 时分，YEAR_MONTH 年月，其他为年月日
     * @param format 选中时间的格式，如 "HH:mm"、"yyyy-MM"
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format,
                                        final TimerPickerCallBack callBack) {
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View content;
        final Runnable confirm;
        if (type == TimePickerView.Type.HOURS_MINS) {
            final TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            content = timePicker;
            confirm = () -> {
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                calendar.set(Calendar.MINUTE, timePicker.getMinute());
            };
        } else if (type == TimePickerView.Type.YEAR_MONTH) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            final NumberPicker year = new NumberPicker(context);
            year.setMinValue(1900);
            year.setMaxValue(2100);
            year.setValue(calendar.get(Calendar.YEAR));
            final NumberPicker month = new NumberPicker(context);
            month.setMinValue(1);
            month.setMaxValue(12);
            month.setValue(calendar.get(Calendar.MONTH) + 1);
            layout.addView(year);
            layout.addView(month);
            content = layout;
            confirm = () -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year.getValue());
                calendar.set(Calendar.MONTH, month.getValue() - 1);
            };
        } else {
            final DatePicker datePicker = new DatePicker(context);
            content = datePicker;
            confirm = () -> calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        builder.setView(content);
        builder.setPositiveButton("确定", (dialog, which) -> {
            confirm.run();
            if (callBack != null) {
                callBack.onTimeSelect(formatter.format(calendar.getTime()));
            }
        });
        builder.setNeutralButton("清空", (dialog, which) -> {
            if (callBack != null) {
                callBack.onEmpty();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.setOnDismissListener(dialog -> {
            if (callBack != null) {
                callBack.onDismiss();
            }
        });
        builder.show();
    }

    /**
     * 弹出单项滚轮选择
     *
     * @param list     选项
     * @param position 当前选中的位置
     */
    public static void alertBottomWheelOption(Context context, final List<String> list, int position,
                                              final OnWheelViewClick click) {
        final NumberPicker picker = new NumberPicker(context);
        if (list != null && !list.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(list.size() - 1);
            picker.setDisplayedValues(list.toArray(new String[0]));
            picker.setWrapSelectorWheel(false);
            picker.setValue(Math.max(0, Math.min(position, list.size() - 1)));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(picker);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (click != null && list != null && !list.isEmpty()) {
                click.onClick(picker, picker.getValue());
            }
        });
        builder.setNeutralButton("清空", (dialog, which) -> {
            if (click != null) {
                click.onEmpty();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.setOnDismissListener(dialog -> {
            if (click != null) {
                click.onDismiss();
            }
        });
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
