/*
 * Shows a sample bar chart. onCreate inflates the layout and binds the container. barChart then
 * builds a ColumnView from fixed weekday labels, hour labels, three colour resources and seven
 * values, and adds it to that container.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.ColumnView;

import java.util.ArrayList;
import java.util.List;

public class ColumnActivity extends BaseActivity {
    @BindView(R.id.ll_column)
    LinearLayout column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_column);
        ButterKnife.bind(this);
        barChart(this);
    }

    private void barChart(Activity activity) {
        // The leading empty string gives eight x labels for the seven values passed below.
        String[] xText = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        String[] yText = {"0", "2h", "4h", "8h", "10h"};

        List<Integer> color=new ArrayList<>();
        // These are colour resource ids, not resolved colour ints.
        color.add(R.color.colorAccent);
        color.add(R.color.colorPrimary);
        color.add(R.color.green);
        ColumnView columnView = new ColumnView(activity, xText, yText,color, new int[]{420, 380, 340, 300, 260, 220, 180});
        column.addView(columnView);
    }



}
