/*
 * Declares a single callback that is handed an edited string value.
 */
package com.dalmevio.mse.view;

public interface InputEditValueListener {
    void setValue(String value);
}
