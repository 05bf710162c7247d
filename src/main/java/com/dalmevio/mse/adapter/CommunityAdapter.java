/*
 * Feeds communities into a list view, one row per entity showing its name, with one row
 * highlighted by the selectItem index. Each bind paints the row from that index and attaches a
 * click handler that stores the clicked index and calls notifyDataSetChanged, so all visible rows
 * repaint. With flag set, rows are centered, and a click also puts the region and community,
 * joined by a hyphen, into the supplied text view and sets the community id and name on a
 * CommunitySelectActivity's postEntity.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.CommunitySelectActivity;
import com.dalmevio.mse.entity.CommunityEntity;

import java.util.List;

/**
 * 公盘选择院落适配器
 */
public class CommunityAdapter extends BaseAdapter {
    private String regionStr;
    private List<CommunityEntity> communityEntities;
    private Activity mContext;
    List<String> selectedData;
    SelectedAdapter selectedAdapter;
    private TextView textView;
    private String saveId;
    private boolean flag;

    private int areaPosition = 0;
    private int regionPosition = 0;
    private int communityPosition = 0;
    private String Jposition;

    public CommunityAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    private String Idposition;

    /**
     * Only this constructor sets the community list, text view and region. getCount dereferences
     * the list, so the list must be non-null before the adapter is attached.
     */
    public CommunityAdapter(Activity mContext, List<CommunityEntity> entities, List<String> selectedData, SelectedAdapter selectedAdapter, String regionStr, int areaPosition, int regionPosition, boolean flag, String Idposition, String saveId, TextView textView, String Jposition) {
        this.mContext = mContext;
        this.communityEntities = entities;
        this.selectedData = selectedData;
        this.selectedAdapter = selectedAdapter;
        this.regionStr = regionStr;
        this.flag = flag;
        this.areaPosition = areaPosition;
        this.regionPosition = regionPosition;
        this.Idposition = Idposition;
        this.saveId = saveId;
        this.textView = textView;
        this.Jposition = Jposition;
    }

    @Override
    public int getCount() {
        return communityEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return communityEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent ignores layout params on the row's root. The holder is
            // cached as the tag, so recycled rows skip the id lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This is recomputed on each bind, so it holds the label of the last bound row. The click
        // handler rebuilds it for the clicked row: for example, region East and community Park
        // give East-Park.
        communitied = regionStr+ "-" + communityEntities.get(position).getCommunity();

        // Both branches are needed because a recycled row would otherwise keep a stale highlight.
        if (position == selectItem) {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            viewHolder.llItemview.setBackgroundColor(Color.TRANSPARENT);
        }


        if (flag) {
            viewHolder.tvText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // A new listener is attached on every bind because it captures this position, and a
            // recycled row must not keep the handler of the row it showed before.
            viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(position);
                    communitied = regionStr + "-" + communityEntities.get(position).getCommunity();
                    notifyDataSetChanged();
                    textView.setText(communitied);
                    final CommunitySelectActivity activity=new CommunitySelectActivity();
                    activity.postEntity.setCommunity_id(communityEntities.get(position).getId());
                    activity.postEntity.setCommunity(communityEntities.get(position).getCommunity());
                }
            });
        } else {
            viewHolder.tvText.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(position);
                    notifyDataSetChanged();
                }
            });
        }

        viewHolder.tvText.setText(communityEntities.get(position).getCommunity());

        return convertView;
    }

    /**
     * The value -1 matches no position, so no row is highlighted until a click.
     */
    private int selectItem = -1;
    private String communitied;

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for rows to repaint.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_text)
        TextView tvText;
        @InjectView(R.id.ll_itemview)
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
