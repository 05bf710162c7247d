/*
 * A compound view that inflates layout_cus_imagebutton into itself and fills its image and label
 * through two setters. Images load by URL through the shared Universal Image Loader instance,
 * cached in memory and on disk, with the same placeholder shown while loading, for an empty URI
 * and on failure.
 */
package com.dalmevio.testcontrol.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CusImageButton extends LinearLayout{

	private ImageView imageView;
	private TextView textView;
	private DisplayImageOptions imageLoaderOptions;
	public CusImageButton(Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.layout_cus_imagebutton, this,true);
		imageView = (ImageView) findViewById(R.id.iv);
		textView = (TextView) findViewById(R.id.tv);
		
		imageLoaderOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.showImageOnLoading(R.drawable.no)
		.showImageForEmptyUri(R.drawable.no)
		.showImageOnFail(R.drawable.no).build();
	}
	
	public void setImageResource(String imageUrl){
		ImageLoader.getInstance().displayImage(imageUrl, imageView,imageLoaderOptions);;
	}
	
	/**
	 * color must be a format that Color.parseColor accepts; setTextSize treats size as scaled
	 * pixels.
	 */
	public void setTextViewText(String text,String color,int size){
		textView.setText(text);
		textView.setTextColor(Color.parseColor(color));
		textView.setTextSize(size);
	}
}
