/*
 * Backs a list view with menu entries, one row each, reusing row views through a holder kept in
 * each view's tag. A row shows an optional icon loaded by the image loader and up to two text
 * units placed left, right or stacked by their align value. Rows whose entry has an action also
 * show an arrow and start that action when clicked.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.MeMenuEntity;
import com.dalmevio.mse.entity.UnitsEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MineAdapter extends BaseAdapter {
    private Activity activity;
    private List<MeMenuEntity> entity;
    private DisplayImageOptions imageLoaderOptions;

    public MineAdapter(Activity activity, List<MeMenuEntity> entity) {
        this.activity = activity;
        this.entity = entity;

        // Built once and shared by every row: rows are cached in memory and on disc, and one
        // placeholder drawable covers loading, empty URI and failure.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        if (entity == null) {
            return 0;
        }
        return entity.size();
    }

    @Override
    public Object getItem(int i) {
        return entity.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, with no stable id from the entry.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and bound. A recycled row gets its holder back from the
        // tag, so the setters below must set every view a previous row may have changed.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_mine, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // An empty or null icon hides the image so the text can take its space.
        if (!IsNullOrEmpty.isEmpty(entity.get(position).getIcon())) {
            viewHolder.ivMineitem.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.get(position).getIcon(), viewHolder.ivMineitem, imageLoaderOptions);
        } else {
            viewHolder.ivMineitem.setVisibility(View.GONE);
        }
        List<UnitsEntity> entitys = entity.get(position).getUnits();
        // Each font_color must be a string Color.parseColor accepts, such as "#FF0000", or it
        // throws IllegalArgumentException.
        if (entitys != null && entitys.size() > 0) {
            if (entitys.size() == 1) {
                viewHolder.tvSecondTitle.setText("");

                // With one unit, "right" puts its text in the right view and clears the title. Any
                // other align puts it in the title and clears the right view.
                if (entitys.get(0).getAlign().equals("right")) {
                    viewHolder.tvMineitemTitle.setText("");
                    viewHolder.tvMineitemRight.setText(entitys.get(0).getText());
                    viewHolder.tvMineitemRight.setTextColor(Color.parseColor(entitys.get(0).getFont_color()));
                } else {
                    viewHolder.tvMineitemRight.setText("");
                    viewHolder.tvMineitemTitle.setText(entitys.get(0).getText());
                    viewHolder.tvMineitemTitle.setTextColor(Color.parseColor(entitys.get(0).getFont_color()));

                }


            } else if (entitys.size() == 2) {
                viewHolder.tvSecondTitle.setText("");
                // The first unit is checked first. For example, [A right, B left] gives title B
                // and right A, and [A left, B right] gives title A and right B. If both are
                // "right", this branch wins.
                if (entitys.get(0).getAlign().equals("right")) {
                    viewHolder.tvMineitemTitle.setText(entitys.get(1).getText());
                    viewHolder.tvMineitemTitle
                            .setTextColor(Color.parseColor(entitys.get(1).getFont_color()));
                    viewHolder.tvMineitemRight.setText(entitys.get(0).getText());
                    viewHolder.tvMineitemRight
                            .setTextColor(Color.parseColor(entitys.get(0).getFont_color()));
                } else if (entitys.get(1).getAlign().equals("right")) {
                    viewHolder.tvMineitemTitle.setText(entitys.get(0).getText());
                    viewHolder.tvMineitemTitle
                            .setTextColor(Color.parseColor(entitys.get(0).getFont_color()));
                    viewHolder.tvMineitemRight.setText(entitys.get(1).getText());
                    viewHolder.tvMineitemRight
                            .setTextColor(Color.parseColor(entitys.get(1).getFont_color()));
                } else {
                    // Neither unit is "right", so the two texts are stacked in the title and the
                    // second title, and the right view is cleared.
                    viewHolder.tvSecondTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvMineitemTitle.setText(entitys.get(0).getText());
                    viewHolder.tvSecondTitle.setText(entitys.get(1).getText());
                    viewHolder.tvMineitemTitle
                            .setTextColor(Color.parseColor(entitys.get(0).getFont_color()));
                    viewHolder.tvSecondTitle
                            .setTextColor(Color.parseColor(entitys.get(1).getFont_color()));
                    viewHolder.tvMineitemRight.setText("");
                }

            }
        }
        if (entity.get(position).getAction() != null) {
            // Copied to a final local so the anonymous listener can capture it.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.ivArrowright.setVisibility(View.VISIBLE);
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The entry is read again by the captured position when the click happens, not
                    // when the row was bound.
                    if (entity.get(position).getAction() != null) {
                        ActionUtil util = new ActionUtil(activity, entity.get(position).getAction(), finalViewHolder.rlItem, null, null, null);
                        util.ActionClick();
                    }

                }
            });
        } else {
            viewHolder.ivArrowright.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from firing the action of the row it
            // showed before.
            viewHolder.rlItem.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Holds one row's views, bound by ButterKnife from the ids in item_mine when the row is first
     * inflated.
     */
    static class ViewHolder {
        @BindView(R.id.iv_mineitem)
        ImageView ivMineitem;
        @BindView(R.id.iv_arrowright)
        ImageView ivArrowright;
        @BindView(R.id.tv_mineitem_title)
        TextView tvMineitemTitle;
        @BindView(R.id.tv_mineitem_right)
        TextView tvMineitemRight;
        @BindView(R.id.tv_second_title)
        TextView tvSecondTitle;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
