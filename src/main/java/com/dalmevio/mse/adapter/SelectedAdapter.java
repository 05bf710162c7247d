package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.DistrictEntity;

import java.util.List;

/**
 * 区域多选：已选项适配器，点击一项即移除
 */
public class SelectedAdapter extends BaseAdapter {

    private Activity mContext;
    private List<String> selectedData;
    private AreaAdapter areaAdapter;
    private RegionAdapter regionAdapter;
    private CommunityAdapter communityAdapter;
    private DistrictEntity entity;
    private String saveId;
    private boolean ifCommunity;
    private String placeHolder;
    private String name;

    public SelectedAdapter(Activity mContext, List<String> selectedData, AreaAdapter areaAdapter, RegionAdapter regionAdapter,
                           CommunityAdapter communityAdapter, DistrictEntity entity, String saveId, boolean ifCommunity,
                           String placeHolder, String name) {
        this.mContext = mContext;
        this.selectedData = selectedData;
        this.areaAdapter = areaAdapter;
        this.regionAdapter = regionAdapter;
        this.communityAdapter = communityAdapter;
        this.entity = entity;
        this.saveId = saveId;
        this.ifCommunity = ifCommunity;
        this.placeHolder = placeHolder;
        this.name = name;
    }

    @Override
    public int getCount() {
        return selectedData == null ? 0 : selectedData.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
        LinearLayout llItemview = (LinearLayout) convertView.findViewById(R.id.ll_itemview);
        tvText.setText(selectedData.get(position) + "  ×");
        tvText.setGravity(Gravity.CENTER_VERTICAL);
        llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < selectedData.size()) {
                    selectedData.remove(position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
