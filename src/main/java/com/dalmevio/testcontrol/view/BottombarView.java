/*
 * Builds a horizontal bar of clickable text cells from a list of BottomBarEntity and handles the
 * replies to their actions. The constructor records the activity, the entry list and the screen
 * width in pixels, and it creates a Handler. initBottomView then sizes, styles and colours one
 * cell per entry. Tapping a cell runs that entry's action through ActionUtil and hands it the
 * handler. The handler reads a JSON string from msg.obj and, by msg.what and the reply's "code",
 * shows a toast, finishes the activity, opens LoginActivity, shows a modal of detail data or runs
 * a follow-up action.
 */
package com.dalmevio.testcontrol.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.testcontrol.activity.LoginActivity;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.BottomBarEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BottombarView {
    private Activity activity;
    private List<BottomBarEntity> entity;
    /**
     * Screen width in pixels, read once in the constructor and used to size the cells in
     * initBottomView.
     */
    private int width = 0;
    /**
     * Created in the constructor and shared by every cell's ActionUtil and by the follow-up
     * actions started from message 212.
     */
    private Handler handler;

    public BottombarView(Activity activity,
                         List<BottomBarEntity> entity) {
        this.activity = activity;
        this.entity = entity;
        WindowManager wm = this.activity.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // constructor must run on a thread that has one, and handleMessage runs on that thread.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                JSONObject jo;
                String content;
                String desc;
                // Only what values 202, 206 and 212 are handled; any other message is ignored
                // after the superclass call.
                switch (msg.what) {
                    case 202:
                        content = (String) msg.obj;
                        try {
                            // Reply codes: 0 toasts data.desc; -1 finishes the activity and then
                            // shows desc only when it is non-empty; -999 opens LoginActivity with
                            // a fixed toast; any other code shows desc. A string that is not valid
                            // JSON is only logged.
                            jo = new JSONObject(content);
                            if (jo.optInt("code") == 0) {
                                desc = jo.optJSONObject("data").optString("desc");
                                Toast.makeText(activity,desc,0).show();
                            } else if(jo.optInt("code") == -1){
                                activity.finish();
                                if(!IsNullOrEmpty.isEmpty(jo.optString("desc"))){
                                    XToast.makeText(activity,jo.optString("desc"), 1500).show();
                                }
                            }else if(jo.optInt("code") == -999){
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                Toast.makeText(activity, "您被强制退出，请重新登录", 0).show();
                            }else {
                                XToast.makeText(activity,jo.optString("desc"), 1500).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 206:
                        content = (String) msg.obj;
                        List<DetailDataEntity> list = new ArrayList<DetailDataEntity>();
                        // JsonPaser builds the list from the reply. A null or empty result shows
                        // nothing; otherwise ActionUtil presents the entries in a modal view.
                        list = JsonPaser.parseNewDetailData(activity, content);
                        if (list != null && list.size() > 0) {
                            ActionUtil actionUtil = new ActionUtil();
                            actionUtil.ModalView(activity, list);
                        }
                        break;
                    case 212:
                        final String content_confirm = (String) msg.obj;
                        try {
                            // The codes are handled as in message 202, except code 0, which reads
                            // data.action instead of data.desc.
                            JSONObject jsonObject = new JSONObject(content_confirm);
                            if (jsonObject.optInt("code") == 0) {
                                String tip = jsonObject.optJSONObject("data").optJSONObject("action").optString("msg");
                                // The action's msg is shown first, and only when it is non-empty,
                                // before the action itself runs.
                                if (!IsNullOrEmpty.isEmpty(tip)) {
                                    XToast.makeText(activity, tip, 1500).show();
                                }
                                ActionEntity actionEntity = new ActionEntity();
                                actionEntity = JsonPaser.parseAction(jsonObject.optJSONObject("data").optJSONObject("action"));
                                // The follow-up action gets no anchor view, only the activity, the
                                // parsed action and this same handler.
                                ActionUtil actionUtil = new ActionUtil(activity, actionEntity, null, handler, null, null, null);
                                actionUtil.ActionClick();
                            } else if (jsonObject.optInt("code") == -1) {
                                activity.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                    XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
                                }
                            } else if (jsonObject.optInt("code") == -999) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                Toast.makeText(activity, "您被强制退出，请重新登录", 0).show();
                            } else {
                                XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Each call builds a new layout tree from the current entity list and does not keep it, so the
     * caller must add the returned view to a parent.
     */
    public View initBottomView() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lpl);
        // Sum of every entry's width value before dip2px conversion, including the full-width
        // entry's own value, used below to size the full-width cell.
        int otherWidth = 0;
        for(int g=0;g<entity.size();g++){
            otherWidth+=entity.get(g).getWidth();
        }
        for (int i = 0; i < entity.size(); i++) {
            LinearLayout layout_part = new LinearLayout(activity);
            layout_part.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            layout_part.setOrientation(LinearLayout.HORIZONTAL);
            layout_part.removeAllViews();

            // With two or more entries, a full_width entry gets what the others leave. For entries
            // of 0 (full), 80 and 60, otherWidth is 140 and the full cell gets the screen width
            // minus dip2px(140). Every other entry gets dip2px of its own width.
            if(entity.size()>1){
                LinearLayout.LayoutParams lp_part = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if(entity.get(i).isFull_width()){
                    lp_part.width =  width- DisplayUtil.dip2px(activity, otherWidth);
                    layout_part.setLayoutParams(lp_part);
                }else {
                    lp_part.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
                    layout_part.setLayoutParams(lp_part);
                }
            }else {
                // A lone entry always spans the whole screen width, whatever its own width or
                // full_width flag.
                LinearLayout.LayoutParams lp_part = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp_part.width = width;
                layout_part.setLayoutParams(lp_part);
            }

            final TextView textView = new TextView(activity);
            textView.setText(entity.get(i).getText());
            textView.setTextSize(entity.get(i).getFont_size());
            // font_color must be a string that Color.parseColor accepts, or the call throws
            // IllegalArgumentException.
            textView.setTextColor(Color.parseColor(entity.get(i).getFont_color()));
            if (entity.get(i).isFont_bold()) {
                textView.getPaint().setFakeBoldText(true);
            }
            // "right" also centres vertically only for the last of three or more entries, and both
            // right cases pad 20 px at the end. "center" centres both ways, and any other value
            // keeps the cell's left, vertically centred gravity.
            if (entity.get(i).getAlign().equals("right")) {
                if(entity.size()>2 && i==entity.size()-1){
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    lps.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lps);
                    textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    textView.setPadding(0,0, 20, 0);
                }else {
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    lps.gravity = Gravity.RIGHT;
                    textView.setLayoutParams(lps);
                    textView.setGravity(Gravity.RIGHT);
                    textView.setPadding(0,0, 20, 0);
                }
            } else if (entity.get(i).getAlign().equals("center")) {
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                lps.gravity = Gravity.CENTER;
                textView.setLayoutParams(lps);
                textView.setGravity(Gravity.CENTER);
            }
            if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                // Only a seven-character "#RRGGBB" value such as "#FF8800" is applied, to the cell
                // and not the text. Shorter or alpha forms like "#80FF8800" are skipped without
                // notice.
                if (entity.get(i).getBackground_color().startsWith("#") && entity.get(i).getBackground_color().length() == 7) {
                    layout_part.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                }
            }
            // Copy of the loop index for the click listener, which reads the entry from the shared
            // list at click time.
            final int finalI = i;


            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries without an action ignore taps; otherwise the tapped TextView goes to
                    // ActionUtil together with the handler.
                    if (entity.get(finalI).getAction() != null) {
                        ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getAction(), textView, handler, null, null, null);
                        actionUtil.ActionClick();
                    }
                }
            });

            layout_part.addView(textView);
            linearLayout.addView(layout_part);
        }
        return linearLayout;
    }
}
