/*
 * Backs an AdapterView with BoundEntity names, one TextView per row. Rows whose name equals the
 * given content string get the main colour and a selected background. All other rows get the
 * default colour and an unselected background. Each row view is inflated once and then reused,
 * with its ViewHolder kept in the view's tag.
 */
package com.dalmevio.mse.popup.bound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.BoundEntity;

import java.util.List;

public class NewBoundAdapter extends BaseAdapter {

    private Context mContext;
    private List<BoundEntity> entities;
    private String content;

    public NewBoundAdapter(Context context, List<BoundEntity> entities, String content) {
        this.mContext = context;
        this.entities = entities;
        this.content = content;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view never asks for an item or a row view.
        if(entities == null) {
            return 0;
        }
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than entities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_bound, null);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled convertView skip the bind in the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBound.setText(entities.get(position).getName());
        // The match is exact and case-sensitive, and content must be non-null or this call throws.
        // Both branches set colour and background because a recycled view keeps the previous row's
        // styling.
        if(content.equals(entities.get(position).getName())) {
            viewHolder.tvBound.setTextColor(mContext.getResources().getColor(R.color.main_color));
            viewHolder.tvBound.setBackground(mContext.getResources().getDrawable(R.drawable.bg_bound_select_tv));
        } else {
            viewHolder.tvBound.setTextColor(mContext.getResources().getColor(R.color.default_tv_color));
            viewHolder.tvBound.setBackground(mContext.getResources().getDrawable(R.drawable.bg_bound_unselect_tv));
        }
        return convertView;
    }

    /**
     * Holds the row's single TextView, filled by the generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_bound)
        TextView tvBound;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
