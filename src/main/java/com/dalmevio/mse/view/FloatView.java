/*
 * Draws a draggable round button from a bitmap that snaps to the nearer side on release and
 * reports taps through ClickListener. cx and cy hold the icon's centre, and onDraw rebuilds the
 * square rect of side radius around them on every frame. onMeasure parks the icon in the
 * bottom-right corner. Touches that start outside the icon are declined, a move drags it within
 * the bounds set by revise, and a release within 10 px of the press counts as a click.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.DisplayUtil;

/** 悬浮球
 */
public class FloatView extends View {
	private Paint paint;
	private Bitmap bitmap;
	private int bitW;
	private int bitH;
	private Rect rect;
	private int cx = 50;
	private int cy = 50;
	private int radius = 50;
	private int screenW;
	private int screenH;
	private ClickListener listener;

	public FloatView(Context context) {
		super(context);
		initPaint(context);
	}


	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}

	public void setListener(ClickListener listener) {
		this.listener=listener;
	}

	/**
	 * 初始化画笔
	 * @param context
	 */
	private void initPaint(Context context) {
		// Converts the 50 dp default to pixels once, so radius is in pixels everywhere else.
		radius = DisplayUtil.dip2px(context, radius);
		// These screen sizes only hold until onMeasure replaces them with the view's measured
		// size.
		screenW = context.getResources().getDisplayMetrics().widthPixels;
		screenH = context.getResources().getDisplayMetrics().heightPixels;
		paint = new Paint();
		paint.setAntiAlias(true);
		bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.home_sign)).getBitmap();
		bitW = bitmap.getWidth();
		bitH = bitmap.getHeight();
		// The starting rect is only a placeholder; onDraw recomputes it from cx and cy.
		rect = new Rect(cx, cy, cx + radius, cy + radius);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.screenW = getMeasuredWidth();
		this.screenH = getMeasuredHeight();
		// Centre sits half a side from the corner, e.g. 1080x1920 with radius 100 gives 1030,1870,
		// so the icon touches the bottom-right edges.
		cx = screenW - (radius / 2);
		cy = screenH - (radius / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.parseColor("#00000000"));
		// The rect is centred on cx,cy with side radius, e.g. centre 1030 and radius 100 spans 980
		// to 1080.
		rect.left = cx - (radius / 2);
		rect.top = cy - (radius / 2);
		rect.right = rect.left + radius;
		rect.bottom = rect.top + radius;
		canvas.drawBitmap(bitmap,null ,rect, paint);
	}

	/**
	 * 校正
	 */
	private void revise() {
		// Keeps the centre inside the view, e.g. width 1080 and radius 100: cx 40 becomes 100, cx
		// 1000 (at or past 980) becomes 1030.
		if (cx <= radius) {
			cx = radius;
		} else if (cx >= screenW - radius) {
			cx = screenW - (radius / 2);
		}
		if (cy <= radius) {
			cy = radius;
		} else if (cy >= screenH - radius) {
			cy = screenH - (radius / 2);
		}
	}

	private int startx, starty;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startx = (int) event.getX();
				starty = (int) event.getY();
                // Returning false on DOWN declines the whole gesture, so no MOVE or UP for it
                // reaches this view.
                if(startx < rect.left || startx > rect.right || starty < rect.top || starty > rect.bottom){
                    return false;
                }
				break;
			case MotionEvent.ACTION_MOVE:
				cx = (int) event.getX();
				cy = (int) event.getY();
				revise();
				postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				cx = (int) event.getX();
				cy = (int) event.getY();
				// Compares raw finger positions before revise changes cx and cy; both axes must
				// move less than 10 px.
				if (Math.abs(cx - startx) < 10 && Math.abs(cy - starty) < 10) {
					if(listener!=null) {
						listener.click();
					}
				}
				revise();
				// Snaps to the nearer side, e.g. width 1080 and radius 100: cx 300 becomes 50, cx
				// 700 becomes 1030; exactly half the width leaves cx as revised.
				if (cx < screenW / 2) {
					cx = radius / 2;
					postInvalidate();
				} else if (cx > screenW / 2) {
					cx = screenW - radius / 2;
					postInvalidate();
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Receiver for taps; registered through setListener and skipped when null.
	 */
	public interface ClickListener {
		void click();
	}
}
