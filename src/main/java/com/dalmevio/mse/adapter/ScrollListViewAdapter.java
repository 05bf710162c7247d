package com.dalmevio.mse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.LinkageEntity;
import com.dalmevio.mse.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 级联选择中一列的适配器；每行的 tag 是该列的序号，点击时据此找到所在的列
 */
public class ScrollListViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<LinkageEntity> data;
    private int listViewNumber;
    private int selectItem = -1;

    public ScrollListViewAdapter(Context context, ArrayList<LinkageEntity> data, int listViewNumber) {
        this.mContext = context;
        this.data = data == null ? new ArrayList<LinkageEntity>() : data;
        this.listViewNumber = listViewNumber;
    }

    public ArrayList<LinkageEntity> getData() {
        return data;
    }

    public void setData(ArrayList<LinkageEntity> data) {
        this.data = data == null ? new ArrayList<LinkageEntity>() : data;
        this.selectItem = -1;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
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
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        convertView.setTag(listViewNumber);
        textView.setText(data.get(position).getLabel());
        if (position == selectItem) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
