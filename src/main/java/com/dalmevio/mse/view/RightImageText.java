/*
 * A clickable view that inflates an image-and-text layout into itself and, when tapped, passes its
 * action entity and text view to ActionUtil. After construction, callers fill it through two
 * setters. One sizes the image in dp and loads it by URI through the shared Universal Image
 * Loader. The other sets and styles the label.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RightImageText extends LinearLayout {

	private Activity activity;

	private ImageView imageView;

	private TextView textView;

	private DisplayImageOptions imageLoaderOptions;

	public RightImageText(final Activity activity, final ActionEntity actionEntity) {
		super(activity);

		this.activity = activity;

		// Passing this with true attaches the inflated views as children, so the findViewById
		// calls below can reach iv and tv.
		LayoutInflater.from(activity).inflate(R.layout.layout_cus_rightimagetext, this, true);

		imageView = (ImageView) findViewById(R.id.iv);
		textView = (TextView) findViewById(R.id.tv);

		// One placeholder drawable covers loading, an empty URI and a failed load, and loaded
		// images are cached both in memory and on disk.
		imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no)
				.showImageOnFail(R.drawable.no).build();

		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null entity makes a tap do nothing.
				if (actionEntity != null) {
					ActionUtil actionUtil = new ActionUtil(activity, actionEntity, textView, null,
							null, null);
					actionUtil.ActionClick();
				}

			}
		});

	}

	/**
	 * 设置imageview图片，长宽
	 * 
	 * @param image
	 * @param width
	 * @param height
	 */
	public void setImageResource(String image, int width, int height) {

		// Only the width and height converted from dp by DisplayUtil take effect, because the
		// MATCH_PARENT values are overwritten.
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params2.width = DisplayUtil.dip2px(activity, width);
		params2.height = DisplayUtil.dip2px(activity, height);
		imageView.setLayoutParams(params2);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageLoader.getInstance().displayImage(image, imageView, imageLoaderOptions);
	}

	/**
	 * 设置文本的内容，颜色、大小，是否加粗，
	 * 
	 * @param text
	 * @param textColor
	 * @param textSize
	 * @param isBloold
	 */
	public void setTextViewText(String text, String textColor, int textSize, boolean isBloold) {

		textView.setText(text);
		// Color.parseColor throws IllegalArgumentException for an unrecognised colour string such
		// as "#12".
		textView.setTextColor(Color.parseColor(textColor));
		// The int is applied in scaled pixels (sp).
		textView.setTextSize(textSize);
		// Bold is only ever switched on, so passing false later does not clear an earlier bold.
		if (isBloold) {
			textView.getPaint().setFakeBoldText(true);
		}
	}

}
