package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.entity.ActionDataEntity;
import com.dalmevio.mse.util.DisplayUtil;

import java.util.List;

/**
 * 标题栏右侧按钮弹出菜单的适配器
 */
public class RightButtonAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActionDataEntity> data;

    public RightButtonAdapter(Context context, List<ActionDataEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(mContext);
            int padding = DisplayUtil.dip2px(mContext, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        ActionDataEntity entity = data.get(position);
        textView.setText(entity.getTitle());
        return convertView;
    }
}
