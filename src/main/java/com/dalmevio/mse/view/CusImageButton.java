/*
 * Inflates a layout holding an image view and a text view into this LinearLayout, sizes the image
 * as a square in dip, and loads remote images through the shared Universal Image Loader instance.
 * The constructor finds both child views and builds the loading options that the two setters rely
 * on.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CusImageButton extends LinearLayout {

	private ImageView imageView;
	private TextView textView;
	private int image_width = 0;
	private DisplayImageOptions imageLoaderOptions;

	public CusImageButton(Activity context, int layout_width) {
		super(context);
		this.image_width = layout_width;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_cus_imagebutton, this, true);
		imageView = (ImageView) findViewById(R.id.iv);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A width of zero or less falls back to a 40 dip square; a width of 60 becomes dip2px(60)
		// for both sides.
		if (layout_width > 0) {
			params.width = DisplayUtil.dip2px(context, (float) layout_width);
			params.height = DisplayUtil.dip2px(context, (float) layout_width);
		} else {
			params.width = DisplayUtil.dip2px(context, (float) 40);
			params.height = DisplayUtil.dip2px(context, (float) 40);
		}
		imageView.setLayoutParams(params);
		textView = (TextView) findViewById(R.id.tv);
		// Images are cached in memory and on disk, and the R.drawable.no placeholder shows while
		// loading, for an empty URI, and on failure.
		imageLoaderOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.showImageOnLoading(R.drawable.no)
		.showImageForEmptyUri(R.drawable.no)
		.showImageOnFail(R.drawable.no)
		.build();

	}

	public void setImageResource(String url) {
		ImageLoader.getInstance().displayImage(url, imageView,
				imageLoaderOptions);
	}

	/**
	 * The color must be a form Color.parseColor accepts, such as "#RRGGBB", or it throws
	 * IllegalArgumentException; the size is taken in scaled pixels.
	 */
	public void setTextViewText(String string, String color, int size) {
		textView.setText(string);
		textView.setTextColor(Color.parseColor(color));
		textView.setTextSize(size);
	}
}
