/*
 * Builds the two columns of a toolbar from a list of entries: one column of connector images and
 * one of labelled buttons, both 150dp wide and right-aligned. Each button click creates an
 * ActionUtil for that entry's action and passes it the handler made in the constructor. That
 * handler receives string payloads keyed by message code and parses them as JSON to show a toast,
 * close the activity, open the login screen, show a detail modal or run a follow-up action. The
 * activity and entry list are shared by both builder methods, so both columns reflect the list as
 * it stands when each is called.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.LoginActivity;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.ToolBarEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolBarView {


	private Activity activity;
	private List<ToolBarEntity> entity;
	private Handler handler;
	private int width=0;
    public ToolBarView(Activity activity, List<ToolBarEntity> entity) {
        this.activity = activity;
        this.entity = entity;
        WindowManager wm = (WindowManager) activity.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
		// Created without a Looper, so it binds to the looper of the constructing thread; the view
		// must be built on a thread that has one, normally the UI thread, and every handled
		// message then runs there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 202:
						// For what 202 the payload is a raw JSON string; code 0 shows data.desc as
						// a short toast.
						String contents = (String) msg.obj;

						try {
							JSONObject jsonObject = new JSONObject(contents);
							if (jsonObject.optInt("code") == 0) {
								String desc = jsonObject.optJSONObject("data").optString("desc");
								Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
							} else if (jsonObject.optInt("code") == -1) {
								// Code -1 closes the activity first and then shows desc through
								// XToast with 1500, but only when desc is present.
								activity.finish();
								if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
									XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
								}
							}else if (jsonObject.optInt("code") == -999){
								// Code -999 opens LoginActivity without finishing this activity
								// and shows a fixed short toast.
								Intent intent = new Intent(activity, LoginActivity.class);
								activity.startActivity(intent);
								Toast.makeText(activity,
										"您被强制退出，请重新登录",
										Toast.LENGTH_SHORT).show();
							} else {
								// Any other code, such as 1, shows desc through XToast without the
								// presence check used for -1.
								XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 206: {


						String content = (String) msg.obj;
						List<DetailDataEntity> dataEntities = new ArrayList<>();
						// The empty list made above is replaced by the parser's result, which may
						// be null; the modal opens only for a non-null, non-empty list.
						dataEntities = JsonPaser.parseNewDetailData(activity, content);
						if (dataEntities != null && dataEntities.size() > 0) {
							ActionUtil actionUtil = new ActionUtil();
							actionUtil.ModalView(activity, dataEntities);
						}

						break;
					}

					case 212:
						String content_confirm = (String) msg.obj;
						try {
							JSONObject jsonObject = new JSONObject(content_confirm);
							// For what 212, code 0 reads data.action: its msg is shown if present,
							// then the action itself is parsed and run at once through a new
							// ActionUtil given this same handler.
							if (jsonObject.optInt("code") == 0) {
								String desc = jsonObject.optJSONObject("data").optJSONObject("action")
										.optString("msg");
								if (!IsNullOrEmpty.isEmpty(desc)) {
									XToast.makeText(activity, desc, 1500).show();
								}
								ActionEntity actionEntity = new ActionEntity();
								actionEntity = JsonPaser.parseAction(jsonObject.optJSONObject("data")
										.optJSONObject("action"));


								ActionUtil actionUtil = new ActionUtil(activity,
										actionEntity, null, handler, null, null, null);
								actionUtil.ActionClick();
							} else if (jsonObject.optInt("code") == -1) {
								activity.finish();
								if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
									XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
								}
							}else if (jsonObject.optInt("code") == -999){
								Intent intent = new Intent(activity, LoginActivity.class);
								activity.startActivity(intent);
								Toast.makeText(activity,
										"您被强制退出，请重新登录",
										Toast.LENGTH_SHORT).show();
							} else {
								XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						break;

					default:
						break;
				}

			}
		};
	}

	/**
	 * With n entries the column holds n+1 images: for example 3 entries give up, center, center,
	 * down; a single entry gives up and down; an empty list gives an empty column.
	 */
	public View initToolBar(){

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpl;
        lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // The FILL_PARENT width is replaced by 150dp, while the height stays FILL_PARENT.
        lpl.width =  DisplayUtil.dip2px(activity,150);
        linearLayout.setLayoutParams(lpl);
        linearLayout.removeAllViews();
		linearLayout.setGravity(Gravity.RIGHT);

        for (int i  = 0;i < entity.size();i++) {

        	final LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			// Every image is 24 by 40 dp; one params object serves both images added in the first
			// and single-entry branches.
			lpi.width = DisplayUtil.dip2px(activity,24);
			lpi.height = DisplayUtil.dip2px(activity,40);
        	// Checked before i == 0 so a single entry gets both end caps instead of a cap and a
        	// center piece.
        	if (entity.size() == 1) {
        		ImageView imageView_up = new ImageView(activity);
        		imageView_up.setLayoutParams(lpi);
        		imageView_up.setImageResource(R.drawable.detail_menu_up);
        		imageView_up.setScaleType(ImageView.ScaleType.FIT_XY);
        		linearLayout.addView(imageView_up);
        		final ImageView imageView_down = new ImageView(activity);
        		imageView_down.setLayoutParams(lpi);
        		imageView_down.setImageResource(R.drawable.detail_menu_down);
        		imageView_down.setScaleType(ImageView.ScaleType.FIT_XY);
        		linearLayout.addView(imageView_down);
			}else if (i == 0) {
        		ImageView imageView_up = new ImageView(activity);
        		imageView_up.setLayoutParams(lpi);
        		imageView_up.setImageResource(R.drawable.detail_menu_up);
        		imageView_up.setScaleType(ImageView.ScaleType.FIT_XY);
        		linearLayout.addView(imageView_up);
        		ImageView imageView_center = new ImageView(activity);
        		imageView_center.setLayoutParams(lpi);
        		imageView_center.setImageResource(R.drawable.detail_menu_center);
        		imageView_center.setScaleType(ImageView.ScaleType.FIT_XY);
        		linearLayout.addView(imageView_center);
			}else if (i == entity.size()-1) {
				ImageView imageView_down = new ImageView(activity);
				imageView_down.setLayoutParams(lpi);
				imageView_down.setImageResource(R.drawable.detail_menu_down);
				imageView_down.setScaleType(ImageView.ScaleType.FIT_XY);
				linearLayout.addView(imageView_down);
			}else {
				ImageView imageView_center = new ImageView(activity);
				imageView_center.setLayoutParams(lpi);
				imageView_center.setImageResource(R.drawable.detail_menu_center);
				imageView_center.setScaleType(ImageView.ScaleType.FIT_XY);
				linearLayout.addView(imageView_center);
			}

		}
		return linearLayout;
	}
    
    /**
     * Builds one white 16sp label per entry in list order, each 100 by 30 dp with a 10dp top and
     * 5dp right margin, so each takes 40dp of height, the same as each image from initToolBar; the
     * column itself is pushed down 14dp.
     */
    public View initTextView(){

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpl;
        lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        lpl.width =  DisplayUtil.dip2px(activity,150);
        lpl.setMargins(0, DisplayUtil.dip2px(activity,14), DisplayUtil.dip2px(activity,5), 0);
        linearLayout.setLayoutParams(lpl);
        linearLayout.removeAllViews();
		linearLayout.setGravity(Gravity.RIGHT);

        for (int i  = 0;i < entity.size();i++) {

        	LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			lpi.height = DisplayUtil.dip2px(activity,30);
			lpi.width = DisplayUtil.dip2px(activity,100);
			lpi.setMargins(0, DisplayUtil.dip2px(activity,10), DisplayUtil.dip2px(activity,5), 0);
			final TextView textView = new TextView(activity);
        	
			textView.setText(entity.get(i).getName());
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16);
			textView.setTextColor(Color.WHITE);
			textView.setLayoutParams(lpi);
			textView.setBackgroundResource(R.drawable.circle_recf);
			// The loop index is copied to a final local so the listener can reach its entry; the
			// entry is looked up again at click time rather than captured when the label is built.
			final int finalI = i;
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
            		// Entries without an action produce a label that ignores clicks.
            		if (entity.get(finalI).getAction() != null) {

                        ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getAction(),
                                textView, handler, null, null, null);
                        actionUtil.ActionClick();
                    }
				}
			});
			linearLayout.addView(textView);
		}
		return linearLayout;
	}
}
