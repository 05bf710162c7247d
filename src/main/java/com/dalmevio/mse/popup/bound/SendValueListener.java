/*
 * Single-method callback passing a key, value, chosen value, save id and placeholder.
 */
package com.dalmevio.mse.popup.bound;

public interface SendValueListener {
    void send(String key, String value, String chooseValue, String saveId, String placeHolder);
}
