/*
 * Draws a demo line chart of four series over six monthly points with random values. onCreate
 * computes a grid cell width from the screen width and writes it into the static
 * LineView.backgroundGridWidth. Only after that does initLineView hand the view its labels,
 * colours and data, so the width is in place before the data arrives.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.LineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartLineActivity extends Activity {

	@BindView(R.id.lineView)
	LineView lineView;
	@BindView(R.id.ll_notescontainer)
	LinearLayout llNotescontainer;
	/**
	 * Per-series colours, matched by index to textType.
	 */
	private String[] colorArray = {"#B0C4DE", "#009900", "#ff0000","#00ff00"};
	private int num;
	private String[] textType = {"带看量/次", "新增房源", "新增客源","二手房源"};
	private int width;

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chartline);
		ButterKnife.bind(this);
		// 获得屏幕宽度
		num = 6;
		WindowManager m = getWindowManager();
		width = m.getDefaultDisplay().getWidth();
		int dipWidth = px2dip(ChartLineActivity.this, width);
		// Caps the chart at eight columns per screen width. For example, a 1080 px screen at
		// density 3 gives dipWidth 360; with num at 6 that is 360 / 6 = 60 dip, stored as 180 px.
		if (num < 8) {
			LineView.backgroundGridWidth = dip2px(ChartLineActivity.this, dipWidth / num);
		} else {
			LineView.backgroundGridWidth = dip2px(ChartLineActivity.this, dipWidth / 8);
		}

		initLineView();
	}

	private void initLineView() {
		ArrayList<ArrayList<Integer>> dataLists = new ArrayList<>();
		ArrayList<String> bootomTextList = new ArrayList<>();
		for (int k = 0; k < num; k++) {
			bootomTextList.add((k + 1) + "月");
		}
		lineView.setBottomTextList(bootomTextList);
		ArrayList<ArrayList<Integer>> oritinalDateLists = new ArrayList<>();

		 // For j = 0 no branch matches, so every series starts at 0. For j from 1 to 9, a is 10*i
		 // + 5*j plus a random amount in [0, 20); for example, series 1 at j = 2 gets a value from
		 // 20 up to 39. With num at 6, only the first branch is ever reached. Each value goes into
		 // both dataLists and oritinalDateLists.
		 for (int i = 0; i < textType.length; i++) {
			 ArrayList dataList = new ArrayList();
			 ArrayList<Integer> oritinalDatalList= new ArrayList();
			 for (int j = 0; j < num; j++) {
				 int a = 0;
				 if (j > 0 && j < 10){
					 a = (int )(10 * i+  j*5 + Math.random() * 10 * 2);
				 } else if(j >= 10 && j < 20) {
					 a = (int )(i + j + Math.random() * 10 * 2);
				 } else if (j >= 20 && j < 35) {
					 a = (int )(i + j + Math.random() *  5);
				 }

				 dataList.add(a);
				 oritinalDatalList.add(a);
			 }
			 oritinalDateLists.add(oritinalDatalList);
			 dataLists.add(dataList);
		 }
		 lineView.setOriginaDatalListsList(oritinalDateLists);
		 List types = new ArrayList<>();
		 types = Arrays.asList(textType);
		 lineView.addType(types);
		 lineView.setTypeTexts(textType);
		 lineView.setColorArray(colorArray);
		 lineView.setYNums(4);
		 lineView.setDataList(dataLists);
	}

	int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f before the int cast rounds to the nearest integer instead of truncating;
		// px2dip rounds the same way.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
