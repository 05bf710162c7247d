/*
 * A demo screen that draws a RingView with three fixed segments. It first hides the right-hand
 * title text, sets the title and makes the back area close the screen.
 */
package com.dalmevio.testcontrol.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.exception.OnDrawingException;
import com.dalmevio.testcontrol.view.RingView;

public class RingActivity extends Activity {
    @InjectView(R.id.ring)
    RingView ring;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ringview);
        ButterKnife.inject(this);
        initView();
        // Colors and values are matched by index: red gets 1, green 3 and blue 2. Both arrays are
        // set before startDraw.
        ring.setColors(new int[]{Color.RED, Color.GREEN, Color.BLUE});
        ring.setValues(new int[]{1,3,2});
        // startDraw can throw OnDrawingException; it is only logged here, so the ring may stay
        // undrawn.
        try {
            ring.startDraw();
        } catch (OnDrawingException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // Only the back area is interactive on this screen; the right-hand text is removed from
        // layout.
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.ringview));
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
