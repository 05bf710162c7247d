package com.dalmevio.testcontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 双柱状图：两组数据按标签分组并排（isStacked 为 true 时叠放）画成柱子，上方为标题，下方为标签
 * 标签的第 0 项对应原点，第 i+1 项对应第 i 组柱子
 */
public class BarChartView {

	private Context context;
	private boolean isStacked;
	private double[] first = new double[0];
	private double[] second = new double[0];
	private List<String> options = new ArrayList<String>();
	private String title = "";
	private ChartView chartView;

	public BarChartView(Context context, boolean isStacked) {
		this.context = context;
		this.isStacked = isStacked;
	}

	public void initData(double[] first, double[] second, List<String> options, String title) {
		this.first = first;
		this.second = second;
		this.options = options;
		this.title = title;
		if (chartView != null) {
			chartView.invalidate();
		}
	}

	public View getBarChartView() {
		if (chartView == null) {
			chartView = new ChartView(context);
			chartView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					context.getResources().getDisplayMetrics().widthPixels));
		}
		return chartView;
	}

	private String labelOf(int index) {
		return index + 1 < options.size() ? options.get(index + 1) : "";
	}

	private class ChartView extends View {
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float density = getResources().getDisplayMetrics().density;
			float textSize = 14 * density;
			paint.setTextSize(textSize);
			float left = 30 * density, right = getWidth() - 10 * density;
			float top = textSize * 2.5f, bottom = getHeight() - textSize * 2;
			// 标题
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title == null ? "" : title, getWidth() / 2f, textSize * 1.5f, paint);
			// 坐标轴
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);

			int groups = Math.max(first.length, second.length);
			if (groups == 0 || bottom <= top) {
				return;
			}
			double max = 0;
			for (int i = 0; i < groups; i++) {
				double a = i < first.length ? first[i] : 0;
				double b = i < second.length ? second[i] : 0;
				max = Math.max(max, isStacked ? a + b : Math.max(a, b));
			}
			if (max <= 0) {
				max = 1;
			}
			float groupWidth = (right - left) / groups;
			float barWidth = isStacked ? groupWidth / 2 : groupWidth / 3;
			float scale = (float) ((bottom - top) / max);
			for (int i = 0; i < groups; i++) {
				double a = i < first.length ? first[i] : 0;
				double b = i < second.length ? second[i] : 0;
				float x = left + groupWidth * i + (groupWidth - (isStacked ? barWidth : barWidth * 2)) / 2;
				paint.setColor(Color.rgb(0x33, 0x99, 0xff));
				canvas.drawRect(x, bottom - (float) a * scale, x + barWidth, bottom, paint);
				paint.setColor(Color.rgb(0xff, 0x99, 0x33));
				if (isStacked) {
					canvas.drawRect(x, bottom - (float) (a + b) * scale, x + barWidth, bottom - (float) a * scale, paint);
				} else {
					canvas.drawRect(x + barWidth, bottom - (float) b * scale, x + barWidth * 2, bottom, paint);
				}
				paint.setColor(Color.BLACK);
				canvas.drawText(labelOf(i), left + groupWidth * i + groupWidth / 2, bottom + textSize * 1.3f, paint);
			}
		}
	}
}
