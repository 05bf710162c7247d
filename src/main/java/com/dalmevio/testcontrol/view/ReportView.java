/*
 * Builds the panes of a report table from one ReportDataEntity: fixed title headers at top left,
 * column-group headers at top right, department and user labels at bottom left, and the data grid
 * at bottom right. Each pane is a tree of nested LinearLayouts whose pixel sizes come from dip
 * widths in the entity and a line height of 30 dip per user, so panes built from the same entity
 * line up with each other. getAllData flattens every user of every row into one list of cells per
 * line, ordered by the column units, and RightBottomView walks that list in the same order. Taps
 * on data cells go to ActionUtil together with the shared Handler, whose handleMessage reads JSON
 * response text from messages and then shows messages, runs a follow-up action, closes the
 * activity or opens the login screen.
 */
package com.dalmevio.testcontrol.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.LoginActivity;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.ReRowDataEntity;
import com.dalmevio.testcontrol.entity.ReRowValueEntity;
import com.dalmevio.testcontrol.entity.ReportDataColsEntity;
import com.dalmevio.testcontrol.entity.ReportDataEntity;
import com.dalmevio.testcontrol.entity.ReportDataTitleEntity;
import com.dalmevio.testcontrol.entity.ReportRowsEntity;
import com.dalmevio.testcontrol.entity.ReportRowsUserEntity;
import com.dalmevio.testcontrol.entity.ReportUnitsEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportView {
	private Activity activity;
	/**
	 * Report being drawn; the title, cols and rows lists are read from it by several builders, so
	 * RightTopView, LeftBottomView, RightBottomView and getAllData all depend on it holding the
	 * titles they index.
	 */
	ReportDataEntity entity;
	/**
	 * Height in dip of one user line; every row height is a multiple of it, e.g. a department with
	 * 3 users is 90 dip tall in both bottom panes, which keeps the left labels and right data
	 * lines aligned.
	 */
	private int lineHeight=30;
	/**
	 * Created in the constructor with the no-arg Handler, which binds to the constructing thread's
	 * Looper, so the view must be built on the UI thread; it is handed to every ActionUtil made
	 * here.
	 */
	private Handler handler;
	public ReportView(final Activity activity,ReportDataEntity entity) {
		this.activity=activity;
		this.entity=entity;
		this.handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages carry the response text in obj as a String; 202 and 212 get identical
				// handling, 206 opens a modal, 200 shows a generic string resource, and any other
				// code is ignored.
				switch (msg.what) {
					case 202:
						String contents = (String) msg.obj;
						try {
							JSONObject jsonObject = new JSONObject(contents);
							// A code of 0 expects a data object: its optional desc is shown, then
							// its action is parsed and run at once through a new ActionUtil that
							// receives this same handler.
							if (jsonObject.optInt("code") == 0) {
								String desc = jsonObject.optJSONObject("data").optString("desc");
								if (!IsNullOrEmpty.isEmpty(desc)) {
									XToast.makeText(activity, desc, 1500).show();
								}
								ActionEntity actionEntity = new ActionEntity();
								actionEntity = JsonPaser.parseAction(jsonObject.optJSONObject("data").optJSONObject("action"));
								new ActionUtil(activity, actionEntity, null, handler, null, null, null)
										.ActionClick();
							} else if (jsonObject.optInt("code") == -1) {
								// Code -1 closes the hosting activity first, then shows the desc
								// if there is one, still using the activity as the context.
								activity.finish();
								if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
									XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
								}
							} else if (jsonObject.optInt("code") == -999) {
								// Code -999 opens LoginActivity and shows a short system toast
								// (duration 0 is Toast.LENGTH_SHORT); the current activity is not
								// finished here.
								Intent intent = new Intent(activity, LoginActivity.class);
								activity.startActivity(intent);
								Toast.makeText(activity, "您被强制退出，请重新登录", 0).show();
							} else {
								XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
							}
						} catch (JSONException e) {
							// A response that is not valid JSON is only logged; the user sees
							// nothing.
							e.printStackTrace();
						}
						break;
					case 206://新详情
						String content = (String) msg.obj;
						List<DetailDataEntity> dataEntities = new ArrayList<DetailDataEntity>();
						// Detail items are parsed from the raw text; the modal is shown only when
						// at least one item results, so a null or empty parse does nothing.
						dataEntities = JsonPaser.parseNewDetailData(activity, content);
						if (dataEntities != null && dataEntities.size() > 0) {
							ActionUtil actionUtil = new ActionUtil();
							actionUtil.ModalView(activity, dataEntities);
						}
						break;
					
					case 200:
						// Shows the app's httpdefault string; msg.obj is not read in this case.
						Toast.makeText(activity, activity.getResources().getString(R.string.httpdefault), Toast.LENGTH_SHORT).show();
						break;
					case 212:
						// Same response handling as case 202, kept as a separate case.
						String content_confirm = (String) msg.obj;
						try {
							JSONObject jsonObject = new JSONObject(content_confirm);
							if (jsonObject.optInt("code") == 0) {
								String desc = jsonObject.optJSONObject("data").optString("desc");
								if (!IsNullOrEmpty.isEmpty(desc)) {
									XToast.makeText(activity, desc, 1500).show();
								}
								ActionEntity actionEntity = new ActionEntity();
								actionEntity = JsonPaser.parseAction(jsonObject.optJSONObject("data").optJSONObject("action"));
								new ActionUtil(activity, actionEntity, null, handler, null, null, null)
										.ActionClick();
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
					
					default:
						break;
				}
			}
		};
	}
	/**
	 * 获取左上部分视图
	 */
	public View LeftTopView(List<ReportDataTitleEntity> titleEntities) {
		// Lays the fixed titles side by side; each cell gets its own dip width and a height of
		// rom_num lines, e.g. width 80 and rom_num 2 give dip2px(80) by dip2px(60) pixels.
		LinearLayout linearLayout = new LinearLayout(activity);
		LayoutParams layoutParams_top = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams_top.gravity=Gravity.CENTER;
		linearLayout.setLayoutParams(layoutParams_top);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.removeAllViews();

		for (int i = 0; i < titleEntities.size(); i++) {
			LinearLayout layout_part=new LinearLayout(activity);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.gravity=Gravity.CENTER;
			layoutParams.width= DisplayUtil.dip2px(activity, titleEntities.get(i).getWidth());
			layoutParams.height=DisplayUtil.dip2px(activity, titleEntities.get(i).getRom_num() * lineHeight);
			// A one-pixel right and bottom margin on each cell leaves a gap between neighbouring
			// cells, separating them visually.
			layoutParams.setMargins(0,0,1,1);
			layout_part.setOrientation(LinearLayout.HORIZONTAL);
			layout_part.setLayoutParams(layoutParams);
			layout_part.setGravity(Gravity.CENTER);
			layout_part.removeAllViews();

			TextView textView = new TextView(activity);
			textView.setText(titleEntities.get(i).getText());
			// Background and text colours are applied only when given; Color.parseColor throws
			// IllegalArgumentException on a string it cannot parse.
			if (!IsNullOrEmpty.isEmpty(titleEntities.get(i).getBack_ground())){
				layout_part.setBackgroundColor(Color.parseColor(titleEntities.get(i).getBack_ground()));
			}
			if (!IsNullOrEmpty.isEmpty(titleEntities.get(i).getFont_color())){
				textView.setTextColor(Color.parseColor(titleEntities.get(i).getFont_color()));
			}
			layout_part.addView(textView);
			linearLayout.addView(layout_part);
		}
		return linearLayout;
	}
	/**
	 * 获取右上部分视图
	 */
	public View RightTopView(List<ReportDataColsEntity> colsEntities){
		LinearLayout linearLayout = new LinearLayout(activity);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.gravity=Gravity.CENTER;
		// Header height comes from the first fixed title's rom_num, not from the cols, so this
		// pane matches the left-top pane's first cell; the entity needs at least one title.
		layoutParams.height=DisplayUtil.dip2px(activity, entity.getTitle().get(0).getRom_num()*lineHeight);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.removeAllViews();

		for (int i = 0; i < colsEntities.size(); i++) {
			// Group width is the sum of each unit's converted width rather than the converted sum,
			// so it equals the total of the unit cells inside it, e.g. units of 80 and 60 dip give
			// dip2px(80)+dip2px(60) pixels.
			int partWidth=0;
			for (int j = 0; j <colsEntities.get(i).getUnits().size() ; j++) {
				partWidth+= DisplayUtil.dip2px(activity, colsEntities.get(i).getUnits().get(j).getWidth());
			}
			LinearLayout layout_part=new LinearLayout(activity);
			LayoutParams layoutParams_part = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams_part.gravity=Gravity.CENTER;
			layoutParams_part.width=partWidth;
			layoutParams_part.height=layoutParams.height;
			layoutParams_part.setMargins(0,0,1,0);
			// A group with a title stacks the title above its units; without one, its units sit
			// side by side at the full header height.
			if (!IsNullOrEmpty.isEmpty(colsEntities.get(i).getTitle())){
				layout_part.setOrientation(LinearLayout.VERTICAL);
			}else {
				layout_part.setOrientation(LinearLayout.HORIZONTAL);
			}
			layout_part.setLayoutParams(layoutParams_part);
			layout_part.removeAllViews();

			if (!IsNullOrEmpty.isEmpty(colsEntities.get(i).getTitle())){
				LinearLayout layout=new LinearLayout(activity);
				LayoutParams layoutParams_layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layoutParams_layout.width=layoutParams_part.width;
				// The title strip and the unit strip each take half the header height by integer
				// division, e.g. 61 px gives 30 and 30.
				layoutParams_layout.height=layoutParams_part.height/2;
				layoutParams_layout.setMargins(0,0,1,1);
				layout.setLayoutParams(layoutParams_layout);
				layout.setGravity(Gravity.CENTER);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.removeAllViews();
				
				TextView textView=new TextView(activity);
				textView.setText(colsEntities.get(i).getTitle());
				if (!IsNullOrEmpty.isEmpty(colsEntities.get(i).getFont_color())){
					textView.setTextColor(Color.parseColor(colsEntities.get(i).getFont_color()));
				}
				if (!IsNullOrEmpty.isEmpty(colsEntities.get(i).getBack_ground())){
					layout.setBackgroundColor(Color.parseColor(colsEntities.get(i).getBack_ground()));
				}
				layout.addView(textView);
				layout_part.addView(layout);

				LinearLayout layout_down=new LinearLayout(activity);
				LayoutParams layoutParams_down = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layoutParams_down.width=layoutParams_part.width;
				layoutParams_down.height=layoutParams_part.height/2;
				layout_down.setLayoutParams(layoutParams_down);
				layout_down.setGravity(Gravity.CENTER);
				layout_down.setOrientation(LinearLayout.HORIZONTAL);
				layout_down.removeAllViews();
				List<ReportUnitsEntity> unitsEntities = colsEntities.get(i).getUnits();
				for(int j=0;j<unitsEntities.size();j++){
					LinearLayout layout_text=new LinearLayout(activity);
					LayoutParams layoutParams_text = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					layoutParams_text.width=DisplayUtil.dip2px(activity, unitsEntities.get(j).getWidth());
					layoutParams_text.height=layoutParams_down.height;
					layoutParams_text.setMargins(0,0,1,1);
					layout_text.setLayoutParams(layoutParams_text);
					layout_text.setGravity(Gravity.CENTER);
					layout_text.setOrientation(LinearLayout.HORIZONTAL);
					layout_text.removeAllViews();

					TextView textView_down=new TextView(activity);
					textView_down.setText(unitsEntities.get(j).getText());
					if (!IsNullOrEmpty.isEmpty(unitsEntities.get(j).getFont_color())){
						textView_down.setTextColor(Color.parseColor(unitsEntities.get(j).getFont_color()));
					}
					if (!IsNullOrEmpty.isEmpty(unitsEntities.get(j).getBack_ground())){
						layout_text.setBackgroundColor(Color.parseColor(unitsEntities.get(j).getBack_ground()));
					}
					layout_text.addView(textView_down);
					layout_down.addView(layout_text);
				}
				layout_part.addView(layout_down);
				linearLayout.addView(layout_part);
			}else {
				// Without a group title, each unit cell fills the whole header height, so a unit
				// is rom_num lines tall.
				List<ReportUnitsEntity> unitsEntities = colsEntities.get(i).getUnits();
				for(int j=0;j<unitsEntities.size();j++){
					LinearLayout layout_oneline=new LinearLayout(activity);
					LayoutParams layoutParams_oneline = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					layoutParams_oneline.width=DisplayUtil.dip2px(activity, unitsEntities.get(j).getWidth());
					layoutParams_oneline.height=layoutParams_part.height;
					layoutParams_oneline.setMargins(0,0,1,1);
					layout_oneline.setLayoutParams(layoutParams_oneline);
					layout_oneline.setGravity(Gravity.CENTER);
					layout_oneline.setOrientation(LinearLayout.HORIZONTAL);
					layout_oneline.removeAllViews();

					TextView textView_oneline=new TextView(activity);
					textView_oneline.setText(unitsEntities.get(j).getText());
					if (!IsNullOrEmpty.isEmpty(unitsEntities.get(j).getFont_color())){
						textView_oneline.setTextColor(Color.parseColor(unitsEntities.get(j).getFont_color()));
					}
					if (!IsNullOrEmpty.isEmpty(unitsEntities.get(j).getBack_ground())){
						layout_oneline.setBackgroundColor(Color.parseColor(unitsEntities.get(j).getBack_ground()));
					}
					layout_oneline.addView(textView_oneline);
					layout_part.addView(layout_oneline);
				}
				linearLayout.addView(layout_part);
			}
		}
		return linearLayout;
	}
	/**
	 * 获取左下部分
	 */
	public View LeftBottomView(List<ReportRowsEntity> rowsEntities){
		LinearLayout linearLayout = new LinearLayout(activity);
		// Pane width is the sum of all title widths in dip, converted once.
		int mWidth=0;
		for(int j=0;j<entity.getTitle().size();j++){
			mWidth+=entity.getTitle().get(j).getWidth();
		}
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.width=DisplayUtil.dip2px(activity, mWidth);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.removeAllViews();
		for(int i=0;i<rowsEntities.size();i++){
			ReportRowsEntity rowsEntity = rowsEntities.get(i);
			LinearLayout layout_row=new LinearLayout(activity);
			LayoutParams layoutParams_row = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams_row.width=DisplayUtil.dip2px(activity, mWidth);
			layoutParams_row.setMargins(0,0,0,1);
			// Each row is as tall as its user count times lineHeight, e.g. 4 users give 120 dip,
			// matching the 4 lines RightBottomView draws for that row.
			layoutParams_row.height=DisplayUtil.dip2px(activity, (rowsEntity.getUsers().size()*lineHeight));
			layout_row.setLayoutParams(layoutParams_row);
			layout_row.setOrientation(LinearLayout.HORIZONTAL);
			layout_row.removeAllViews();

			LinearLayout layout_rowLeft=new LinearLayout(activity);
			LayoutParams layoutParams_row_left= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The department cell uses the first title's width and the user column the second's,
			// so the entity must carry at least two titles; any further titles widen the pane but
			// get no cell here.
			layoutParams_row_left.width=DisplayUtil.dip2px(activity, entity.getTitle().get(0).getWidth());
			layoutParams_row_left.height=DisplayUtil.dip2px(activity, (rowsEntity.getUsers().size()*lineHeight));
			layoutParams_row_left.setMargins(0,0,1,1);
			layout_rowLeft.setLayoutParams(layoutParams_row_left);
			layout_rowLeft.setOrientation(LinearLayout.HORIZONTAL);
			layout_rowLeft.setGravity(Gravity.CENTER);
			layout_rowLeft.removeAllViews();

			TextView text_row_left=new TextView(activity);
			text_row_left.setText(rowsEntity.getDepartment());
			if (!IsNullOrEmpty.isEmpty(rowsEntity.getFont_color())){
				text_row_left.setTextColor(Color.parseColor(rowsEntity.getFont_color()));
			}
			if (!IsNullOrEmpty.isEmpty(rowsEntity.getBack_ground())){
				layout_rowLeft.setBackgroundColor(Color.parseColor(rowsEntity.getBack_ground()));
			}
			layout_rowLeft.addView(text_row_left);
			layout_row.addView(layout_rowLeft);
			
			LinearLayout layout_rowRight=new LinearLayout(activity);
			LayoutParams  layoutParams_row_right = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams_row_right.width=DisplayUtil.dip2px(activity, entity.getTitle().get(1).getWidth());
			layoutParams_row_right.height=DisplayUtil.dip2px(activity, (rowsEntity.getUsers().size()*lineHeight));
			layoutParams_row_right.setMargins(0,0,1,1);
			layout_rowRight.setLayoutParams(layoutParams_row_right);
			layout_rowRight.setOrientation(LinearLayout.VERTICAL);
			layout_rowRight.setGravity(Gravity.CENTER);
			layout_rowRight.removeAllViews();
			List<ReportRowsUserEntity> userEntities = rowsEntity.getUsers();
			// One lineHeight cell per user, stacked vertically, so each user label lines up with
			// that user's data line in the right-bottom pane.
			for(int j=0;j<userEntities.size();j++){
				LinearLayout layout_rowReight_part=new LinearLayout(activity);
				LayoutParams layoutParams_row_right_part = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layoutParams_row_right_part.width=DisplayUtil.dip2px(activity, entity.getTitle().get(1).getWidth());
				layoutParams_row_right_part.height=DisplayUtil.dip2px(activity, lineHeight);
				layoutParams_row_right_part.setMargins(0,0,1,1);
				layout_rowReight_part.setLayoutParams(layoutParams_row_right_part);
				layout_rowReight_part.setOrientation(LinearLayout.HORIZONTAL);
				layout_rowReight_part.setGravity(Gravity.CENTER);
				layout_rowReight_part.removeAllViews();

				TextView text_right=new TextView(activity);
				text_right.setText(userEntities.get(j).getText());
				if (!IsNullOrEmpty.isEmpty(userEntities.get(j).getFont_color())){
					text_right.setTextColor(Color.parseColor(userEntities.get(j).getFont_color()));
				}
				if (!IsNullOrEmpty.isEmpty(userEntities.get(j).getBack_ground())){
					layout_rowReight_part.setBackgroundColor(Color.parseColor(userEntities.get(j).getBack_ground()));
				}
				layout_rowReight_part.addView(text_right);
				layout_rowRight.addView(layout_rowReight_part);
			}
			layout_row.addView(layout_rowRight);
			linearLayout.addView(layout_row);
		}
		return linearLayout;
	}
	/**
	 * 获取右下部分视图
	 */
	public View RightBottomView() throws JSONException {
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.removeAllViews();
		
		List<List<ReRowDataEntity>> data = getAllData();
		// getAllData flattens all users of all rows, so lines are indexed across rows
		int lineIndex=0;
		// Only entity.getRows() is read here, so the left-bottom pane lines up with this one only
		// when it was built from the same rows list.
		for(int i=0;i<entity.getRows().size();i++){
			for(int j=0;j<entity.getRows().get(i).getUsers().size();j++){
				LinearLayout layout_line=new LinearLayout(activity);
				LayoutParams layoutParams_line = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layoutParams_line.height=DisplayUtil.dip2px(activity, lineHeight);
				layout_line.setLayoutParams(layoutParams_line);
				layout_line.setGravity(Gravity.CENTER);
				layout_line.setOrientation(LinearLayout.HORIZONTAL);
				layout_line.removeAllViews();

				// values has one cell per column unit in header order, so cell k sits under unit k
				// of the right-top pane, sized from the same unit width.
				List<ReRowDataEntity> values = data.get(lineIndex++);
				for(int k=0;k<values.size();k++){
					final ReRowDataEntity rowDataEntity = values.get(k);
					LinearLayout layout_text=new LinearLayout(activity);
					LayoutParams layoutParams_text = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					layoutParams_text.height=DisplayUtil.dip2px(activity, lineHeight);
					layoutParams_text.width=DisplayUtil.dip2px(activity, values.get(k).getWidth());
					layoutParams_text.setMargins(0,0,1,1);
					layout_text.setLayoutParams(layoutParams_text);
					layout_text.setGravity(Gravity.CENTER);
					layout_text.setOrientation(LinearLayout.HORIZONTAL);
					layout_text.removeAllViews();
					// Stripes follow j, the user index within its row, so the pattern restarts at
					// each department: even users use the main_background resource colour, odd
					// ones the fixed hex colour.
					if(j%2==0){
						layout_text.setBackgroundColor(activity.getResources().getColor(R.color.main_background));
					}else {
						layout_text.setBackgroundColor(Color.parseColor("#eaf2fa"));
					}
					
					final TextView textView=new TextView(activity);
					textView.setText(rowDataEntity.getText());
					// Cells that carry an action are drawn in main_color and underlined to mark
					// them as tappable.
					if(rowDataEntity.getAction()!=null){
						textView.setTextColor(activity.getResources().getColor(R.color.main_color));
						textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					}
					// The listener is set on every cell, with or without an action; a tap hands
					// the cell's action, the tapped TextView and the shared handler to a new
					// ActionUtil.
					textView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ActionUtil actionUtil=new ActionUtil(activity, rowDataEntity.getAction(), textView, handler, null, null, null);
							actionUtil.ActionClick();
						}
					});
					layout_text.addView(textView);
				
					layout_line.addView(layout_text);
					
					if (entity.getRows().get(i).getUsers().size()%2==0) {
					}
				}
				linearLayout.addView(layout_line);
			}
		}
		return linearLayout;
	}
	
	/**
	 * Returns one list per user, in the same row-then-user order RightBottomView walks, each
	 * holding one cell per column unit; throws JSONException when a user's data string is
	 * non-empty but not valid JSON.
	 */
	public List<List<ReRowDataEntity>> getAllData() throws JSONException {
		List<List<ReRowDataEntity>> rowDataEntities = new ArrayList<List<ReRowDataEntity>>();
		List<ReportDataColsEntity> colsEntities = entity.getCols();
		List<ReportRowsEntity> rowsEntities = entity.getRows();
		
		// Keys are every unit of every column group in order, keeping the unit id as the JSON key
		// plus the unit width, so each output cell lines up with its header unit.
		List<ReRowValueEntity> keys = new ArrayList<ReRowValueEntity>();
		for(int k=0;k<colsEntities.size();k++){
			ReportDataColsEntity colsEntity = new ReportDataColsEntity();
			colsEntity=colsEntities.get(k);
			List<ReportUnitsEntity> unitsEntities = colsEntity.getUnits();
			for(int i=0;i<unitsEntities.size();i++){
				ReRowValueEntity valueEntity = new ReRowValueEntity();
				valueEntity.setText(unitsEntities.get(i).getId());
				valueEntity.setWidth(unitsEntities.get(i).getWidth());
				keys.add(valueEntity);
			}
		}
		
		for (int i=0;i<rowsEntities.size();i++){
			ReportRowsEntity rowsEntity = rowsEntities.get(i);
			List<ReportRowsUserEntity> userEntities = rowsEntity.getUsers();
			for (int f=0;f<userEntities.size();f++){
				String data = userEntities.get(f).getData();
				List<ReRowDataEntity> dataEntities = new ArrayList<ReRowDataEntity>();
				for(int j=0;j<keys.size();j++){
					ReRowDataEntity dataEntity = new ReRowDataEntity();
					// data is a JSON object keyed by unit id and is parsed again for each key.
					// Example: keys a and b with data {"a":{"text":"5"}} give the cells "5" with
					// no action and "-".
					if(!IsNullOrEmpty.isEmpty(data)){
						JSONObject jsonObject = new JSONObject(data);
						String key = jsonObject.optString(keys.get(j).getText());
						// optString yields an empty string for a missing key, so a missing or
						// empty value falls to the "-" cell; a present value is read as an object
						// with text and an optional action.
						if(!IsNullOrEmpty.isEmpty(key)){
							JSONObject object = jsonObject.optJSONObject(keys.get(j).getText());
							dataEntity.setText(object.optString("text"));
							dataEntity.setWidth(keys.get(j).getWidth());
							ActionEntity actionEntity=new ActionEntity();
							String action = object.optString("action");
							// An action is parsed only when the action field is non-empty;
							// otherwise the cell's action is null, which RightBottomView uses to
							// skip the link styling.
							if(!IsNullOrEmpty.isEmpty(action)){
								JSONObject json_action = object.optJSONObject("action");
								actionEntity= JsonPaser.parseAction(json_action);
							}else {
								actionEntity=null;
							}
							dataEntity.setAction(actionEntity);
						}else {
							dataEntity.setWidth(keys.get(j).getWidth());
							dataEntity.setText("-");
							dataEntity.setAction(null);
						}
					}else {
						// Empty user data fills every column with "-" and leaves the action unset
						// on the new entity.
						dataEntity.setWidth(keys.get(j).getWidth());
						dataEntity.setText("-");
					}
					dataEntities.add(dataEntity);
				}
				rowDataEntities.add(dataEntities);
			}
		}
		return rowDataEntities;
	}
}
