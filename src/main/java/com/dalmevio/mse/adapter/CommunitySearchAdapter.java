package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.CommunitySearchEntity;

import java.util.List;

/**
 * 院落搜索结果适配器：区域-片区-院落
 */
public class CommunitySearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommunitySearchEntity> entities;

    public CommunitySearchAdapter(Context context, List<CommunitySearchEntity> entities) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
        CommunitySearchEntity entity = entities.get(position);
        tvText.setGravity(Gravity.CENTER_VERTICAL);
        tvText.setText(entity.getDistrict() + "-" + entity.getRegion() + "-" + entity.getCommunity());
        return convertView;
    }
}
