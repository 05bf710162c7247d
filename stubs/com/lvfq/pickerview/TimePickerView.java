// Stand-in for com.lvfq.pickerview.TimePickerView (lvfq pickerview, not served): a dialog at the bottom of the screen
// with wheels for hour and minute (Type.HOURS_MINS) or year and month (Type.YEAR_MONTH); "确定" hands the chosen
// time to the OnTimeSelectListener, "取消" closes it. The app's own TimeUtil (a missing project class) is the one
// meant to open it, with the Type that DefineTimeView picks.
package com.lvfq.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        HOURS_MINS,
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final Type type;
    private final NumberPicker first;
    private final NumberPicker second;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.type = type;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelect(getTime());
            }
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        if (type == Type.HOURS_MINS) {
            first.setMinValue(0);
            first.setMaxValue(23);
            second.setMinValue(0);
            second.setMaxValue(59);
        } else {
            first.setMinValue(1900);
            first.setMaxValue(2100);
            second.setMinValue(1);
            second.setMaxValue(12);
        }
        first.setFormatter(value -> type == Type.HOURS_MINS ? String.format("%02d", value) : String.valueOf(value));
        second.setFormatter(value -> String.format("%02d", value));
        wheels.addView(first);
        wheels.addView(second);
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTime(new Date());
    }

    /** The time the wheels show. */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? new Date() : date);
        if (type == Type.HOURS_MINS) {
            first.setValue(c.get(Calendar.HOUR_OF_DAY));
            second.setValue(c.get(Calendar.MINUTE));
        } else {
            first.setValue(c.get(Calendar.YEAR));
            second.setValue(c.get(Calendar.MONTH) + 1);
        }
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (type == Type.HOURS_MINS) {
            Calendar now = Calendar.getInstance();
            c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                    first.getValue(), second.getValue());
        } else {
            c.set(first.getValue(), second.getValue() - 1, 1);
        }
        return c.getTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
