/*
 * Builds and tints drawables for views. It loads images by URL through the Universal Image Loader
 * singleton, decodes bitmap resources, tints icons and backgrounds with a color state list, and
 * makes rounded solid-color selectors that change with the pressed state. Tinting calls given no
 * color use main_color, read through the activity held by EallApplication. URL loading blocks, so
 * setLayoutBackground loads on its own thread and posts the result back.
 */
package com.dalmevio.mse.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DrawableUtil {

	/**
	 * Width and height are in dp. The image loads synchronously, so a call on the main thread
	 * waits for the fetch.
	 */
	public static void drawRightImage(Activity activity,TextView view,String url,int width,int height) {
		Drawable drawable= uriToDrawable(url);
		drawable.setBounds(0, 0,DisplayUtil.dip2px(activity, height),DisplayUtil.dip2px(activity, width));
		view.setCompoundDrawables(null, null, drawable, null);//must, if not set it ,will show nothing
	}
	
	/**
	 * Blocks the calling thread while the image loader fetches or decodes the bitmap.
	 */
	public static Drawable uriToDrawable(String url){
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		return bitmapDrawable;
	}
    /**
     *  使用默认着色
	 * @param res
	 * @param id
	 * @return
     */
	public static Drawable toColorDrawable(Resources res, int id){
		return toColorDrawable(res, id, null);
	}

	/**
	 * The resource is decoded as a bitmap, so the id must name a bitmap image and not an XML
	 * drawable.
	 */
	public static Drawable toColorDrawable(Resources res, int id
			,ColorStateList color){
		if(color==null) {
			color = EallApplication.getInstance().getActivity().getResources().
					getColorStateList(R.color.main_color);
		}
		Bitmap bitmap = BitmapFactory.decodeResource(res,id);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		DrawableCompat.setTintList(DrawableCompat.wrap(bd),color);
		return bd;
	}

	public static void tintDrawable(ImageView view){
		tintDrawable(view,null);
	}

	/**
	 * Tints the drawable the view already shows, in place. A view with no drawable is left as it
	 * is.
	 */
	public static void tintDrawable(ImageView view, ColorStateList color){
		if(color==null) {
			color = EallApplication.getInstance().getActivity().
					getResources().getColorStateList(R.color.main_color);
		}
		Drawable drawable = view.getDrawable();
		if(drawable!=null) {
			DrawableCompat.setTintList(DrawableCompat.wrap(drawable), color);
			// Setting the drawable again makes the view show the tinted instance.
			view.setImageDrawable(drawable);
		}
	}

	public static void tintDrawableView(View view){
		tintDrawableView(view,null);
	}


	public static void tintDrawableView(View view, ColorStateList color){
		if(color==null) {
			color = EallApplication.getInstance().getActivity().
					getResources().getColorStateList(R.color.main_color);
		}
		Drawable drawable  = view.getBackground();
		if (drawable!=null){
			DrawableCompat.setTintList(DrawableCompat.wrap(drawable), color);
			// setBackground exists only from API 16. On older releases the existing background is
			// tinted but not set again.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				view.setBackground(drawable);
			}
		}
	}

	/**
	 *  设置viewgroup的背景图
	 * @param url  若使用本地的，则加入file://
	 * @param viewGroup
	 */
	public static void setLayoutBackground(final String url, final ViewGroup viewGroup){

		// Loading runs on a new thread because it blocks. The drawable is posted back because
		// views may only be changed on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable= uriToDrawable(url);
				viewGroup.post(new Runnable() {
					@Override
					public void run() {
						viewGroup.setBackground(drawable);
					}
				});
			}
		}).start();
	}

	/**
	 * Colors are ARGB ints, and the radius is in pixels.
	 */
	public static Drawable getPressedSelector(int normal, int unable, int pressed, int radius) {
		GradientDrawable defaultDrawable = createShape(normal,
				radius);
		GradientDrawable pressedDrawable = createShape(pressed,
				radius);
		GradientDrawable constantStateDrawable = createShape(unable, radius);
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first entry that matches, so pressed must come before
		// enabled. The empty set matches anything and catches disabled views. For example, an
		// enabled view that is not pressed skips the first entry and gets the normal shape.
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		drawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
		drawable.addState(new int[] {}, constantStateDrawable);
		return drawable;
	}

	/**
	 * 生成Shape
	 *
	 * @param NormalDrawableID
	 *            ARGB colors
	 * @return shape
	 */
	public static GradientDrawable createShape(int NormalDrawableID,
									   int leftBottomRadius) {
		GradientDrawable shape = new GradientDrawable();
		// The single radius rounds all four corners.
		shape.setCornerRadius(leftBottomRadius);
		shape.setColor(NormalDrawableID);
		return shape;
	}
}
