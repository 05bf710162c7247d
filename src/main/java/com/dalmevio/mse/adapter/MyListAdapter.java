/*
 * Builds ListView rows in which each MessageItem's item map is rendered by ItemView from the list
 * entity's templates inside a Celamenu, with optional swipe menu buttons. The constructor reads
 * the display width once and fills selectBox. Every ItemView receives that map together with its
 * position and this adapter. Row clicks and swipe buttons both hand the row's item map to
 * ActionUtil, so actions run against that row's data.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.entity.MyListDataEntity;
import com.dalmevio.mse.entity.SwipeEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.view.Celamenu;
import com.dalmevio.mse.view.ItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<MessageItem> messageItems;
    private MyListDataEntity entity;
    private Map<String, Object> listMap;
    private int menuItemWidth = 60;
    private String IP;
    /**
     * Keyed by position as a string, "0" up to one less than the item count, each starting false;
     * keys are created only in the constructor from the list passed in.
     */
    HashMap<String, Boolean> selectBox;
    private int width;

    public MyListAdapter(Activity context, List<MessageItem> items, MyListDataEntity data, String ip) {
        mContext = context;
        messageItems = items;
        entity = data;
        this.IP = ip;
        // Read once at construction and passed unchanged to every ItemView.
        width = mContext.getWindowManager().getDefaultDisplay()
                .getWidth();
        selectBox = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            selectBox.put("" + i, false);
        }
    }

    @Override
    public int getCount() {
        return messageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return messageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated per call and convertView is ignored, so each ItemView is created
        // fresh against the current selectBox map.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.celaitemlayout, null);
        final LinearLayout mainContent = (LinearLayout) itemView.findViewById(R.id.mainContent);
        mainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getClick() != null) {
                    if (position != messageItems.size() + 1) {
                        ActionUtil actionUtil = new ActionUtil(mContext,
                                entity.getClick(), mainContent, messageItems.get(position).getItemmap(), null,null);
                        actionUtil.ActionClick();
                    }
                }
            }
        });
        Celamenu cela;
        cela = (Celamenu) itemView.findViewById(R.id.itemcela);
        listMap = new HashMap<>();
        // listMap is a field, so it holds the map of the most recently built row; the swipe menu
        // and ItemView receive it as an argument before another row can replace it.
        listMap = messageItems.get(position).getItemmap();
        if (entity.getSwipe() != null) {

            addCelaMenu(cela, entity.getSwipe(), listMap);
            int with = entity.getSwipe().size() * menuItemWidth;
            cela.setMenuWidth(DisplayUtil.dip2px(mContext, with));
        }
        // ItemView is given the position, the shared selectBox and this adapter before
        // initItemView is called with the row map and the entity's templates.
        ItemView iv = new ItemView(mContext, listMap, entity, IP, width);
        iv.setPosition(position);
        iv.setSelectbox(selectBox);
        iv.setAdapter(this);
        cela.addContentView(iv.initItemView(listMap, entity.getTemples()));
        return itemView;
    }

    private static class ViewHolder {

        ViewHolder(View view) {

        }
    }

    /**
     * Each swipe entry becomes a 60 dp TextView, matching the menu width set in getView. Its click
     * passes this row's map to ActionUtil along with the entry's action. A non-null colour string
     * that Color.parseColor cannot read throws IllegalArgumentException.
     */
    private void addCelaMenu(Celamenu cela, List<SwipeEntity> swipe, final Map map) {
        for (int i = 0; i < swipe.size(); i++) {
            final SwipeEntity entity = swipe.get(i);
            final TextView view = new TextView(mContext);
            view.setText(entity.getTitle());
            if (entity.getBackground_color() != null) {
                view.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
            }
            if (entity.getFont_color() != null) {
                view.setTextColor(Color.parseColor(entity.getFont_color()));
            }

            view.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.width = DisplayUtil.dip2px(mContext, menuItemWidth);
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionEntity actionEntity = entity.getAction();
                    ActionUtil actionUtil = new ActionUtil(mContext, actionEntity,
                            view, map, null,null);
                    actionUtil.ActionClick();
                }
            });
            cela.addMenuView(view);
        }
    }
}
