/*
 * Shows the act_sing_house layout with no further setup.
 */
package com.dalmevio.mse.activity;

import android.os.Bundle;

import com.dalmevio.mse.R;

public class SingHouseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sing_house);
    }
}
