package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 横向标签指示器：每页一个标签（取 adapter 的 getPageTitle），选中与未选中用各自的字色和底色；
 * 点击标签翻页，翻页经 TabChangeListener 回报
 */
public class HorizontalIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private TabChangeListener tabChangeListener;
    private int choseColor = 0xFF000000;
    private int loseColor = 0xFF666666;
    private int choseBackgroundColor = 0xFFFFFFFF;
    private int loseBackgroundColor = 0xFFFFFFFF;
    private int selectItem = 0;

    public HorizontalIndicator(Context context) {
        this(context, null);
    }

    public HorizontalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setChoseAndLoseColor(int choseColor, int loseColor, int choseBackgroundColor, int loseBackgroundColor) {
        this.choseColor = choseColor;
        this.loseColor = loseColor;
        this.choseBackgroundColor = choseBackgroundColor;
        this.loseBackgroundColor = loseBackgroundColor;
        updateTabs();
    }

    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * @param fontSize 标签字号（sp），0 时取 15
     */
    public void setViewPager(ViewPager pager, int fontSize) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(fontSize > 0 ? fontSize : 15);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(index);
                }
            });
            LinearLayout.LayoutParams params = count <= 4
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabLayout.addView(tab, params);
        }
        updateTabs();
    }

    public void setSelectItem(int position) {
        selectItem = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabs();
        final View tab = tabLayout.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean chosen = i == selectItem;
            tab.setTextColor(chosen ? choseColor : loseColor);
            tab.setBackgroundColor(chosen ? choseBackgroundColor : loseBackgroundColor);
            tab.getPaint().setFakeBoldText(chosen);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabChangeListener != null) {
            tabChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position != selectItem) {
            setSelectItem(position);
        }
        if (tabChangeListener != null) {
            tabChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (tabChangeListener != null) {
            tabChangeListener.onPageScrollStateChanged(state);
        }
    }
}
