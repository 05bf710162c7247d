/*
 * Fills a grid with desktop menu entries followed by one extra tile that opens
 * CustomApplicationActivity. Each menu cell shows the entry's name and an icon loaded through the
 * shared image loader, and its sizes are derived from the screen width. Tapping a cell passes the
 * entry's action, its content view and its name to ActionUtil.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.CustomApplicationActivity;
import com.dalmevio.mse.entity.DeskMenuEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DeskTopAdapter extends BaseAdapter {
    private Activity mContext;
    List<DeskMenuEntity> entity;
    private DisplayImageOptions imageLoaderOptions;
    private int height;

    public DeskTopAdapter(Activity context, List<DeskMenuEntity> entity) {
        this.mContext = context;
        this.entity = entity;
        // Loading, empty-URI and failed images all show the same placeholder drawable. Loaded
        // icons are cached in memory and on disk.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
                .build();

    }

    @Override
    public int getCount() {
        // One more than the number of entries, or 1 for a null list, so the extra tile is always
        // present.
        return entity != null ? entity.size() + 1 : 1;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // The extra tile is a bare ImageView with no ViewHolder tag. A recycled view of that kind
        // is rebuilt from the layout rather than cast.
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_main_grid_view, null);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvApprovalNumber = (TextView) view.findViewById(R.id.tv_approval_number);
            holder.llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.llApprovalRedBack = (RelativeLayout) view.findViewById(R.id.ll_approval_red_back);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Any position past the last entry gets the extra tile. It is built fresh on every call
        // and returned in place of the inflated view.
        if (entity == null || position >= entity.size()) {
            ImageView imageview = new ImageView(mContext);
            imageview.setImageResource(R.drawable.home_custom);
            imageview.setContentDescription(mContext.getString(R.string.cusdesk));
            imageview.setBackgroundResource(R.drawable.bg_gv);
            // Minimum tile height is 4/15 of the screen width; for example, 1080 px gives 288 px.
            height = mContext.getWindowManager().getDefaultDisplay().getWidth() * 4 / 15;
            imageview.setMinimumHeight(height);
            imageview.setScaleType(ScaleType.CENTER);
            imageview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CustomApplicationActivity.class);
                    mContext.startActivity(intent);
                }
            });
            return imageview;
        } else {
            int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
            holder.llContent.setMinimumHeight(width / 3);
            // Only this last call takes effect, so the cell's minimum height ends at width * 4 /
            // 15, the same as the extra tile.
            holder.llContent.setMinimumHeight(width * 4 / 15);
            holder.llContent.setTag(entity.get(position).getName());
            final ViewHolder finalViewHolder = holder;
            holder.llContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the view is bound, and the listener is replaced on
                    // each bind, so a tap acts on the entry currently shown.
                    new ActionUtil(mContext, entity.get(position).getAction(),
                            finalViewHolder.llContent, null, null,
                            entity.get(position).getName())
                            .ActionClick();
                }
            });
            height = holder.llContent.getHeight();
            holder.tvTitle.setText(entity.get(position).getName());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The icon is square at 2/15 of the screen width; for 1080 px that is 144 px on each
            // side.
            params.width = width * 2 / 15;
            params.height = params.width;
            holder.image.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(entity.get(position).getIcon(), holder.image, imageLoaderOptions);
        }
        return view;
    }

    public final class ViewHolder {
        public LinearLayout llContent;
        public ImageView image;
        public TextView tvTitle;
        public TextView tvApprovalNumber;
        public RelativeLayout llApprovalRedBack;
    }

}
