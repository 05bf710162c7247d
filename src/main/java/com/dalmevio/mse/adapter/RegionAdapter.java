package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.CommunitySelectActivity;
import com.dalmevio.mse.entity.CommunityEntity;
import com.dalmevio.mse.entity.RegionEntity;
import com.dalmevio.mse.module.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择第二列：片区适配器
 */
public class RegionAdapter extends BaseAdapter {

    private Activity mContext;
    private List<RegionEntity> regionEntities;
    private ListView lv_three;
    private List<String> selectedData;
    private SelectedAdapter selectedAdapter;
    private String areaed;
    private int areaPosition;
    private boolean flag;
    private String Idposition;
    private String saveId;
    private boolean ifCommunity;
    private TextView textView;
    private String Jposition;
    private int selectItem = -1;

    public RegionAdapter(Activity mContext, List<RegionEntity> regionEntities, ListView lv_three, List<String> selectedData,
                         SelectedAdapter selectedAdapter, String areaed, int areaPosition, boolean flag, String Idposition,
                         String saveId, boolean ifCommunity, TextView textView, String Jposition) {
        this.mContext = mContext;
        this.regionEntities = regionEntities;
        this.lv_three = lv_three;
        this.selectedData = selectedData;
        this.selectedAdapter = selectedAdapter;
        this.areaed = areaed;
        this.areaPosition = areaPosition;
        this.flag = flag;
        this.Idposition = Idposition;
        this.saveId = saveId;
        this.ifCommunity = ifCommunity;
        this.textView = textView;
        this.Jposition = Jposition;
    }

    @Override
    public int getCount() {
        return regionEntities == null ? 0 : regionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return regionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
        LinearLayout llItemview = (LinearLayout) convertView.findViewById(R.id.ll_itemview);
        tvText.setText(regionEntities.get(position).getRegion());
        tvText.setGravity(Gravity.CENTER);
        if (position == selectItem) {
            llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            llItemview.setBackgroundColor(Color.TRANSPARENT);
        }
        llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectItem(position);
                notifyDataSetChanged();
                RegionEntity region = regionEntities.get(position);
                String regioned = areaed + "-" + region.getRegion();
                if (CommunitySelectActivity.postEntity != null) {
                    CommunitySelectActivity.postEntity.setRegion_id(region.getId());
                    CommunitySelectActivity.postEntity.setRegion(region.getRegion());
                    CommunitySelectActivity.postEntity.setCommunity_id("");
                    CommunitySelectActivity.postEntity.setCommunity("");
                }
                if (ifCommunity) {
                    // 院落选择：第三列显示该片区的院落
                    if (textView != null) {
                        textView.setText(regioned);
                    }
                    List<CommunityEntity> communityEntities = region.getRelevance_community();
                    if (communityEntities == null) {
                        communityEntities = new ArrayList<>();
                    }
                    CommunityAdapter communityAdapter = new CommunityAdapter(mContext, communityEntities, selectedData,
                            selectedAdapter, regioned, areaPosition, position, flag, Idposition, saveId, textView, Jposition);
                    lv_three.setAdapter(communityAdapter);
                    communityAdapter.notifyDataSetChanged();
                } else if (flag) {
                    // 单选：直接回传所选片区
                    Intent intent = new Intent();
                    intent.putExtra("value", regioned);
                    intent.putExtra("json", JSON.toJSONString(CommunitySelectActivity.postEntity));
                    intent.putExtra("id", saveId);
                    intent.putExtra("name", Jposition);
                    intent.putExtra("placeHolder", Idposition);
                    mContext.setResult(Global.AREA_SELECT_RESULT, intent);
                    mContext.finish();
                } else {
                    // 多选：加入已选列表
                    if (selectedData != null && !selectedData.contains(regioned)) {
                        selectedData.add(regioned);
                        if (selectedAdapter != null) {
                            selectedAdapter.notifyDataSetChanged();
                        }
                    }
                    if (textView != null && selectedData != null) {
                        textView.setText("已选(" + selectedData.size() + ")");
                    }
                }
            }
        });
        return convertView;
    }
}
