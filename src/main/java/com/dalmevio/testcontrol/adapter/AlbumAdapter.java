/*
 * Grid adapter for picking local images, where each row shows a photo with a checkbox and a shadow
 * overlay that marks it as selected. Selection lives in chectState, keyed by position and seeded
 * from each entity's isSelected flag. Row clicks toggle that state and update the row's views
 * directly. getSelectedImages rebuilds the list of chosen image paths from chectState on each
 * call.
 */
package com.dalmevio.testcontrol.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.AlbumImageEntity;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.view.MyGridViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumAdapter extends BaseAdapter{

    private Activity activity;
    private List<AlbumImageEntity> entity;
    private  int maxNum;
    private int width=0;
    /**
     * Holds one entry for each position present when the adapter was built; getView and
     * getSelectedImages unbox these values, so each position needs an entry.
     */
    private HashMap<Integer,Boolean> chectState ;
    private List<String> selectedImages;

    /**
     * Clears and refills the same list each time, so a list returned earlier changes with the next
     * call; paths come out in position order.
     */
    public List<String> getSelectedImages() {
        selectedImages.clear();
        for (int i=0;i<entity.size();i++) {
           if(chectState.get(i)){
               selectedImages.add(entity.get(i).getImagepath());
           }
        }
        return selectedImages;
    }

    public AlbumAdapter(Activity activity, List<AlbumImageEntity> entity,int maxNum){
        this.activity=activity;
        this.entity=entity;
        this.maxNum=maxNum;
        chectState= new HashMap<>();
        for (int i=0;i<entity.size();i++) {
            chectState.put(i,entity.get(i).isSelected());
        }
        WindowManager wm=activity.getWindowManager();
        width=wm.getDefaultDisplay().getWidth();
        selectedImages=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entity.size();
    }

    @Override
    public Object getItem(int position) {
        return entity.get(position);

    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.item_album,null);
            viewHolder =new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // The checkbox is synced from chectState on every bind because convertViews are recycled.
        // Rows with an empty image path skip the image load and the overlay update.
        viewHolder.isselected.setChecked(chectState.get(position));
        viewHolder.isselected.setOnCheckedChangeListener(null);
        if (!IsNullOrEmpty.isEmpty(entity.get(position).getImagepath())) {
            String path=entity.get(position).getImagepath();
            // Glide loads the file from disk, center-cropped into the row's ImageView, caching
            // with DiskCacheStrategy.ALL.
            Glide.with(activity).load(new File(path)).
                        diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(viewHolder.ivAlbum);
            if (chectState.get(position)) {
                viewHolder.shadowCover.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shadowCover.setVisibility(View.GONE);
            }
            viewHolder.isselected.setChecked(chectState.get(position));
        }
        final ViewHolder holder=viewHolder;
        viewHolder.itemAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the limit only blocks new selections, deselecting is always allowed
                if(getSelectedImages().size()>maxNum && !chectState.get(position)){

                    // For example, with maxNum 8 a new pick is refused once 9 images are already
                    // selected, and the toast shows 9 as the limit, so up to maxNum + 1 images can
                    // be chosen.
                    Toast.makeText(activity, "最多可选择" + (maxNum + 1) + "张图片",Toast.LENGTH_SHORT).show();
                }else {
                    // Toggling updates chectState and the clicked row's checkbox and overlay
                    // together without notifyDataSetChanged, so the rest of the grid is not
                    // redrawn.
                    if(chectState.get(position)){
                        holder.isselected.setChecked(false);
                        chectState.put(position,false);
                        holder.shadowCover.setVisibility(View.GONE);
                    }else {
                        holder.isselected.setChecked(true);
                        chectState.put(position,true);
                        holder.shadowCover.setVisibility(View.VISIBLE);
                    }
                }
                }
        });

        return convertView;
    }

    static class ViewHolder{
        @InjectView(R.id.iv_album)
        ImageView ivAlbum;
        @InjectView(R.id.shadow_cover)
        View shadowCover;
        @InjectView(R.id.isselected)
        CheckBox isselected;
        @InjectView(R.id.item_album)
        MyGridViewItem itemAlbum;
       ViewHolder(View view){
           ButterKnife.inject(this,view);
       }
    }
}
