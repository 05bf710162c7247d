/*
 * Adapter for the first column of a three-level district, region and community picker spread over
 * three ListViews. Each row shows one district. Clicking a row highlights it, builds a
 * RegionAdapter from that district's regions for lv_two, and resets lv_three with an empty
 * CommunityAdapter. The selection context (selectedData, selectedAdapter, flag, saveId,
 * Idposition, Jposition, ifCommunity, textView) is handed unchanged to the child adapters. When
 * the district has a region list, the click also records the district's id and name in the static
 * CommunitySelectActivity.postEntity.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.CommunitySelectActivity;
import com.dalmevio.mse.entity.AreaEntity;
import com.dalmevio.mse.entity.CommunityEntity;
import com.dalmevio.mse.entity.CommunityPostEntity;
import com.dalmevio.mse.entity.RegionEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter{

    private Activity mContext;
    public List<AreaEntity> areaEntities;
    /**
     * regionEntity and communityEntity are replaced on every row click and hold the lists backing
     * the child adapters.
     */
    public List<RegionEntity> regionEntity;
    public List<CommunityEntity> communityEntity;
    ListView lv_two, lv_three;
    List<String> selectedData;
    SelectedAdapter selectedAdapter;
    RegionAdapter regionAdapter;
    CommunityAdapter communityAdapter;
    private boolean flag;
    private String Idposition;
    private String saveId;
    private boolean ifCommunity;
    private TextView textView;
    private String Jposition;

    public AreaAdapter(Activity mContext, List<AreaEntity> areaEntities,ListView lv_two,ListView lv_three,List<String> selectedData,
                       SelectedAdapter selectedAdapter,boolean flag,String saveId,boolean ifCommunity,TextView textView,String Idposition,String Jposition) {
        this.mContext = mContext;
        this.areaEntities = areaEntities;
        this.lv_two=lv_two;
        this.lv_three=lv_three;
        this.selectedData=selectedData;
        this.selectedAdapter=selectedAdapter;
        this.flag=flag;
        this.Idposition=Idposition;
        this.saveId=saveId;
        this.ifCommunity=ifCommunity;
        this.textView=textView;
        this.Jposition=Jposition;
        if(!flag){
            new ArrayList<>();
        }

    }

    @Override
    public int getCount() {
        return areaEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return areaEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // areaed is overwritten for each rendered row, so outside a click it holds the district of
        // whichever row was drawn last.
        viewHolder.tvText.setText(areaEntities.get(position).getDistrict());
        areaed=areaEntities.get(position).getDistrict();
        viewHolder.tvText.setGravity(Gravity.CENTER);

        // selectItem starts at -1, so no row is highlighted until one is clicked. Rows are
        // recolored on every bind because convertViews are recycled.
        if (position == selectItem) {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.main_background));
        }
        final ViewHolder holder=viewHolder;
        viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // use the clicked district, not the one of the last rendered row
                 areaed=areaEntities.get(position).getDistrict();
                 // setSelectItem plus notifyDataSetChanged redraws all rows so that only the
                 // clicked one keeps main_color; the direct color set gives the clicked row
                 // immediate feedback.
                 setSelectItem(position);//选中一行后改变对应行的颜色，且其他的变色
                 holder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                 notifyDataSetChanged();//通知数据改变
                // A district with a null region list takes the else branch, which builds the same
                // adapters over empty lists and leaves postEntity untouched.
                if(areaEntities.get(position).getRelevance_region()!=null){
                    regionEntity=areaEntities.get(position).getRelevance_region();
                     regionAdapter=new RegionAdapter(
                            mContext, regionEntity,lv_three,selectedData,selectedAdapter,areaed,position,flag,Idposition,saveId,ifCommunity,textView,Jposition);
                    lv_two.setAdapter(regionAdapter);
                    regionAdapter.notifyDataSetChanged();

                    new CommunitySelectActivity();
                    // A fresh CommunityPostEntity replaces any earlier one, so fields set on the
                    // previous one are not carried over before the district is filled in.
                    CommunitySelectActivity.postEntity=new CommunityPostEntity();
                    CommunitySelectActivity.postEntity.setDistrict_id(areaEntities.get(position).getId());
                    CommunitySelectActivity.postEntity.setDistrict(areaEntities.get(position).getDistrict());
                    communityEntity=new ArrayList<CommunityEntity>();
                     // The community label joins the district and the first region, e.g. district
                     // "East" and region "North" give "East-North"; an empty region list gives
                     // just "East".
                     communityAdapter = new CommunityAdapter(mContext, communityEntity,selectedData,selectedAdapter, regionEntity.isEmpty() ? areaed : areaed + "-" + regionEntity.get(0).getRegion(),position, 0,flag,Idposition,saveId,textView,Jposition);
                    lv_three.setAdapter(communityAdapter);
                    communityAdapter.notifyDataSetChanged();
                }else{
                    regionEntity=new ArrayList<>();
                    regionAdapter=new RegionAdapter(
                            mContext, regionEntity,lv_three,selectedData,selectedAdapter,areaed,position,flag,Idposition,saveId,ifCommunity,textView,Jposition);
                    lv_two.setAdapter(regionAdapter);
                    regionAdapter.notifyDataSetChanged();
                    communityEntity=new ArrayList<>();
                     // no regions here, so only the district is passed
                     communityAdapter = new CommunityAdapter(mContext, communityEntity,selectedData,selectedAdapter, areaed,position, 0,flag,Idposition,saveId,textView,Jposition);
                    lv_three.setAdapter(communityAdapter);
                    communityAdapter.notifyDataSetChanged();
                }

            }
        });


        return convertView;
    }
    private String areaed;

    /**
     * Cached row views, bound once per inflated row and stored as the convertView's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_text)
        TextView tvText;
        @InjectView(R.id.ll_itemview)
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    /**
     * -1 means no row is selected; setSelectItem does not redraw, so it is followed by
     * notifyDataSetChanged.
     */
    private int selectItem = -1;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

}
