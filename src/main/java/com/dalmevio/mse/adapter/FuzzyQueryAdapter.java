package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;

import java.util.List;

/**
 * 模糊查询适配器：每行显示“查询字段:输入内容”
 */
public class FuzzyQueryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> queryKeys;
    private String content;

    public FuzzyQueryAdapter(Context context, List<String> queryKeys, String content) {
        this.mContext = context;
        this.queryKeys = queryKeys;
        this.content = content;
    }

    @Override
    public int getCount() {
        return queryKeys == null ? 0 : queryKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return queryKeys.get(position);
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
        tvText.setGravity(Gravity.CENTER_VERTICAL);
        tvText.setText(queryKeys.get(position) + ":" + content);
        return convertView;
    }
}
