/*
 * Feeds a grid with thumbnails loaded from picture URLs, followed by one upload placeholder cell
 * while the list is below maxCount. The list passed in is held by reference, so a delete in
 * getView also removes the URL from the caller's list, after the hosting DetailActivity is told
 * through deletePicUrl with the adapter's id.
 */
package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DetailActivity;

import java.util.List;

/**
 * 类名：GridViewAdapter
 * 功能：上传图片gridview适配器
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private int maxCount;
    private List<String> mList;
    private LayoutInflater inflater;
    private String id;

    public GridViewAdapter(Context context, int maxCount, List<String> list, String id) {
        this.mContext = context;
        this.mList = list;
        this.maxCount = maxCount;
        this.id = id;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reserves one extra slot for the placeholder cell; with a null list the grid shows only
        // that cell.
        int count = 1;
        if (null != mList) {
            count = mList.size() + 1;
        }
        // Drops the placeholder once the list fills maxCount: with maxCount 3, two URLs give 3
        // cells (two pictures plus placeholder), while three URLs give 4, cut back to 3.
        if (count > maxCount) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused.
        View view = inflater.inflate(R.layout.item_mul_pic_layout, parent, false);
        ImageView ivThum = (ImageView) view.findViewById(R.id.iv_thum);
        ImageView ivDele = (ImageView) view.findViewById(R.id.iv_delete);
        // Positions inside the list are pictures with a delete icon; the position one past the end
        // is the placeholder, which gets only the upload drawable.
        if (position < mList.size()) {
            String picUrl = mList.get(position);
            Glide.with(mContext).load(picUrl).into(ivThum);
            ivDele.setVisibility(View.VISIBLE);
            ivDele.setOnClickListener(new View.OnClickListener() {
                // The context is cast to DetailActivity, so the host must be one; it is told of
                // the URL before removal because the URL is read from the list by position.
                @Override
                public void onClick(View v) {
                    ((DetailActivity) mContext)
                            .deletePicUrl(id, mList.get(position));
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            ivThum.setImageResource(R.drawable.upimage_location);
        }

        return view;
    }

}
