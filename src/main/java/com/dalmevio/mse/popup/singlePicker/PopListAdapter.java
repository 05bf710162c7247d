/*
 * Adapter for the single-choice list. It shows each string in a reused row and colours the checked
 * row with the main colour and every other row with the normal text colour. setCheckItem moves the
 * check and redraws.
 */
package com.dalmevio.mse.popup.singlePicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;

import java.util.ArrayList;

public class PopListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until a tap. A value of -1 leaves the row
     * colours untouched.
     */
    private int checkItemPosition = 0;
    private ArrayList<String> data;

    public PopListAdapter(Context context,ArrayList<String>data){
        this.context = context;
        this.data = data;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // A null list yields zero rows, not an exception.
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers must read the value from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows carry their holder in the tag, which avoids another findViewById.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_pop_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.mText.setText(data.get(position));

        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.font_text));
            }
        }
    }

    class ViewHolder {
        TextView mText;
        ViewHolder(View item) {
            mText = (TextView) item.findViewById(R.id.text);
        }
    }
}
