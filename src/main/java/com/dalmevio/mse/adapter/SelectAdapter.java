package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.IsNullOrEmpty;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 单选/多选列表适配器；多选的勾选状态存于 getIsSelected()，按行号取
 */
public class SelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> data;
    private String[] selecteds;
    private boolean isSingle;

    private static HashMap<Integer, Boolean> isSelected;

    public SelectAdapter(Context context, List<String> data, boolean isSingle, String strselected) {
        mContext = context;
        this.data = data;
        this.isSingle = isSingle;
        isSelected = new HashMap<Integer, Boolean>();
        if (!IsNullOrEmpty.isEmpty(strselected)) {
            if (isSingle) {
                selecteds = new String[]{strselected};
            } else {
                String str = strselected.endsWith(";") ? strselected.substring(0, strselected.length() - 1) : strselected;
                selecteds = str.split(";");
            }
        } else {
            selecteds = null;
        }
        initDate();
    }

    // 初始化已选项
    private void initDate() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                isSelected.put(i, false);
                if (selecteds != null) {
                    for (String selected : selecteds) {
                        if (selected.equals(data.get(i))) {
                            isSelected.put(i, true);
                        }
                    }
                }
            }
        }
    }

    public void clearAll() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                isSelected.put(i, false);
            }
            selecteds = null;
            notifyDataSetChanged();
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_text, null);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
        CheckBox cbText = (CheckBox) convertView.findViewById(R.id.cb_text);
        String item = data.get(position);
        if (item.startsWith("{") && item.endsWith("}")) {
            try {
                tvText.setText(new JSONObject(item).optString("text"));
            } catch (JSONException e) {
                tvText.setText(item);
            }
        } else {
            tvText.setText(item);
        }
        tvText.setTextColor(mContext.getResources().getColor(R.color.font_text));
        if (isSingle) {
            cbText.setVisibility(View.GONE);
            if (selecteds != null && selecteds[0].equals(item)) {
                tvText.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
        } else {
            cbText.setVisibility(View.VISIBLE);
            cbText.setOnCheckedChangeListener(null);
            Boolean checked = isSelected.get(position);
            cbText.setChecked(checked != null && checked);
            cbText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isSelected.put(position, isChecked);
                }
            });
        }
        return convertView;
    }
}
