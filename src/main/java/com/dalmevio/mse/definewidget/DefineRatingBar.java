/*
 * Builds a row that wraps an inflated rating bar, sets its starting rating from the widget
 * entity's value, and records each later rating change into the shared map under the widget's id.
 * The caller supplies the map and reads the chosen ratings from it.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.Map;

public class DefineRatingBar {
	private Activity activity   ;
	private WidgetEntity widgetEntity = null;
	private Map map = null;
	private RatingBar ratingbar = null;
	private int width,height;

	public DefineRatingBar(Activity activity,WidgetEntity widgetEntity, Map<String, String> map, int width  ,int height) {
		super();
		this.activity = activity;
		this.widgetEntity = widgetEntity;
		this.map = map;
		this.width = width;
		this.height = height;
	}

	public View initRatingBarView(){
		LinearLayout ratingBar = new LinearLayout(activity);
		ratingBar.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// A width of zero or less means the row fills its parent; a positive width is used as
		// given, while the height goes through DisplayUtil.dip2px.
		param.width = width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT;
		param.height = DisplayUtil.dip2px(activity, height);
		ratingBar.setLayoutParams(param);
		ratingBar.setGravity(Gravity.CENTER_VERTICAL);
		ratingBar.removeAllViews();
		//初始化评分控件
		View layout = LayoutInflater.from(activity).inflate(R.layout.layout_ratingbar,null);
		ratingbar = (RatingBar) layout.findViewById(R.id.ratingbar);		
		String value=widgetEntity.getValue();
		// The value must parse as a whole number, so "4" starts the bar at 4.
		if(! IsNullOrEmpty.isEmpty(value) ){			
			ratingbar.setRating(Integer.parseInt(value));
		}
		// The listener is attached after the starting rating is set, so that value is not written
		// into the map.
		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The rating is cut to an integer before storing, so 3.5 is stored as "3".
				map.put(widgetEntity.getId(), (int)rating + "");
			}
		});
		ratingBar.addView(layout);
		return ratingBar;
	}
}
