package com.dalmevio.mse.album;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片网格适配器：点击一张图勾选或取消，最多选 maxSelect 张
 */
public class AlbumItemAdapter extends BaseAdapter {

    private List<PhotoUpImageItem> list;
    private Activity activity;
    private int maxSelect = 9;
    private final List<PhotoUpImageItem> selectImage = new ArrayList<PhotoUpImageItem>();

    public AlbumItemAdapter(List<PhotoUpImageItem> list, Activity activity) {
        this.list = list == null ? new ArrayList<PhotoUpImageItem>() : list;
        this.activity = activity;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    public List<PhotoUpImageItem> getSelectImage() {
        return selectImage;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            FrameLayout layout = new FrameLayout(activity);
            int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            holder = new Holder();
            holder.image = new ImageView(activity);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(holder.image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            holder.check = new CheckBox(activity);
            holder.check.setClickable(false);
            holder.check.setFocusable(false);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            checkParams.setMargins(0, dip2px(activity, 2), dip2px(activity, 2), 0);
            layout.addView(holder.check, checkParams);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final PhotoUpImageItem item = list.get(position);
        holder.check.setChecked(item.isSelected());
        Glide.with(activity).load(new File(item.getImagePath())).into(holder.image);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    selectImage.remove(item);
                } else {
                    if (selectImage.size() >= maxSelect) {
                        Toast.makeText(activity, "最多只能选择" + maxSelect + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    item.setSelected(true);
                    selectImage.add(item);
                }
                holder.check.setChecked(item.isSelected());
            }
        });
        return convertView;
    }

    static class Holder {
        ImageView image;
        CheckBox check;
    }

    private static int dip2px(android.content.Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
