/*
 * Compound view that stacks a tab indicator over a pager and resizes itself to fit the selected
 * tab's content. Every constructor inflates the layout and looks up both children. initTab then
 * precomputes each tab's pixel height, applies colors, and builds one page view per tab content
 * list. It then wires the adapter and indicator, and finally selects the first tab so the resize
 * listener runs once. tabHeightList is shared between initTab and that listener, and must be
 * filled before any page is selected.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.TextPagerAdapter;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TabViewPager extends LinearLayout {
    HorizontalIndicator indicator;
    ViewPager pager;
    private NavigationEntity navigationEntity;
    /**
     * Pixel height per page, indexed by page position; filled by initTab and read by the
     * page-selection listener.
     */
    ArrayList<Integer> tabHeightList;

    public TabViewPager(Context context) {
        super(context);
        init(context);
    }

    public void setNavigationEntity(NavigationEntity navigationEntity) {
        this.navigationEntity = navigationEntity;
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the pager and indicator can only be looked up after
        // this call.
        View.inflate(context, R.layout.tabviewpager_viewlayout, this);
        pager = (ViewPager) findViewById(R.id.tabViewpager);
        indicator = (HorizontalIndicator) findViewById(R.id.tabtitleIndicator);
        tabHeightList = new ArrayList<>();
    }

    public void initTab(DetailDataEntity data, final Activity context) {
        ((FragmentActivity) context).getSupportFragmentManager();
        List<String> listStr = data.getTabTitleList();
        List<List<DetailDataEntity>> datas = data.getTabContentList();
        // 每个标签页的高度 = 内容高度之和 + 标签栏高度
        for (int i = 0; i < datas.size(); i++) {
            int contentHeight = 0;
            for (int j = 0; j < datas.get(i).size(); j++) {
                contentHeight += datas.get(i).get(j).getHeight();
            }
            // Example: contents of heights 100 and 50 with a 40 dp tab bar give 190 dp, converted
            // here to pixels.
            tabHeightList.add(DisplayUtil.dip2px(context, (contentHeight + data.getHeight())));
        }
        int choseColor = android.graphics.Color.WHITE;
        int choseBackGroudColor = android.graphics.Color.WHITE;
        int loseColor = Color.BLACK;
        int loseBackGroudColor = android.graphics.Color.WHITE;
        // Both background colors below come from the same field, so selected and unselected tabs
        // differ only in text color; parseColor throws on a string it cannot parse.
        choseColor = Color.parseColor(data.getFont_color_on());
        loseColor = Color.parseColor(data.getFont_color());
        loseBackGroudColor = Color.parseColor(data.getBackground_color());
        choseBackGroudColor = Color.parseColor(data.getBackground_color());
        //设置背景色和字体颜色
        indicator.setChoseAndLoseColor(choseColor, loseColor, choseBackGroudColor, loseBackGroudColor);
        // Indicator height is the tab bar height plus 10 dp, converted to pixels.
        LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, data.getHeight() + 10));
        indicator.setLayoutParams(tabLayoutParams);
        // Screen width in pixels, handed to each DetailView for laying out its content.
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            LinearLayout pointLayout = new LinearLayout(context);
            pointLayout.setOrientation(LinearLayout.VERTICAL);
            // Each tab gets its own vertical container, filled by DetailView from that tab's
            // content list.
            DetailView detailView = new DetailView(context, datas.get(i), width, null);
            detailView.initDetailView(pointLayout);
            views.add(pointLayout);
        }
        TextPagerAdapter textPagerAdapter = new TextPagerAdapter(listStr, views);
        pager.setAdapter(textPagerAdapter);
        indicator.setVisibility(View.VISIBLE);
        // Attached only after the adapter is set; also passes the title font size.
        indicator.setViewPager(pager, data.getFont_size());
        indicator.setTabChangeListener(new TabChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resizes the whole view to the selected tab's precomputed height; position must
                // be below the number of tab content lists or get throws.
                LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, tabHeightList.get(position));
                setLayoutParams(tabLayoutParams);
                Log.v("tabheight", "" + tabHeightList.get(position));
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Selecting the first tab triggers the initial resize to tab 0's height.
        indicator.setSelectItem(0);
    }
}
