package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;

import java.util.List;

/**
 * 门牌号单选适配器：每行显示一个门牌号
 */
public class RoomCodeAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> roomCodes;

    public RoomCodeAdapter(Activity mContext, List<String> roomCodes) {
        this.mContext = mContext;
        this.roomCodes = roomCodes;
    }

    @Override
    public int getCount() {
        return roomCodes == null ? 0 : roomCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return roomCodes.get(position);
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
        tvText.setText(roomCodes.get(position));
        return convertView;
    }
}
