/*
 * Supplies the image grid of a release screen: one cell per FindReleaseEntity showing its show_url
 * image, plus a trailing upload tile. Every call inflates a fresh item_findrelease and ignores
 * convertView. Data cells get a height of one third of the screen width, and the upload tile gets
 * the same height and calls back into FindReleaseActivity.showPopFormBottom when tapped. The
 * public isVisible flag, read on each bind, decides whether that tile is shown.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.FindReleaseActivity;
import com.dalmevio.testcontrol.entity.FindReleaseEntity;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindReleaseAdapter extends BaseAdapter {

    /**
     * Typed as FindReleaseActivity because the upload tile calls its showPopFormBottom method.
     */
    private FindReleaseActivity activity;
    private List<FindReleaseEntity> entity;
    // 图片展示的参数
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Read only when the upload tile is bound, so a change shows after the grid redraws that cell.
     */
    public boolean isVisible = true;

    public FindReleaseAdapter(FindReleaseActivity activity, List<FindReleaseEntity> entity) {
        this.activity = activity;
        this.entity = entity;
        // 加载默认图片
        this.imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no).build();
    }

    @Override
    public int getCount() {
        // One cell past the list for the upload tile; a null list still yields one cell, e.g. 4
        // images give 5 cells.
        return entity == null ? 1 : entity.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return entity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated on every call, so no recycled view or ViewHolder is reused here.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_findrelease, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_release);
        // 数据不为空
        if (entity != null && position < entity.size()) {
            // 初始化高度
            WindowManager wm = activity.getWindowManager();
            // Cell height is a third of the screen width, e.g. 360 px on a 1080 px-wide display.
            int height = wm.getDefaultDisplay().getWidth() / 3;
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.height = height;
            imageView.setLayoutParams(lps);
            // 图片不为空
            if (!IsNullOrEmpty.isEmpty(entity.get(position).getShow_url())) {
                ImageLoader.getInstance().displayImage(entity.get(position).getShow_url(), imageView, imageLoaderOptions);
            }
        } else {
            // 初始化高度
            WindowManager wm = activity.getWindowManager();
            int imageheight = wm.getDefaultDisplay().getWidth() / 3;
            // The upload tile replaces the inflated layout entirely and is sized to the same
            // third-of-width height.
            ImageView uploadImageView = new ImageView(activity);
            uploadImageView.setMaxHeight(imageheight);
            uploadImageView.setMinimumHeight(imageheight);
            uploadImageView.setImageResource(R.drawable.upimage_location);
            uploadImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            uploadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showPopFormBottom();
                }
            });
            // 设置上传按钮显示状态
            if (isVisible) {
                uploadImageView.setVisibility(View.VISIBLE);
            } else {
                // GONE hides the tile, but getCount still reserves its position.
                uploadImageView.setVisibility(View.GONE);
            }
            itemView = uploadImageView;
        }

        return itemView;
    }

    /**
     * Field names must match the assignments in the injector class, which fills them through
     * ButterKnife.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_release)
        ImageView ivRelease;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
