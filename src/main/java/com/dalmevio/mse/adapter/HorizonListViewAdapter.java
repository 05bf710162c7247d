/*
 * Shows one ViewPager page per entry of mapData, each built by ItemView from that entry plus the
 * whole htemples list and the width given to the constructor. Pages are created and destroyed on
 * demand by the pager, and a tap on any page runs ActionUtil with the page's map, paramMap and the
 * action from detailDataList.getHclick().
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.view.ItemView;

import java.util.List;
import java.util.Map;

public class HorizonListViewAdapter extends PagerAdapter {
    List<List<TempleEntity>> htemples;
    Activity mcontext;
    List<Map<String, Object>> mapData;
    Map<String, String> paramMap;
    DetailDataEntity detailDataList;
    private int width;

    public HorizonListViewAdapter(List<List<TempleEntity>> htemples,
                                  Activity mcontext, List<Map<String, Object>> mapData,
                                  Map<String, String> paramMap, DetailDataEntity detailDataList, int width) {
        this.htemples = htemples;
        this.mcontext = mcontext;
        this.mapData = mapData;
        this.paramMap = paramMap;
        this.detailDataList = detailDataList;
        this.width = width;
    }

    @Override
    public int getCount() {
        // The page count comes only from mapData, so htemples is never indexed by position here;
        // it is handed whole to every page.
        return mapData.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page View itself as its key, so identity comparison is
        // enough to match a key to its view.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = new ItemView(mcontext, mapData.get(position), htemples, width).initItemView(mapData.get(position), htemples);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ActionUtil is made on every tap, and mapData.get(position) is read at tap
                // time, so it sees the list as it stands then rather than when the page was built.
                ActionUtil actionUtil = new ActionUtil(mcontext, detailDataList.getHclick(), view, mapData.get(position), paramMap, null);
                actionUtil.ActionClick();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing pages instead of rebuilding them.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returned the page View as its key.
        container.removeView((View) object);
    }
}
