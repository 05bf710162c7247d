/*
 * Feeds a grid of chosen images with one extra trailing tile that opens the activity's
 * image-picker popup. Positions below the list size show an image whose height is a third of the
 * screen width. The last position builds an add tile whose visibility follows isVisible. Each
 * getView call inflates or creates a new view instead of reusing convertView.
 */
package com.dalmevio.mse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.FindReleaseActivity;
import com.dalmevio.mse.entity.FindReleaseEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindReleaseAdapter extends BaseAdapter {
    private List<FindReleaseEntity> entity;
    private FindReleaseActivity activity;
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Controls whether the trailing add tile is shown; read on each getView call.
     */
    public boolean isVisible = true;

    public FindReleaseAdapter(FindReleaseActivity activity, final List<FindReleaseEntity> list) {
        this.activity = activity;
        this.entity = list;
        //配置universal-imageload

        imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .build();
    }

    @Override
    public int getCount() {
        // The count is one more than the list size to make room for the add tile, so three images
        // give four cells; a null list still shows the tile alone.
        if(entity != null)
            return entity.size() + 1;
        return 1;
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
        View view = LayoutInflater.from(activity).inflate(R.layout.item_findrelease, null);
        ImageView iv_hinder = (ImageView) view.findViewById(R.id.iv_release);
        if (this.entity != null && position < this.entity.size()) {
            // Height is a third of the display width: a display 1080 px wide gives 360 px tiles.
            int window_width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = window_width / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = height;
            iv_hinder.setLayoutParams(params);
            // An empty show_url leaves the image view without a loaded picture.
            if (!IsNullOrEmpty.isEmpty(entity.get(position).getShow_url())) {
                ImageLoader.getInstance().displayImage(entity.get(position).getShow_url(), iv_hinder, imageLoaderOptions);
            }

            return view;
        } else {
            // 添加++号
            int window_width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = window_width / 3;
            // The add tile is an ImageView built in code, given the same one-third height and
            // stretched with FIT_XY.
            ImageView img = new ImageView(activity);
            img.setMaxHeight(height);
            img.setMinimumHeight(height);
            img.setImageResource(R.drawable.upimage_location);
            img.setContentDescription(activity.getString(R.string.selectimage));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tile asks the activity to show its bottom popup.
                    activity.showPopFormBottom();
                }
            });
            if (isVisible) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
            return img;
        }
    }

    /**
     * ButterKnife binds ivRelease by id when the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_release)
        ImageView ivRelease;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
