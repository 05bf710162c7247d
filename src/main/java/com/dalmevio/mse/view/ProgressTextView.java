/*
 * Compound view that pairs a ProgressBar with a TextView label, inflated from the progresstext
 * layout; setProgress keeps the bar and a percent label in step, while the other setters adjust
 * each part on its own.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmevio.mse.R;

public class ProgressTextView extends LinearLayout {
    private TextView textView;
    private ProgressBar progressBar;

    public ProgressTextView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout, so the lookups below find the children; every constructor
        // runs it.
        inflate(context, R.layout.progresstext, this);
        textView = (TextView) findViewById(R.id.proText);
        progressBar = (ProgressBar) findViewById(R.id.proNumber);
    }

    public void setProgress(double progress) {

        // The bar takes the truncated integer while the label shows the raw double, so 42.7 gives
        // a bar value of 42 and the text "42.7%". The label ignores setMaxProgress, so with max
        // 200 a value of 50 still reads "50.0%".
        progressBar.setProgress((int) progress);
        setProgressText(progress + "%");
    }

    public void setProgressText(String text) {
        textView.setText(text);
    }

    public void setProgressTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }
}
