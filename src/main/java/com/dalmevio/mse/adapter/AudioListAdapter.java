package com.dalmevio.mse.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmevio.mse.entity.AudioList;

import java.util.List;
import java.util.Locale;

/**
 * 本机音频列表适配器：每行名称、时长、是否选中（行内控件建在给定的行布局里）
 */
public class AudioListAdapter extends BaseQuickAdapter<AudioList, BaseViewHolder> {

    public AudioListAdapter(int layoutResId, List<AudioList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioList item) {
        Row row = (Row) helper.itemView.getTag();
        if (row == null) {
            row = new Row((ViewGroup) helper.itemView);
            helper.itemView.setTag(row);
        }
        long seconds = item.getDuration() / 1000;
        row.name.setText(item.getName());
        row.duration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        row.select.setChecked(item.isSelect());
    }

    private static class Row {
        final TextView name;
        final TextView duration;
        final CheckBox select;

        Row(ViewGroup parent) {
            float density = parent.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            LinearLayout line = new LinearLayout(parent.getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(padding, padding, padding, padding);
            name = new TextView(parent.getContext());
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine(true);
            line.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            duration = new TextView(parent.getContext());
            duration.setTextColor(Color.GRAY);
            duration.setPadding(padding, 0, padding, 0);
            line.addView(duration);
            select = new CheckBox(parent.getContext());
            select.setClickable(false);
            select.setFocusable(false);
            line.addView(select);
            parent.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
