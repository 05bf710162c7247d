package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.UserSelectEntity;

import java.util.List;

/**
 * 人员姓名筛选结果适配器
 */
public class UserSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserSelectEntity> entities;

    public UserSelectAdapter(Context context, List<UserSelectEntity> entities) {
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
        UserSelectEntity entity = entities.get(position);
        tvText.setGravity(Gravity.CENTER_VERTICAL);
        tvText.setText(entity.getUsername());
        return convertView;
    }
}
