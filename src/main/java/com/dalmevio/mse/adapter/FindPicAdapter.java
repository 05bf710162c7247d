package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ImageEntity;

import java.util.List;

/**
 * 发现动态里的图片九宫格：显示各图的缩略图
 */
public class FindPicAdapter extends BaseAdapter {

    private Context mContext;
    private List<?> images;

    public FindPicAdapter(Context context, List<?> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            int size = (int) (90 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        ImageEntity image = (ImageEntity) images.get(position);
        String url = image.getUrl() != null && image.getUrl().length() > 0 ? image.getUrl() : image.getBig_url();
        Glide.with(mContext).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img))
                .into(imageView);
        return convertView;
    }
}
