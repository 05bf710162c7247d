package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.BoundEntity;

import java.util.List;

/**
 * 范围选择的候选区间适配器
 */
public class BoundAdapter extends BaseAdapter {

    private Context mContext;
    private List<BoundEntity> entities;

    public BoundAdapter(Context context, List<BoundEntity> entities) {
        this.mContext = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_bound, null);
        }
        TextView tvBound = (TextView) convertView.findViewById(R.id.tv_bound);
        tvBound.setText(entities.get(position).getName());
        return convertView;
    }
}
