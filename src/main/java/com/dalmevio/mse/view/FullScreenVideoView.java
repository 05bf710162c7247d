/*
 * Stretches the video view to the full size of the default display, ignoring the parent's measure
 * specs.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * @Package com.dalmevio.mse.view 全屏videoView
 */
public class FullScreenVideoView extends VideoView {
	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The display size is read again at each measure pass, so a rotated screen gives the new
		// width and height.
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		// setMeasuredDimension alone meets the onMeasure contract, so the superclass measure that
		// would keep the video's aspect is never run.
		setMeasuredDimension(
				windowManager.getDefaultDisplay().getWidth(),
				windowManager.getDefaultDisplay().getHeight());
	}
}
