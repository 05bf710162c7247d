/*
 * Builds ListView rows in which each MessageItem's detail list is rendered by DetailView inside a
 * Celamenu, with optional swipe menu buttons and an optional framed background, all driven by the
 * shared MixedListDataEntity. getView inflates a row and wires its click to the entity's click
 * action through ActionUtil. It then adds menu buttons via addCelaMenu and sizes and styles a
 * vertical container before handing it to DetailView. The content width starts as the display
 * width and shrinks by the frame's side margins.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.entity.MixedListDataEntity;
import com.dalmevio.mse.entity.SwipeEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.view.Celamenu;
import com.dalmevio.mse.view.DetailView;

import java.util.ArrayList;
import java.util.List;

public class MixedListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<MessageItem> messageItems;
    private MixedListDataEntity entity;
    private List<DetailDataEntity> detailDataEntities;
    /**
     * Width in dp of each swipe button; getView multiplies it by the button count to size the
     * whole menu, so both must use this same value.
     */
    private int menuItemWidth = 60;

    public MixedListAdapter(Activity context, List<MessageItem> items, MixedListDataEntity data) {
        mContext = context;
        messageItems = items;
        entity = data;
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
        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh listeners and content.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.celaitemlayout, null);
        final LinearLayout mainContent = (LinearLayout) itemView.findViewById(R.id.mainContent);
        mainContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click does nothing when the list entity has no click action; otherwise the
                // content layout is the view passed to ActionUtil.
                if (entity.getClick() != null) {
                    if (position != messageItems.size() + 1) {
                        ActionUtil actionUtil = new ActionUtil(mContext,
                                entity.getClick(), mainContent, null, null,null);
                        actionUtil.ActionClick();
                    }
                }


            }
        });
        Celamenu cela;
        cela = (Celamenu) itemView.findViewById(R.id.itemcela);
        detailDataEntities = new ArrayList<>();
        detailDataEntities = messageItems.get(position).getDetail();
        if (entity.getSwipe() != null) {
            addCelaMenu(cela, entity.getSwipe());
            // Menu width is button count times 60 dp, e.g. three swipe entries give 180 dp,
            // converted to pixels by dip2px.
            int with = entity.getSwipe().size() * menuItemWidth;
            cela.setMenuWidth(DisplayUtil.dip2px(mContext, with));
        }

        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.removeAllViews();
        int screenW = mContext.getWindowManager().getDefaultDisplay().getWidth();
        if (entity.is_frame()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int left = entity.getGap_left();
            int top = entity.getGap_top();
            int dleft = DisplayUtil.dip2px(mContext, left);
            int dtop = DisplayUtil.dip2px(mContext, top);
            // A negative gap takes the same last branch as zero; e.g. left 10 and top 0 give 10 dp
            // margins on both sides and none above or below.
            if (left > 0 && top > 0) {
                layoutParams.setMargins(dleft, dtop, dleft, dtop);
            } else if (left > 0 && top == 0) {
                layoutParams.setMargins(dleft, 0, dleft, 0);
            } else if (left == 0 && top > 0) {
                layoutParams.setMargins(0, dtop, 0, dtop);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            itemLayout.setLayoutParams(layoutParams);
            // View.setBackground exists only from API 16, so below that the frame keeps its
            // margins but gets no background, stroke or fill.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                itemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_mixedlist));

                String background_color = entity.getFrame_background_color();
                String line_color = entity.getFrame_line_color();

                // The cast relies on bg_mixedlist being a GradientDrawable. The stroke is 1 px,
                // each colour is applied only when its string starts with '#', and
                // Color.parseColor throws IllegalArgumentException on a malformed value.
                GradientDrawable gk = (GradientDrawable) itemLayout.getBackground();
                if (!IsNullOrEmpty.isEmpty(line_color)) {
                    if (line_color.startsWith("#") && line_color.length() > 0) {
                        gk.setStroke(1, Color.parseColor(line_color));
                    }
                }
                if (!IsNullOrEmpty.isEmpty(background_color)) {
                    if (background_color.startsWith("#") && background_color.length() > 0) {
                        gk.setColor(Color.parseColor(background_color));
                    }
                }
            }
            // Both side margins come off the width, e.g. with dleft at 30 px a 1080 px display
            // leaves 1020 px for DetailView.
            if (left > 0) {
                screenW = screenW - dleft * 2;
            }

        }
        DetailView detailView = new DetailView(mContext, detailDataEntities, null, null,
                null, null, null, null, null, null, null,
                false,false,null,null,null,null,null,null,null,screenW);
        cela.addContentView(detailView.initDetailView(itemLayout));


        return itemView;
    }

    /**
     * Adds one fixed-width TextView per swipe entry to the Celamenu, in list order. Inside the
     * loop, entity is the SwipeEntity and shadows the adapter's field. Each button's click runs
     * that entry's own action, passing the button as the view.
     */
    private void addCelaMenu(Celamenu cela, List<SwipeEntity> swipe) {
        for (int i = 0; i < swipe.size(); i++) {
            final SwipeEntity entity = swipe.get(i);
            final TextView view = new TextView(mContext);
            view.setText(entity.getTitle());
            if (entity.getBackground_color() != null) {
                // Colours are applied only when present; a non-null string that Color.parseColor
                // cannot read throws IllegalArgumentException and stops the row from being built.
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
                            view, null, null,null);
                    actionUtil.ActionClick();
                }
            });
            cela.addMenuView(view);

        }
    }
}
