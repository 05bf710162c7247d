/*
 * A slide-out menu: a HorizontalScrollView whose single LinearLayout child holds the content at
 * index 0 and the menu at index 1. On the first measure the content is stretched to the screen
 * width, so the menu starts off-screen to the right and appears when the view is scrolled.
 * Releasing a drag snaps the menu fully open or fully closed. The view must be inflated from XML
 * with that wrapper, because onFinishInflate is where the child references are taken.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class Celamenu extends HorizontalScrollView
{
	/**
	 * 屏幕宽度
	 */
	private  int Swidth;
	/**
	 * menu的右边距
	 */
	private int menuRightMargin = 50;
	/**
	 * 第一次显示时测量宽和高
	 */
	private boolean once = false;
	/**
	 * SlidingMenu在屏幕中的位置是否发生改变
	 */
	private boolean PositionChanged = false;
	
	/*
	 * Menu的宽度
	 */
	private  int menuWidth=100;

	private LinearLayout mWrapper;
	private ViewGroup mMenuLayout;
	private ViewGroup mContentLayout;

	public Celamenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Swidth=context.getResources().getDisplayMetrics().widthPixels;
		// Converts the 50 dp default margin to pixels using the display density, giving 150 at
		// density 3.
		menuRightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuRightMargin, context.getResources().getDisplayMetrics());
	}

	/**
	 * 当没有给控件指定背景样式时，默认调用此方法
	 * @param context
	 * @param attrs
	 */
	public Celamenu(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	/**
	 * Requires onFinishInflate to have run first. The width is in pixels and is also the snap
	 * distance used in onTouchEvent.
	 */
	public void setMenuWidth(int width){
		this.menuWidth=width;
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
		param.width = width;
		((View)mMenuLayout).setLayoutParams(param);
	}
	
	public Celamenu(Context context) {
		this(context, null);
	}

	/**
	 * 布局加载完成后取出包裹层中的菜单和内容两个子元素
	 * 此方法会在{@link #onMeasure(int, int)}方法之前调用
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		ViewGroup wrapper = (ViewGroup)getChildAt(0);
		
		//此出可以给这两个元素设置宽度
		mWrapper = (LinearLayout)wrapper;
		mMenuLayout = (ViewGroup)mWrapper.getChildAt(1);
		mContentLayout = (ViewGroup)mWrapper.getChildAt(0);
	}

	/**
	 * 首次测量时把内容的宽设置为屏幕宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// once limits this assignment to the first measure. Later passes keep whatever width the
		// content has at that point.
		if (!once)
		{
			mContentLayout.getLayoutParams().width = Swidth;
			once = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 给ScrollView添加主体部分
	 * @param childView
	 */
	public void addContentView(View childView){
		mContentLayout.addView(childView);
		}
	
	/**
	 * 给ScrollView添加副视图菜单
	 * @param menuView
	 */
	public void addMenuView(View menuView){
		mMenuLayout.addView(menuView);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		// Down and move events fall through to the superclass, which handles the dragging.
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:
			int scrollX = getScrollX();
			// With menuWidth 100, releasing at scrollX 60 opens to 100, and releasing at 40 closes
			// to 0. Returning true keeps the release from the superclass, so its own release
			// handling does not run.
			if (scrollX > menuWidth / 2)
			{
				smoothScrollTo(menuWidth, 0);
			} else
			{
				smoothScrollTo(0, 0);
			}
			return true;
		}

		return super.onTouchEvent(ev);
	}

}
