package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.UnitRoomEntity;

import java.util.List;

/**
 * 单元单选适配器：每行显示一个单元
 */
public class UnitAdapter extends BaseAdapter {
    private Activity mContext;
    private List<UnitRoomEntity> units;

    public UnitAdapter(Activity mContext, List<UnitRoomEntity> units) {
        this.mContext = mContext;
        this.units = units;
    }

    @Override
    public int getCount() {
        return units == null ? 0 : units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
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
        tvText.setGravity(Gravity.CENTER);
        tvText.setText(units.get(position).getUnit());
        return convertView;
    }
}
