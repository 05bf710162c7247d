/*
 * Shows one ItemView row per data map, each row built from the same template list and width.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.view.ItemView;

import java.util.List;
import java.util.Map;

/**
 * 类名：ItemViewAdapter
 * 功能：ItemView适配器
 */
public class ItemViewAdapter extends BaseAdapter {
    /**
     * 模板
     */
    private List<List<TempleEntity>> templeEntities;
    /**
     * 数据
     */
    private List<Map<String, Object>> strMaps;
    /**
     * Activity
     */
    private Activity activity;
    /**
     * 宽度
     */
    private int width;

    /**
     * Both lists are held by reference, so later changes to strMaps appear after
     * notifyDataSetChanged.
     */
    public ItemViewAdapter(Activity activity, List<Map<String, Object>> strMaps, List<List<TempleEntity>> templeEntities,int width) {
        this.strMaps = strMaps;
        this.templeEntities = templeEntities;
        this.activity = activity;
        this.width=width;
    }

    @Override
    public int getCount() {
        // Row count comes only from strMaps; templeEntities is never indexed by position.
        return strMaps.size();
    }

    @Override
    public Object getItem(int position) {
        return strMaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new ItemView on each call, ignoring convertView, and returns the view that
        // initItemView produces for this row's map.
        ItemView itemView = new ItemView(activity, strMaps.get(position), templeEntities, width);
        return itemView.initItemView(strMaps.get(position), templeEntities);
    }
}
