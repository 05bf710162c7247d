/*
 * Feeds a ListView with menu rows built from a list of MeMenuEntity, each showing an optional
 * icon, up to two text units placed by their align value, and an arrow when the row has an action.
 * Tapping a row that has an action hands it to ActionUtil together with this adapter's Handler,
 * and the outcome comes back as a Message whose what code picks the branch in handleMessage. Code
 * 202 reads a JSON reply and reacts to its code, 200 shows a stock failure text, and 206 parses
 * detail data and opens a modal view. The Handler is created in the constructor with the
 * no-argument constructor, so it binds to the constructing thread's Looper and messages are
 * handled there.
 */
package com.dalmevio.testcontrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.MeMenuEntity;
import com.dalmevio.testcontrol.entity.UnitsEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.view.XToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAdapter extends BaseAdapter {
    private android.app.Activity activity;
    /**
     * Row data, read by position in every adapter callback and again inside click listeners when a
     * tap happens.
     */
    private List<MeMenuEntity> entity;
    private String IP;
    /**
     * Built once here and reused for every row's icon load.
     */
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Passed into each ActionUtil created from a row tap, so that the action's outcome is
     * delivered back to handleMessage below.
     */
    private Handler handler;

    public MineAdapter(Activity activity, List<MeMenuEntity> entity, String IP) {
        this.activity = activity;
        this.entity = entity;
        this.IP = IP;
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .showImageOnLoading(R.drawable.no)// 加载图片时会显示这张图片
                .showImageForEmptyUri(R.drawable.no)// uri为空时显示
                .showImageOnFail(R.drawable.no)// 图片加载或解码出现错误显示
                .build();

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // For 202 and 206 msg.obj is cast to String as the reply body; any what value not
                // listed falls through the switch and is ignored.
                switch (msg.what) {

                    // result of a posted action
                    case 202:
                        String content = (String) msg.obj;

                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            // A code of 0 shows data.desc; -1 closes the activity and then shows
                            // the top-level desc if it is non-empty; -999 opens LoginActivity and
                            // shows a fixed notice; any other code shows the top-level desc. For
                            // example {"code":-999} starts the login screen without finishing this
                            // activity.
                            if (jsonObject.optInt("code") == 0) {
                                String desc = jsonObject.optJSONObject("data")
                                        .optString("desc");
                                android.widget.Toast.makeText(activity, desc, 0).show();

                            } else if (jsonObject.optInt("code") == -1) {
                                // finish() only schedules the close, so the toast below still runs
                                // with this activity as its context.
                                activity.finish();
                                String desc = jsonObject.optString("desc");
                                if (!IsNullOrEmpty.isEmpty(desc)) {
                                    XToast.makeText(activity,
                                            jsonObject.optString("desc"), 1500)
                                            .show();
                                }
                            } else if (jsonObject.optInt("code") == -999) {

                                Intent intent = new Intent(
                                        activity,
                                        com.dalmevio.testcontrol.activity.LoginActivity.class);
                                activity.startActivity(intent);
                                android.widget.Toast
                                        .makeText(activity, "您被强制退出，请重新登录", 0)
                                        .show();

                            } else {
                                XToast.makeText(activity,
                                        jsonObject.optString("desc"), 1500)
                                        .show();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged, so nothing is shown to the user.
                            e.printStackTrace();
                        }

                        break;
                    // request failed
                    case 200:
                        android.widget.Toast.makeText(activity, activity.getResources().getString(R.string.httpdefault), 0).show();
                        break;
                    // data for a modal view
                    case 206:
                        String content_modal = (String) msg.obj;
                        List<DetailDataEntity> allDatas = new ArrayList<DetailDataEntity>();
                        // The list created on the line above is replaced by the parser's result; a
                        // null or empty result opens nothing.
                        allDatas = JsonPaser.parseNewDetailData(activity, content_modal);
                        if (allDatas != null && allDatas.size() > 0) {

                            ActionUtil actionUtil = new ActionUtil();
                            actionUtil.ModalView(activity, allDatas);
                        }
                        break;
                }
            }

        };

    }

    @Override
    public int getCount() {
        return entity.size();
    }

    @Override
    public Object getItem(int position) {
        return entity.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    /**
     * Holds the views of one item_mine row, bound by ButterKnife once when the row is inflated and
     * then recovered through the view tag on reuse.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_mineitem)
        ImageView ivMineitem;
        @InjectView(R.id.iv_arrowright)
        ImageView ivArrowright;
        @InjectView(R.id.tv_mineitem_title)
        TextView tvMineitemTitle;
        @InjectView(R.id.tv_mineitem_right)
        TextView tvMineitemRight;
        @InjectView(R.id.tv_second_title)
        TextView tvSecondTitle;
        @InjectView(R.id.rl_item)
        RelativeLayout rlItem;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a fresh row; otherwise the recycled row already carries its
        // holder in its tag.
        if (convertView == null) {

            // Inflating with a null parent means the layout params of item_mine's root are not
            // applied to the row.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_mine, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Rows without an icon URL hide the image with GONE, so the text takes over its space.
        if (!IsNullOrEmpty.isEmpty(entity.get(position).getIcon())) {
            holder.ivMineitem.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.get(position).getIcon(), holder.ivMineitem, imageLoaderOptions);
        } else {
            holder.ivMineitem.setVisibility(View.GONE);
        }
        List<UnitsEntity> units = entity.get(position).getUnits();
        // With one unit, align "right" puts it in the right text and clears the title, otherwise
        // it goes in the title. With two units, a right-aligned unit goes to the right text,
        // checking the first before the second; if neither is right-aligned, the first fills the
        // title and the second the second title. Example: [{A, left}, {B, right}] gives title A
        // and right text B. A null or empty list, or three or more units, changes none of the
        // texts.
        if (units != null && units.size() > 0) {
            if (units.size() == 1) {
                holder.tvSecondTitle.setText("");
                // Color.parseColor throws IllegalArgumentException on a color string it cannot
                // parse.
                if (units.get(0).getAlign().equals("right")) {
                    holder.tvMineitemTitle.setText("");
                    holder.tvMineitemRight.setText(units.get(0).getText());
                    holder.tvMineitemRight.setTextColor(Color.parseColor(units.get(0).getFont_color()));
                } else {

                    holder.tvMineitemRight.setText("");
                    holder.tvMineitemTitle.setText(units.get(0).getText());
                    holder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(0).getFont_color()));
                }
            } else if (units.size() == 2) {
                holder.tvSecondTitle.setText("");
                // When the first unit is right-aligned, the second goes to the title whatever its
                // own align is.
                if (units.get(0).getAlign().equals("right")) {
                    holder.tvMineitemTitle.setText(units.get(1).getText());
                    holder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(1).getFont_color()));
                    holder.tvMineitemRight.setText(units.get(0).getText());
                    holder.tvMineitemRight.setTextColor(Color.parseColor(units.get(0).getFont_color()));
                } else {
                    if (units.get(1).getAlign().equals("right")) {
                        holder.tvMineitemTitle.setText(units.get(0).getText());
                        holder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(0).getFont_color()));
                        holder.tvMineitemRight.setText(units.get(1).getText());
                        holder.tvMineitemRight.setTextColor(Color.parseColor(units.get(1).getFont_color()));
                    } else {
                        // This is the only branch that sets the second title visible.
                        holder.tvSecondTitle.setVisibility(View.VISIBLE);
                        holder.tvMineitemTitle.setText(units.get(0).getText());
                        holder.tvSecondTitle.setText(units.get(1).getText());
                        holder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(0).getFont_color()));
                        holder.tvSecondTitle.setTextColor(Color.parseColor(units.get(1).getFont_color()));
                        holder.tvMineitemRight.setText("");
                    }
                }
            }
        }
        // Every bind either sets or clears the row's click listener, so a recycled view does not
        // keep the listener of an earlier row.
        if (entity.get(position).getAction() != null) {
            holder.ivArrowright.setVisibility(View.VISIBLE);

            holder.rlItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Re-reads the entity at tap time, using the position captured when the row
                    // was bound.
                    if (entity.get(position).getAction() != null) {
                        // The row layout goes in as the view and handler as the channel for the
                        // result; the remaining arguments are left null.
                        ActionUtil actionUtil = new ActionUtil(activity,
                                entity.get(position).getAction(), holder.rlItem,
                                handler, null, null, null);

                        actionUtil.ActionClick();
                    }

                }
            });

        } else {

            holder.ivArrowright.setVisibility(View.GONE);
            holder.rlItem.setOnClickListener(null);
        }

        return convertView;
    }
}
