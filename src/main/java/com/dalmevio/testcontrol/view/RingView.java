package com.dalmevio.testcontrol.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalmevio.mse.exception.OnDrawingException;

/**
 * 环形图：每个值按所占比例画成一段圆弧，颜色依次取 colors
 */
public class RingView extends View {

	private int[] colors = new int[0];
	private int[] values = new int[0];
	private float sweep = 0;
	private boolean isDrawing = false;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public void setValues(int[] values) {
		this.values = values;
	}

	public boolean isDrawing() {
		return isDrawing;
	}

	/**
	 * 开始绘制（带动画），正在绘制时抛出 OnDrawingException
	 */
	public void startDraw() throws OnDrawingException {
		if (isDrawing) {
			throw new OnDrawingException();
		}
		isDrawing = true;
		ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				sweep = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				sweep = 360;
				isDrawing = false;
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : width;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int total = 0;
		for (int value : values) {
			total += value;
		}
		if (total <= 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		float strokeWidth = size / 8;
		paint.setStrokeWidth(strokeWidth);
		float left = (getWidth() - size) / 2 + strokeWidth / 2;
		float top = (getHeight() - size) / 2 + strokeWidth / 2;
		oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
		float start = -90;
		for (int i = 0; i < values.length; i++) {
			float angle = 360f * values[i] / total;
			// 动画进行中只画到当前角度
			float drawn = Math.min(angle, sweep - (start + 90));
			if (drawn <= 0) {
				break;
			}
			if (colors.length > 0) {
				paint.setColor(colors[i % colors.length]);
			}
			canvas.drawArc(oval, start, drawn, false, paint);
			start += angle;
		}
	}
}
