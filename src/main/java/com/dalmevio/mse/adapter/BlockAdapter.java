package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.RoomCodeSelectEntity;

import java.util.List;

/**
 * 楼栋单选适配器：每行显示一个座栋
 */
public class BlockAdapter extends BaseAdapter {
    private Activity mContext;
    private List<RoomCodeSelectEntity> blocks;

    public BlockAdapter(Activity mContext, List<RoomCodeSelectEntity> blocks) {
        this.mContext = mContext;
        this.blocks = blocks;
    }

    @Override
    public int getCount() {
        return blocks == null ? 0 : blocks.size();
    }

    @Override
    public Object getItem(int position) {
        return blocks.get(position);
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
        tvText.setText(blocks.get(position).getBlock());
        return convertView;
    }
}
