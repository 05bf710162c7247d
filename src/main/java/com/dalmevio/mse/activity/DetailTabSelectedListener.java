/*
 * Keeps DetailActivity's scroll position in step with its TabLayout. Each selection records the
 * tab index in lastTagIndex. It then scrolls scrcollDetail so that tab's section sits below the
 * tab head, unless detail_tab_select is set. In that case the flag is cleared and that one
 * selection is skipped.
 */
package com.dalmevio.mse.activity;

import android.view.View;

import com.dalmevio.mse.util.DisplayUtil;
import com.google.android.material.tabs.TabLayout;

/**
 * 跳转tab变化
 */
class DetailTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final TabLayout tabLayout;
    final DetailActivity detailActivity;

    DetailTabSelectedListener(DetailActivity activity, TabLayout layout) {
        detailActivity = activity;
        tabLayout = layout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        detailActivity.lastTagIndex = i;
        // Tab 0 hides detail_tab_layout unless the flag is set, and selects itself again.
        if (i == 0) {
            if (!detailActivity.detail_tab_select) {
                detailActivity.detail_tab_layout.setVisibility(View.GONE);
            }
            tabLayout.getTabAt(i).select();
        }
        if (detailActivity.detail_tab_select) {
            detailActivity.detail_tab_select = false;
            return;
        }
        // Raised before the programmatic scroll below.
        detailActivity.scrollStop = true;
        View view = detailActivity.detailView.getTabLocationView(i);
        if (view != null) {
            int top = view.getTop();
            // Subtracts the DisplayUtil.dip2px value for the tab head height; for example, a
            // section top of 1200 with a value of 150 scrolls to 1050.
            top = top - DisplayUtil.dip2px(detailActivity, detailActivity.tabHead.getHeight());
            detailActivity.scrcollDetail.scrollTo(0, top);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //不处理
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
