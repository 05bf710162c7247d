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
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.DisplayUtil;

/**
 * 网络图片单选的图片网格适配器
 */
public class SingleNetImageAdapter extends BaseAdapter {

    private String[] imageUrls;
    private Context mContext;
    private WidgetEntity widgetEntity;

    public SingleNetImageAdapter(String[] imageUrls, Context context, WidgetEntity widgetEntity) {
        this.imageUrls = imageUrls;
        this.mContext = context;
        this.widgetEntity = widgetEntity;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls[position];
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
            int width = widgetEntity != null && widgetEntity.getWidth() > 0 ? widgetEntity.getWidth() : 80;
            int height = widgetEntity != null && widgetEntity.getHeight() > 0 ? widgetEntity.getHeight() : 80;
            imageView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dip2px(mContext, width),
                    DisplayUtil.dip2px(mContext, height)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = DisplayUtil.dip2px(mContext, 4);
            imageView.setPadding(padding, padding, padding, padding);
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        Glide.with(mContext).load(imageUrls[position])
                .apply(new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img))
                .into(imageView);
        return convertView;
    }
}
