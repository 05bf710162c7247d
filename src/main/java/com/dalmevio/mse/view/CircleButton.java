/*
 * A Button with a white background and text size 15, on which onDraw strokes a rounded rectangle
 * with 10-pixel corners around its full measured size. The stroke colour starts as the app's
 * main_color and can be changed with setStrokecolor.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalmevio.mse.R;

//白色背景、带圆角描边的按钮
public class CircleButton extends Button {
	Paint paint;
	int strokecolor;
	public CircleButton(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Updates both the paint and the stored field, then invalidates so onDraw repaints in the new
	 * colour.
	 */
	public void setStrokecolor(int color){
		paint.setColor(color);
		this.strokecolor = color;
		invalidate();
	}
	 


	private void init(Context context) {
		strokecolor =  context.getResources().getColor(R.color.main_color);
		paint = new Paint();
		paint.setColor(strokecolor);
		paint.setAntiAlias(true);//抗锯齿
		paint.setStyle(Paint.Style.STROKE);//设置空心
		this.setTextSize(15);
		this.setPadding(0, 0, 0, 0);
		this.setBackgroundColor(Color.parseColor("#ffffff"));
	}
	public CircleButton(Context context,AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public CircleButton(Context context) {
		super(context); 
		init(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super.onDraw, so the outline sits on top of the background and text. The
		// STROKE style set in init makes it an outline rather than a filled shape.
		canvas.drawRoundRect(new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()),10, 10, paint);//空心矩形
	}

}
