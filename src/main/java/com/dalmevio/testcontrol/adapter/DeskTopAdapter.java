/*
 * Supplies the cells of a desktop grid: one cell per DeskMenuEntity plus one trailing cell that
 * opens CustomApplicationActivity. Data cells reuse a recycled item_main_grid_view through a
 * ButterKnife-bound ViewHolder, show the entry's name and its icon loaded by URL with ImageLoader,
 * and hand clicks to ActionUtil together with the entry's action, the content view and the
 * adapter's Handler. The trailing cell is a plain ImageView built fresh on each call. Both kinds
 * get a minimum height of 4/15 of the screen width, so the grid rows line up.
 */
package com.dalmevio.testcontrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.CustomApplicationActivity;
import com.dalmevio.testcontrol.entity.DeskMenuEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Needs an Activity rather than a plain Context because cell sizing reads the display through
 * getWindowManager and the trailing cell calls startActivity.
 */
public class DeskTopAdapter extends BaseAdapter {

    private Activity mContext;

    /**
     * May be null; the grid then shows only the trailing custom cell.
     */
    List<DeskMenuEntity> entity;

    // 图片展示的参数
    private DisplayImageOptions imageLoaderOptions;

    /**
     * Height recorded by the latest getView call; each of the two branches overwrites it.
     */
    private int height;

    /**
     * Passed to every ActionUtil built on click, so messages that ActionUtil sends come back on
     * the thread that created this adapter.
     */
    private Handler handler;

    public DeskTopAdapter(Activity mContext, List<DeskMenuEntity> entity) {
        this.mContext = mContext;
        this.entity = entity;
        // 加载图片使用的默认图片
        this.imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no).build();
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // msg.what is read, but no message kind gets any handling here.
                super.handleMessage(msg);
                int what = msg.what;

            }
        };
    }

    @Override
    public int getCount() {
        // One cell more than the list holds, for the trailing custom cell; with a null list the
        // count is 1, e.g. 6 entries give 7 cells.
        return entity == null ? 1 : entity.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions map directly to list indexes; the trailing cell at position entity.size() has
        // no entry.
        return entity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_grid_view, null);
            viewHolder = new ViewHolder(convertView);
            // 标记保存优化
            convertView.setTag(viewHolder);
        } else if (convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_grid_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions inside the list get data cells; the last position, or every position when the
        // list is null, gets the custom cell.
        if (entity != null && position < entity.size()) {
            // gridview item高度处理
            WindowManager wm = mContext.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            viewHolder.llContent.setMinimumHeight(width / 3);

            // This second call decides the minimum height: 4/15 of the screen width, e.g. 288 px
            // on a 1080 px-wide display, the same value the trailing cell uses.
            viewHolder.llContent.setMinimumHeight(width * 4 / 15);
            // The entry name stored as the content view's tag travels with the view handed to
            // ActionUtil.
            viewHolder.llContent.setTag(entity.get(position).getName());

            // 替换数据&&点击事件
            final ViewHolder finalViewHolder = viewHolder;
            // The listener captures the final position and reads the entry when clicked, so it
            // acts on whatever the list holds at that index at click time.
            viewHolder.llContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActionUtil actionUtil = new ActionUtil(mContext, entity
                            .get(position).getAction(),
                            finalViewHolder.llContent, handler, null, null,
                            entity.get(position).getName());
                    actionUtil.ActionClick();
                }
            });
            // A newly inflated view has not been laid out yet, so this can read 0.
            height = viewHolder.llContent.getHeight();
            // 数据显示
            viewHolder.tvTitle.setText(entity.get(position).getName());
            // While loading, for an empty URL, or on failure the icon shows the no drawable set in
            // the constructor's options.
            ImageLoader.getInstance().displayImage(entity.get(position).getIcon(), viewHolder.image, imageLoaderOptions);
        } else {

            // 自定义应用的布局
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.home_custom);
            imageView.setBackgroundResource(R.drawable.bg_gv);
            // gridview item高度处理
            WindowManager wm = mContext.getWindowManager();
            // Same 4/15-of-width rule as the data cells, e.g. 1080 px gives 288 px.
            height = wm.getDefaultDisplay().getWidth() * 4 / 15;

            imageView.setMinimumHeight(height);

            // 自定义图片缩放
            imageView.setScaleType(ImageView.ScaleType.CENTER);

            // 点击事件
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CustomApplicationActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // 赋值
            convertView = imageView;
        }
        return convertView;
    }

    /**
     * Field names must match the assignments in the injector class, which fills them through
     * ButterKnife.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.tv_approval_number)
        TextView tvApprovalNumber;
        @InjectView(R.id.ll_approval_red_back)
        RelativeLayout llApprovalRedBack;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
