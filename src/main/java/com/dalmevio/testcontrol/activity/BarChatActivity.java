/*
 * Shows a fixed two-series bar chart under a title bar whose right-hand text is hidden and whose
 * back control closes the screen. onCreate sets the layout, injects the views, then initView
 * builds the chart. The chart is built from the two hard-coded value arrays and the label list,
 * and its view is added to the container.
 */
package com.dalmevio.testcontrol.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.BarChartView;

import java.util.ArrayList;
import java.util.List;

public class BarChatActivity extends Activity{

	@InjectView(R.id.ll_back)
	LinearLayout llBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.barview_container)
	LinearLayout barviewContainer;

	/**
	 * Two series of five values each, drawn side by side.
	 */
	private  double   first[] = {30,40,60,80,100};  
    private  double  second[] = {50,60,88,91,70};  
    private List<String> options = new ArrayList<String>();
    private BarChartView barChartView;
    /**
     * Six labels against five values per series; the leading empty entry is copied into options
     * like the others.
     */
    public static String[] LABLE_TEXT = {"","A","B","C","D","E"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_barchatview);
		ButterKnife.inject(this);
		initView();
	}


	private void initView() {
		tvRight.setVisibility(View.GONE);
		tvTitle.setText(getString(R.string.barchatview));
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// options is filled once per initView call; a second call would append the labels again.
		for(String tem : LABLE_TEXT){
			options.add(tem);
        }
		barChartView = new BarChartView(BarChatActivity.this,false);
		barChartView.initData(first, second, options, "双柱状图");
		barviewContainer.setBackgroundResource(R.color.white);
		// The container gets a white background before the chart view is added to it.
		barviewContainer.addView(barChartView.getBarChartView());
	}

}
