/*
 * Feeds a ListView with message rows, each wrapped in a SlideView whose content ItemView builds
 * from the row's item map and the shared MyListDataEntity. When that entity has a swipe setting,
 * the slide-out delete text shows its title, and a tap on it removes the row, refreshes the list
 * and runs the swipe action through ActionUtil with this adapter's Handler and the removed row's
 * map. The Handler handles replies by Message what: 212 can chain a follow-up action parsed from
 * the reply, while 202 and 206 are handled as in MineAdapter. The context must implement
 * SlideView.OnSlideListener, since every row registers it as its slide listener.
 */
package com.dalmevio.testcontrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.MessageItem;
import com.dalmevio.testcontrol.entity.MyListDataEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.view.ItemView;
import com.dalmevio.testcontrol.view.SlideView;
import com.dalmevio.testcontrol.view.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<MessageItem> messageItems;
    /**
     * Shared by every row: its swipe setting decides how rows slide and what the delete text
     * shows, and ItemView reads it to lay out each row.
     */
    private MyListDataEntity entity;
    private String IP;
    /**
     * Overwritten on each getView call, so listeners capture the final local itemMap instead of
     * this field.
     */
    private Map<String, Object> listMap;
    /**
     * Used both for delete actions and for follow-up actions from case 212, so replies to chained
     * actions re-enter this same switch.
     */
    private Handler handler;

    public MyListAdapter(Activity mContext, List<MessageItem> messageItems,
                         MyListDataEntity entity, String IP) {

        this.mContext = mContext;
        this.messageItems = messageItems;
        this.entity = entity;
        this.IP = IP;
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {

                    // result of a confirmed action, may carry a follow-up action
                    case 212:
                        String content_confirm = (String) msg.obj;

                        try {
                            JSONObject jsonObject = new JSONObject(content_confirm);
                            // Codes -1, -999 and any others are handled as in case 202; only code
                            // 0 differs, running a follow-up action instead of showing data.desc.
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // A missing data object or missing action ends handling quietly.
                                // When an action exists, its msg is shown first, then it is parsed
                                // and run with no view and no row map.
                                JSONObject action = data == null ? null : data.optJSONObject("action");
                                if (action != null) {
                                    String desc = action.optString("msg");
                                    if (!IsNullOrEmpty.isEmpty(desc)) {
                                        XToast.makeText(mContext, desc, 1500).show();
                                    }
                                    ActionEntity actionEntity = new ActionEntity();
                                    // The ActionEntity created on the line above is replaced by
                                    // the parsed one.
                                    actionEntity = JsonPaser.parseAction(action);

                                    ActionUtil actionUtil = new ActionUtil(mContext,
                                            actionEntity, null, handler, null, null,
                                            null);
                                    actionUtil.ActionClick();
                                }

                            } else if (jsonObject.optInt("code") == -1) {
                                mContext.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                    XToast.makeText(mContext,
                                            jsonObject.optString("desc"), 1500)
                                            .show();
                                }
                            } else if (jsonObject.optInt("code") == -999) {
                                Intent intent = new Intent(
                                        mContext,
                                        com.dalmevio.testcontrol.activity.LoginActivity.class);
                                mContext.startActivity(intent);
                                android.widget.Toast.makeText(mContext, "您被强制退出，请重新登录",
                                        0).show();
                            } else {
                                XToast.makeText(mContext,
                                        jsonObject.optString("desc"), 1500)
                                        .show();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged, with nothing shown to the user.
                            e.printStackTrace();
                        }

                        break;
                    // result of a posted action
                    case 202:
                        String contents = (String) msg.obj;

                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            if (jsonObject.optInt("code") == 0) {
                                String desc = jsonObject.optJSONObject("data")
                                        .optString("desc");
                                android.widget.Toast.makeText(mContext, desc, 0).show();

                            } else if (jsonObject.optInt("code") == -1) {
                                mContext.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                    XToast.makeText(mContext,
                                            jsonObject.optString("desc"), 1500)
                                            .show();
                                }
                            } else if (jsonObject.optInt("code") == -999) {
                                Intent intent = new Intent(
                                        mContext,
                                        com.dalmevio.testcontrol.activity.LoginActivity.class);
                                mContext.startActivity(intent);
                                android.widget.Toast.makeText(mContext, "您被强制退出，请重新登录",
                                        0).show();

                            } else {
                                XToast.makeText(mContext,
                                        jsonObject.optString("desc"), 1500)
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    // data for a modal view
                    case 206:
                        String content_modal = (String) msg.obj;
                        List<DetailDataEntity> allDatas = new ArrayList<DetailDataEntity>();
                        // A null or empty parse result opens no modal.
                        allDatas = JsonPaser.parseNewDetailData(mContext, content_modal);
                        if (allDatas != null && allDatas.size() > 0) {

                            ActionUtil actionUtil = new ActionUtil();
                            actionUtil.ModalView(mContext, allDatas);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public int getCount() {

        // Tracks messageItems directly, so the count drops as soon as a delete tap removes an
        // item.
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

    private static class ViewHolder {
        public TextView deleteHolder;

        ViewHolder(View view) {
            deleteHolder = (TextView) view.findViewById(R.id.delete);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SlideView slideView = (SlideView) convertView;


        listMap = new HashMap<String, Object>();
        // The HashMap created above is replaced by the item's own map, which both ItemView and the
        // delete action read.
        listMap = messageItems.get(position).getItemmap();
        // this row's data, kept for its delete action
        final Map<String, Object> itemMap = listMap;
        // A new SlideView and ItemView are built on every call, so the convertView cast above is
        // never reused; the swipe setting decides the flag passed to SlideView.
        if (entity.getSwipe() != null) {
            slideView = new SlideView(mContext, true);
        } else {
            slideView = new SlideView(mContext, false);
        }
        ItemView itemView = new ItemView(mContext, listMap, entity, IP);
        View view = itemView.initItemView(listMap, entity);
        slideView.setContentView(view);

        final ViewHolder holder = new ViewHolder(slideView);
        // This cast throws ClassCastException unless mContext implements
        // SlideView.OnSlideListener.
        slideView.setOnSlideListener((SlideView.OnSlideListener) mContext);
        slideView.setTag(holder);
        // Without a swipe setting the delete text is blanked and made unclickable.
        if (entity.getSwipe() != null) {

            holder.deleteHolder.setText(entity.getSwipe().getTitle());
        } else {
            holder.deleteHolder.setText("");
            holder.deleteHolder.setClickable(false);
        }

        final MessageItem item = messageItems.get(position);
        // The new SlideView is stored on the item, replacing any view it held before, and shrink()
        // is called on it at every bind.
        item.slideView = slideView;
        item.slideView.shrink();

        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time and refreshes before running the
                // action; itemMap still holds the removed row's data, so the action receives it.
                // Example: tapping delete on row 2 of 5 leaves 4 items and sends row 2's map to
                // ActionUtil.
                messageItems.remove(position);
                notifyDataSetChanged();
                // The swipe action is read from the shared entity at tap time, not at bind time.
                ActionEntity actionEntity = entity.getSwipe().getAction();
                ActionUtil actionUtil = new ActionUtil(mContext, actionEntity,
                        holder.deleteHolder, handler, itemMap, null, null);
                actionUtil.ActionClick();
            }
        });

        return slideView;
    }
}
