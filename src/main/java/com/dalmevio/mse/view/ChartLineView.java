/*
 * Builds a line chart inside a vertical LinearLayout. The constructor stores the chart settings
 * and the screen width in dp. initView turns each series' string values into integers and hands
 * the axis labels, titles, colors and data to one LineView. It then returns the layout that holds
 * that view.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.mse.entity.LineDataEntity;
import com.dalmevio.mse.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChartLineView {
	private LineView lineView;//绘制折线图view
	private int num;//数据个数
	private int height,dpwidth;//总高 总宽
	private int width;//绘图宽
	private int rowMax;//Y轴最大值
	private int rowAvg;//Y轴线个数
	private List<String> cols;//X轴坐标文字
	private List<LineDataEntity> rowData;//各条折线的数据
	private Context mContext;

	public ChartLineView(Context context, int height, int rowMax, int rowAvg, List<String> cols, List<LineDataEntity> rowData) {
		mContext = context;
		this.height = height;
		this.rowMax = rowMax;
		this.rowAvg = rowAvg;
		this.cols = cols;
		this.rowData = rowData;
		lineView = new LineView(context);
		num = cols.size();
		// The screen width is kept in dp so that the grid column width can be split in dp and then
		// converted back to px.
		dpwidth = DisplayUtil.px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
	}

	//初始化View
	public View initView(){

		LinearLayout mainline=new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		param.height = DisplayUtil.dip2px(mContext, height);
		mainline.setOrientation(LinearLayout.VERTICAL);
		mainline.removeAllViews();

		// At most 8 columns share the screen width. For example, 360 dp with 5 labels gives 72 dp
		// per column, and 12 labels give 45 dp. cols must not be empty, or dividing by num fails.
		if(num < 8){
			// backgroundGridWidth is static, so this value applies to every LineView.
			LineView.backgroundGridWidth = DisplayUtil.dip2px(mContext, (dpwidth/num));
		}else{
			LineView.backgroundGridWidth = DisplayUtil.dip2px(mContext, (dpwidth/8));
		}

		// Integer math: a rowMax of 90 gives 120, and 10 gives 13.
		lineView.verticalGridNum = rowMax * 4 / 3;

		ArrayList<ArrayList<Integer>> dataList = new ArrayList<ArrayList<Integer>>();
		ArrayList<String> bottomTextList = new ArrayList<String>();
		//坐标轴x
		for (int i = 0; i < num; i++) {
			bottomTextList.add(cols.get(i));
		}
		lineView.setBottomTextList(bottomTextList);
		//原始数据集合
		ArrayList<ArrayList<Integer>> yleftDatas = new ArrayList<ArrayList<Integer>>();

		for (int i = 0; i < rowData.size(); i++) {
			ArrayList<Integer> data = new ArrayList<Integer>();
			ArrayList<Integer> yleftData = new ArrayList<Integer>();
			for (int j = 0; j < num; j++) {
				// Each series needs at least num values. Each value is parsed as a double and
				// truncated, so "12.9" becomes 12.
				int y = (int) Double.parseDouble((String) rowData.get(i).getValues().get(j));
				data.add(y);
				yleftData.add(y);
			}
			// Equal copies go to the original-data list and to the plotted data list.
			yleftDatas.add(yleftData);
			dataList.add(data);
		}

		lineView.setOriginaDatalListsList(yleftDatas);

		// 储存类型的名称
		ArrayList<String> texts = new ArrayList<String>();
		String[] typetexts = new String[rowData.size()];
		String[] colorText = new String[rowData.size()];
		for (int i = 0; i < rowData.size(); i++) {
			texts.add(rowData.get(i).getTitle());
			typetexts[i] = rowData.get(i).getTitle();
			colorText[i] = rowData.get(i).getColor();
		}
		lineView.addType(texts);

		lineView.setTypeTexts(typetexts);
		lineView.setColorArray(colorText);
		lineView.setYNums(rowAvg);

		lineView.setDataList(dataList);

		// param's height is the constructor's dp height converted to px.
		mainline.addView(lineView, param);
		
		return mainline;
	}
}
