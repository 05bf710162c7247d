/*
 * Shows a grid of image options and writes the current choice into the shared map under the entity
 * id. drawView splits the screen width among the entity's column count, seeds booleanList from
 * each item's checked flag, and picks the checked or normal image for each cell from that list.
 * When the entity is multi-select, a tap flips one cell and rebuilds a semicolon-joined value from
 * every selected item. Otherwise a tap resets every cell to its normal image, marks only the
 * tapped cell and stores that single value. Listeners read booleanList and data after drawView
 * returns, so both must keep the item order.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.RadioDataEntity;
import com.dalmevio.mse.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Package com.dalmevio.mse.view
 * @Description: 选择的map图标信息
 */
public class DetailImageRadioView {
	private Activity mContext;
	private DetailDataEntity entity;
	private Map<String, String> mMap;
    List<Boolean> booleanList;//多选选中map
    int position;//多选位置
	public DetailImageRadioView(Activity context, DetailDataEntity entity, Map<String, String> map) {

		this.mContext = context;
		this.entity = entity;
		this.mMap = map;
	}

	public View drawView() {
		GridLayout layout = new GridLayout(mContext);
		layout.setColumnCount(entity.getNum());
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		// Cell width is an equal share minus 5 px, e.g. a 1080 px screen with 4 columns gives 270
		// - 5 = 265 px; getNum() must be nonzero or this division throws ArithmeticException.
		int width = (screenWidth / entity.getNum()) - 5;
		final List<RadioDataEntity> data = entity.getDetailImageRadio();
		booleanList = new ArrayList<>();
        // Selection state is seeded before any listener exists, because both click paths and the
        // initial image choice below read it by index.
        for(int i=0;i<data.size();i++){
			booleanList.add(data.get(i).isChecked());
		}
		// The loop counter is the position field, so after drawView it equals data.size().
		for (position = 0; position < data.size(); position++) {
			final PositionImageview imageView = new PositionImageview(mContext,position);
			// The MATCH_PARENT values are overwritten at once: height comes from the entity's dp
			// height and width from the computed cell share.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.height = DisplayUtil.dip2px(mContext, entity.getHeight());
			params.width = width;
			imageView.setLayoutParams(params);
			if(entity.is_mul()){
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(booleanList.get((int)imageView.getTag())){
							booleanList.set(imageView.getPosiiont(),false);
							Glide.with(mContext).load(data.get(imageView.getPosiiont()).getImg_url()).into(imageView);
						}else{
							booleanList.set(imageView.getPosiiont(),true);
							Glide.with(mContext).load(data.get(imageView.getPosiiont()).getChecked_url()).into(imageView);
							Glide.with(mContext).load(data.get(imageView.getPosiiont()).getChecked_url()).into(imageView);
						}
						// Joins the values of selected items in data order, e.g. items a and c
						// selected gives "a;c"; with none selected the empty string is stored.
						String value = "";
						for(int i = 0;i<data.size();i++){
							if(booleanList.get(i)){
								if(value.equals("")){
									value = data.get(i).getValue();
								}else{
									value = value + ";" + data.get(i).getValue();
								}
							}
						}
						mMap.put(entity.getId(),value);
					}
				});
			} else {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int num = data.size();
						// Single choice resets the list to all false and reloads every normal
						// image by child index, which matches data index only because cells were
						// added in data order.
						booleanList = new ArrayList<>();
						for(int i=0;i<num;i++){
							booleanList.add(i,false);
							Glide.with(mContext).load(data.get(i).getImg_url()).into((ImageView) layout.getChildAt(i));
						}
						booleanList.set(imageView.getPosiiont(),true);
						Glide.with(mContext).load(data.get(imageView.getPosiiont()).getChecked_url()).into(imageView);
						// The map holds just the tapped item's value, replacing any earlier choice
						// for this id.
						mMap.put(entity.getId(),data.get(imageView.getPosiiont()).getValue());
					}
				});
			}
			// Initial image follows the seeded flag: checked_url for true, img_url otherwise.
			if(booleanList.get(position)){
				Glide.with(mContext).load(data.get(position).getChecked_url()).into(imageView);
			}else{
				Glide.with(mContext).load(data.get(position).getImg_url()).into(imageView);
			}
			layout.addView(imageView);
		}
		return layout;
	}


}
