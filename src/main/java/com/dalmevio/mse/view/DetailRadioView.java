/*
 * Inflates the radio list layout, fills its non-scrolling list and sets the container's
 * background. When left_width is positive, DetailRadioLeftAdapter gets that width as an extra
 * argument; otherwise DetailRadioAdapter is used. Both get the item list, multi-select flag,
 * height, entity id and the shared map. Choices are written through that map.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.DetailRadioAdapter;
import com.dalmevio.mse.adapter.DetailRadioLeftAdapter;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.Map;

/**
 * @Package com.dalmevio.mse.view 单选绘制View
 */
public class DetailRadioView {
	private Activity mContext;
	private DetailDataEntity entity;
	private Map mMap;

	public DetailRadioView(Activity context, DetailDataEntity entity, Map<String, String> map) {
		this.mContext = context;
		this.entity = entity;
		this.mMap = map;
	}

	public View drawItemView() {

		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_detailradio, null);
		NoScrollListView listView = (NoScrollListView) view.findViewById(R.id.lv_detailradio);
		// Any left_width of zero or below selects the adapter without a left column width.
		if (entity.getLeft_width() > 0) {
			listView.setAdapter(new DetailRadioLeftAdapter(mContext, entity.getRadioData(), entity.is_mul(), entity.getHeight(), entity.getId(), mMap, entity.getLeft_width()));
		} else {
			listView.setAdapter(new DetailRadioAdapter(mContext, entity.getRadioData(), entity.is_mul(), entity.getHeight(), entity.getId(), mMap));
		}
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_radiocontainer);
		// Only a string starting with "#" and longer than 6 characters is parsed, e.g. "#ff0000"
		// is used while "#fff", null or empty fall back to white.
		if (!IsNullOrEmpty.isEmpty(entity.getBackground_color()) && entity.getBackground_color().startsWith("#") && entity.getBackground_color().length() > 6) {
			layout.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
		} else {
			layout.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return view;
	}
}
