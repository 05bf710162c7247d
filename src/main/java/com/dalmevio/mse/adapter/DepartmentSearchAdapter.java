package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.DepartmentEntity;

import java.util.List;

/**
 * 部门搜索结果适配器
 */
public class DepartmentSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<DepartmentEntity> entities;

    public DepartmentSearchAdapter(Context context, List<DepartmentEntity> entities) {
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
        DepartmentEntity entity = entities.get(position);
        tvText.setGravity(Gravity.CENTER_VERTICAL);
        tvText.setText(entity.getDepartment());
        return convertView;
    }
}
