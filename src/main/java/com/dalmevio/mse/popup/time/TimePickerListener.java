package com.dalmevio.mse.popup.time;

import android.view.View;

import java.util.Date;

/**
 * 时间选择弹窗的回调
 */
public interface TimePickerListener {

    void onTimeChanged(Date date);

    void onTimeConfirm(Date date, View view);

    void onTimeCancel();

    void onBeforeDismiss();
}
