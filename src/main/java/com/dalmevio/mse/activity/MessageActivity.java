/*
 * Behaves exactly like MixedListActivity; onCreate only defers to the superclass.
 */
package com.dalmevio.mse.activity;

import android.os.Bundle;

public class MessageActivity extends MixedListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
