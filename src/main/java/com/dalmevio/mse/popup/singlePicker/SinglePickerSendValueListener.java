/*
 * Callback that receives the string the user picked.
 */
package com.dalmevio.mse.popup.singlePicker;

public interface SinglePickerSendValueListener {

    void send(String value);
}
