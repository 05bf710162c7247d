/*
 * Shows a non-cancelable dialog holding a frame-animated image on a background panel, built in
 * code rather than from a layout. The view and the AnimationDrawable are created in onCreate,
 * which the framework runs on the first show, so show starts the animation only after super.show
 * and onStop stops it. dismiss is skipped when the Activity given to the one-argument constructor
 * is finishing or destroyed.
 */
package com.dalmevio.mse.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.DisplayUtil;

public class LoadingDialog extends AlertDialog {
	/**
	 * Only the single-argument constructor sets this; with the other constructors it stays null,
	 * so isValidContext finds no Activity and returns true.
	 */
	private Context context;
	private  AnimationDrawable animDrawable;

	public LoadingDialog(Context context) {
		super(context, 2);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	protected LoadingDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(getContext());
		setCancelable(false);
	}

	private void initView(Context context) {
		LinearLayout rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setGravity(Gravity.CENTER);

		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setBackgroundResource(R.drawable.loading_bg);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setGravity(Gravity.CENTER);

		ImageView tvMsg = new ImageView(context);
		// The cast assumes the loading drawable resource is an animation-list; it is kept in the
		// field so show and onStop can start and stop it.
		animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.loading);

		tvMsg.setImageDrawable(animDrawable);
		tvMsg.setPadding(DisplayUtil.dip2px(context, 25),
				DisplayUtil.dip2px(context, 15),
				DisplayUtil.dip2px(context, 25),
				DisplayUtil.dip2px(context, 15));
		LinearLayout.LayoutParams tvMsgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvMsgParams.gravity = Gravity.CENTER;
		infoLayout.addView(tvMsg, tvMsgParams);

		LinearLayout.LayoutParams infoMsgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoMsgParams.gravity = Gravity.CENTER;
		// Panel padding is in raw pixels, while the image padding above is converted from dip.
		infoLayout.setPadding(25, 20, 25, 20);
		rootView.addView(infoLayout, infoMsgParams);

		this.setContentView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

	}

	@Override
	public void show() {
		// Any exception from showing or starting the animation is swallowed, so a failed show
		// leaves no trace.
		try {
			super.show();
			animDrawable.start();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			animDrawable.stop();
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if (isValidContext()) {
			super.dismiss();
		}
	}

	@SuppressLint("NewApi")
	private boolean isValidContext() {
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			// isDestroyed exists only from API 17, hence the version check; on older releases the
			// dialog is always dismissed.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (act.isDestroyed() || act.isFinishing()) {
					Log.i("YXH", "Activity is invalid. " + "isDestoryed-->" + act.isDestroyed() + " isFinishing-->" + act.isFinishing());
					return false;
				}
			}
		}
		return true;
	}
}
