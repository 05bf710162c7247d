/*
 * Builds a horizontal bottom bar from a list of BottomBarEntity, with one cell per entry, each
 * holding a clickable TextView. The entries' width values are summed once. A full-width entry gets
 * the screen width minus that sum, every other entry gets its own converted width, and a lone
 * entry spans the whole screen. Each entry also supplies the text, size, colour, boldness,
 * alignment and an optional #RRGGBB background. A tap runs the entry's action through ActionUtil.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.entity.BottomBarEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.List;

public class BottombarView {
	private Activity activity;
	private List<BottomBarEntity> entity;
	private int width=0;
	public BottombarView(Activity activity,List<BottomBarEntity> entity) {
		this.activity=activity;
		this.entity=entity;
		// Screen width in pixels, read once when the object is constructed.
		width = activity.getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
	}
	
	public View initBottomView() {
		LinearLayout ll_bottomBar=new LinearLayout(activity);
		ll_bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		ll_bottomBar.removeAllViews();
		ll_bottomBar.setGravity(Gravity.LEFT);
		ll_bottomBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		
		//计算宽度
		int widthTemp = 0;
		// The sum includes the full-width entry's own width. Example: widths 40 (full), 100 and 60
		// give 200. If dip2px turns 200 into 600 pixels on a 1080-pixel screen, the full-width
		// cell gets 480 pixels.
		for (int j = 0; j < entity.size(); j++) {
			widthTemp = widthTemp + entity.get(j).getWidth();
		}
		
		for (int i = 0; i < entity.size(); i++) {
			LinearLayout ll_bottomlinear=new LinearLayout(activity);
			ll_bottomlinear.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			ll_bottomlinear.setOrientation(LinearLayout.HORIZONTAL);
			ll_bottomlinear.removeAllViews();
			if (entity.size() > 1) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if (entity.get(i).isFull_width()) {
					param.width = width - DisplayUtil.dip2px(activity, widthTemp);
					ll_bottomlinear.setLayoutParams(param);// 屏幕宽度-预留
				} else {
					param.width = DisplayUtil.dip2px(activity, entity.get(i)
							.getWidth());
					ll_bottomlinear.setLayoutParams(param);
				}
			} else {// 只有一个按钮时按钮长度与主页面相同
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				param.width = width;
				ll_bottomlinear.setLayoutParams(param);// 屏幕宽度
			}
			
			TextView tv_bottom_text=new TextView(activity);
			
			tv_bottom_text.setText(entity.get(i).getText());
			tv_bottom_text.setTextSize(entity.get(i).getFont_size());
			// The font colour goes straight to Color.parseColor, without the format check applied
			// to the background below.
			tv_bottom_text.setTextColor(Color.parseColor(entity.get(i).getFont_color()));
			
			if(entity.get(i).isFont_bold()){
				tv_bottom_text.getPaint().setFakeBoldText(true);
			}
			
			// Only "right" and "center" change where the text sits. Any other value keeps the
			// TextView's default gravity.
			if(entity.get(i).getAlign().equals("right")){

				// When there are more than two entries, the last right-aligned one is also centred
				// vertically. In every other right-aligned case the text sits at the top right.
				// Both cases keep 20 pixels of right padding.
				if (entity.size()>2&&i == (entity.size() - 1)) {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					param.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					tv_bottom_text.setLayoutParams(param);
					tv_bottom_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tv_bottom_text.setPadding(0, 0, 20, 0);
				} else {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					param.gravity = Gravity.RIGHT;
					tv_bottom_text.setLayoutParams(param);
					tv_bottom_text.setGravity(Gravity.RIGHT);
					tv_bottom_text.setPadding(0, 0, 20, 0);
				}
			}else if(entity.get(i).getAlign().equals("center")){
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				param.gravity = Gravity.CENTER;
				tv_bottom_text.setLayoutParams(param);
				tv_bottom_text.setGravity(Gravity.CENTER);
			}
			
			
			// The background is applied only to a seven-character value starting with '#', such as
			// "#FF8800". Any other form leaves the cell with no background.
			if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())
					&&entity.get(i).getBackground_color().startsWith("#")
					&&entity.get(i).getBackground_color().length()==7){
				ll_bottomlinear.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
			}

			// A final copy of the loop index for the lambda to capture, since i itself changes.
			final int temp = i;
			tv_bottom_text.setOnClickListener((v) -> {
				// An entry without an action produces a tap that does nothing.
				if (entity.get(temp).getAction()!=null) {
					new ActionUtil(activity, entity.get(temp).getAction(), tv_bottom_text,null,null,null).ActionClick();
				}

			});

			ll_bottomlinear.addView(tv_bottom_text);
			ll_bottomBar.addView(ll_bottomlinear);
		}
		return ll_bottomBar;
	}
		
}
