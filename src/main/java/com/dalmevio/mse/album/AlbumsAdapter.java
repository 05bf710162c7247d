package com.dalmevio.mse.album;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表适配器：封面、相册名与图片数
 */
public class AlbumsAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoUpImageBucket> arrayList;

    public AlbumsAdapter(Context context) {
        this.context = context;
        arrayList = new ArrayList<PhotoUpImageBucket>();
    }

    public void setArrayList(List<PhotoUpImageBucket> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<PhotoUpImageBucket>() : arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            int padding = dip2px(context, 8);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = dip2px(context, 60);
            layout.addView(holder.image, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            holder.name.setPadding(padding, 0, padding, 0);
            holder.name.setTextColor(Color.parseColor("#333333"));
            layout.addView(holder.name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.count = new TextView(context);
            holder.count.setTextColor(Color.GRAY);
            layout.addView(holder.count);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (Holder) convertView.getTag();
        }
        PhotoUpImageBucket bucket = arrayList.get(position);
        holder.name.setText(bucket.getBucketName());
        holder.count.setText(bucket.getCount() + "张");
        if (bucket.getImageList() != null && bucket.getImageList().size() > 0) {
            Glide.with(context).load(new File(bucket.getImageList().get(0).getImagePath())).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        return convertView;
    }

    static class Holder {
        ImageView image;
        TextView name;
        TextView count;
    }

    private static int dip2px(android.content.Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
