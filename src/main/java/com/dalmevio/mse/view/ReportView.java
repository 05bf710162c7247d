/*
 * Builds a four-part report grid out of nested LinearLayouts: a fixed title header at top left,
 * column-group headers at top right, department and user labels at bottom left, and data cells at
 * bottom right. Every size comes from widths in dp taken from the report entities, or from the
 * fixed lineHeight times a line count, converted to pixels with DisplayUtil.dip2px. The cell text
 * comes from getAllData. It flattens all column units into one ordered key list and builds one
 * cell list per user, in row-then-user order. RightBottomView walks rows and users in that same
 * order, so its strips line up with LeftBottomView's labels.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.ReRowDataEntity;
import com.dalmevio.mse.entity.ReRowValueEntity;
import com.dalmevio.mse.entity.ReportDataColsEntity;
import com.dalmevio.mse.entity.ReportDataEntity;
import com.dalmevio.mse.entity.ReportDataTitleEntity;
import com.dalmevio.mse.entity.ReportRowsEntity;
import com.dalmevio.mse.entity.ReportRowsUserEntity;
import com.dalmevio.mse.entity.ReportUnitsEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportView {

	/**
	 * Height of one report line in dp; all cell heights are this value or a multiple of it.
	 */
	private int lineHeight;
	/**
	 * Report source shared by all builders; RightTopView reads title 0, LeftBottomView reads
	 * titles 0 and 1 plus the sum of all title widths, and getAllData reads cols and rows.
	 */
	ReportDataEntity entity;
	private Activity activity;

	public ReportView(Activity activity, ReportDataEntity entity) {
		super();
		// 30 dp per line, so a header with rom_num 2 is 60 dp tall.
		lineHeight = 30;
		this.activity = activity;
		this.entity = entity;
	}

	/**
	 * 左上部分
	 * 
	 * @param titles
	 */
	public View LeftTopView(List<ReportDataTitleEntity> titles) {

		// Lays the titles side by side, one centred cell each, at the widths the entities give.
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.removeAllViews();

		// Each title's height is rom_num lines, e.g. rom_num 2 gives 2 * 30 = 60 dp before
		// conversion to pixels.
		for (int i = 0; i < titles.size(); i++) {
			LinearLayout layout1 = new LinearLayout(activity);
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params1.gravity = Gravity.CENTER;
			params1.width = DisplayUtil.dip2px(activity, titles.get(i).getWidth());
			params1.height = DisplayUtil.dip2px(activity,
					titles.get(i).getRom_num() * lineHeight);
			// A 1px right and bottom margin leaves a gap between neighbouring cells.
			params1.setMargins(0, 0, 1, 1);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			layout1.setLayoutParams(params1);
			layout1.setGravity(Gravity.CENTER);

			layout1.removeAllViews();

			TextView textView2 = new TextView(activity);
			textView2.setText(titles.get(i).getText());
			// Colors are applied only when the string is non-empty; Color.parseColor throws
			// IllegalArgumentException on a string it cannot parse.
			if (!IsNullOrEmpty.isEmpty(titles.get(i).getBack_ground())) {
				layout1.setBackgroundColor(Color.parseColor(titles.get(i).getBack_ground()));
			}
			if (!IsNullOrEmpty.isEmpty(titles.get(i).getFont_color())) {
				textView2.setTextColor(Color.parseColor(titles.get(i).getFont_color()));
			}
			layout1.addView(textView2);
			layout.addView(layout1);
		}

		return layout;
	}

	/**
	 * 右上部分
	 * 
	 * @param cols
	 */
	public View RightTopView(List<ReportDataColsEntity> cols) {

		// The header height is taken from the first title's rom_num, so the title list must not be
		// empty.
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		params.height = DisplayUtil.dip2px(activity, entity.getTitle().get(0).getRom_num()
				* lineHeight);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.removeAllViews();

		for (int i = 0; i < cols.size(); i++) {

			// A group's width is the sum of its units' pixel widths, each converted on its own;
			// e.g. units of 40 and 60 dp at density 2 give 80 + 120 = 200 px.
			int width = 0;
			for (int y = 0; y < cols.get(i).getUnits().size(); y++) {
				int ho = DisplayUtil.dip2px(activity, cols.get(i).getUnits().get(y).getWidth());
				width = width + ho;
			}

			LinearLayout layout1 = new LinearLayout(activity);
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params1.gravity = Gravity.CENTER;
			params1.width = width;
			params1.height = params.height;
			params1.setMargins(0, 0, 1, 0);
			// A group with a title stacks a title band above a unit band; a group without one lays
			// its units side by side at full height.
			if (!IsNullOrEmpty.isEmpty(cols.get(i).getTitle())) {
				layout1.setOrientation(LinearLayout.VERTICAL);
			} else {
				layout1.setOrientation(LinearLayout.HORIZONTAL);
			}
			layout1.setLayoutParams(params1);
			layout1.removeAllViews();

			if (!IsNullOrEmpty.isEmpty(cols.get(i).getTitle())) {
				LinearLayout layout2 = new LinearLayout(activity);
				LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				params2.width = params1.width;
				// Integer halving drops an odd pixel, e.g. a 121 px header gives a 60 px title
				// band and a 60 px unit band.
				params2.height = params1.height / 2;
				params2.setMargins(0, 0, 1, 1);
				layout2.setLayoutParams(params2);
				layout2.setGravity(Gravity.CENTER);
				layout2.setOrientation(LinearLayout.HORIZONTAL);
				layout2.removeAllViews();
				TextView textView = new TextView(activity);
				textView.setText(cols.get(i).getTitle());
				if (!IsNullOrEmpty.isEmpty(cols.get(i).getFont_color())) {
					textView.setTextColor(Color.parseColor(cols.get(i).getFont_color()));
				}
				if (!IsNullOrEmpty.isEmpty(cols.get(i).getBack_ground())) {
					layout2.setBackgroundColor(Color.parseColor(cols.get(i).getBack_ground()));
				}
				layout2.addView(textView);
				layout1.addView(layout2);

				LinearLayout layout3 = new LinearLayout(activity);
				LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				params3.width = params1.width;
				params3.height = params1.height / 2;
				layout3.setLayoutParams(params3);
				layout3.setGravity(Gravity.CENTER);
				layout3.setOrientation(LinearLayout.HORIZONTAL);
				layout3.removeAllViews();

				// Units sit in the lower half band, each at its own width and the band's height.
				List<ReportUnitsEntity> units = cols.get(i).getUnits();

				for (int y = 0; y < units.size(); y++) {
					LinearLayout layout4 = new LinearLayout(activity);
					LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					params4.width = DisplayUtil.dip2px(activity, units.get(y).getWidth());
					params4.height = params3.height;
					params4.setMargins(0, 0, 1, 1);
					layout4.setLayoutParams(params4);
					layout4.setGravity(Gravity.CENTER);
					layout4.setOrientation(LinearLayout.HORIZONTAL);
					layout4.removeAllViews();

					TextView textView2 = new TextView(activity);
					textView2.setText(units.get(y).getText());
					if (!IsNullOrEmpty.isEmpty(units.get(y).getFont_color())) {
						textView2.setTextColor(Color.parseColor(units.get(y).getFont_color()));
					}
					if (!IsNullOrEmpty.isEmpty(units.get(y).getBack_ground())) {
						layout4.setBackgroundColor(Color.parseColor(units.get(y).getBack_ground()));
					}
					layout4.addView(textView2);
					layout3.addView(layout4);
				}
				layout1.addView(layout3);

				layout.addView(layout1);

			} else {
				// With no group title, each unit spans the whole header height directly inside the
				// group cell.
				List<ReportUnitsEntity> units = cols.get(i).getUnits();

				for (int y = 0; y < units.size(); y++) {
					LinearLayout layout2 = new LinearLayout(activity);
					LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					params2.width = DisplayUtil.dip2px(activity, units.get(y).getWidth());
					params2.height = params1.height;
					params2.setMargins(0, 0, 1, 1);
					layout2.setLayoutParams(params2);
					layout2.setGravity(Gravity.CENTER);
					layout2.setOrientation(LinearLayout.HORIZONTAL);
					layout2.removeAllViews();

					TextView textView2 = new TextView(activity);
					textView2.setText(units.get(y).getText());
					if (!IsNullOrEmpty.isEmpty(units.get(y).getFont_color())) {
						textView2.setTextColor(Color.parseColor(units.get(y).getFont_color()));
					}
					if (!IsNullOrEmpty.isEmpty(units.get(y).getBack_ground())) {
						layout2.setBackgroundColor(Color.parseColor(units.get(y).getBack_ground()));
					}
					layout2.addView(textView2);
					layout1.addView(layout2);
				}

				layout.addView(layout1);
			}
		}

		return layout;
	}

	/**
	 * 左下部分
	 * 
	 * @param banmings
	 */
	public View LeftBottomView(List<ReportRowsEntity> banmings) {

		// Two columns per department row: one cell for the department name spanning all of its
		// users, and a column with one cell per user.
		LinearLayout layout = new LinearLayout(activity);
		int totalWidth = 0;

		// Title widths are summed in dp and converted once, so this width can differ by rounding
		// from the sum of separately converted cells.
		for (int i = 0; i < entity.getTitle().size(); i++) {
			int x = entity.getTitle().get(i).getWidth();
			totalWidth = totalWidth + x;
		}

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.width = DisplayUtil.dip2px(activity, totalWidth);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.removeAllViews();

		for (int i = 0; i < banmings.size(); i++) {

			ReportRowsEntity banming = banmings.get(i);

			LinearLayout linearLayout = new LinearLayout(activity);
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params1.width = DisplayUtil.dip2px(activity, totalWidth);
			params1.setMargins(0, 0, 0, 1);
			// Height is users * lineHeight in pixels plus users - 1, e.g. 3 users at density 2
			// give 180 + 2 = 182 px.
			params1.height = DisplayUtil.dip2px(activity, banming.getUsers().size() * lineHeight)
					+ banming.getUsers().size() - 1;
			linearLayout.setLayoutParams(params1);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.removeAllViews();

			LinearLayout layout2 = new LinearLayout(activity);
			LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// Title 0 sets the department column width and title 1 the user column width, so at
			// least two titles are needed.
			params2.width = DisplayUtil.dip2px(activity, entity.getTitle().get(0).getWidth());
			params2.height = params1.height;
			params2.setMargins(0, 0, 1, 1);
			layout2.setLayoutParams(params2);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			layout2.setGravity(Gravity.CENTER);
			layout2.removeAllViews();

			TextView textView = new TextView(activity);
			textView.setText(banming.getDepartment());
			if (!IsNullOrEmpty.isEmpty(banming.getFont_color())) {
				textView.setTextColor(Color.parseColor(banming.getFont_color()));
			}
			if (!IsNullOrEmpty.isEmpty(banming.getBack_ground())) {
				layout2.setBackgroundColor(Color.parseColor(banming.getBack_ground()));
			}
			layout2.addView(textView);
			linearLayout.addView(layout2);

			LinearLayout userLayout = new LinearLayout(activity);
			LayoutParams params0 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params0.width = DisplayUtil.dip2px(activity, entity.getTitle().get(1).getWidth());
			params0.height = params1.height;
			params0.setMargins(0, 0, 1, 1);
			userLayout.setLayoutParams(params0);
			userLayout.setOrientation(LinearLayout.VERTICAL);
			userLayout.setGravity(Gravity.CENTER);
			userLayout.removeAllViews();

			List<ReportRowsUserEntity> users = banming.getUsers();

			// Each user gets one line-high cell stacked vertically in the user column.
			for (int y = 0; y < users.size(); y++) {
				LinearLayout layout3 = new LinearLayout(activity);
				LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				params3.width = DisplayUtil.dip2px(activity, entity.getTitle().get(1).getWidth());
				params3.height = DisplayUtil.dip2px(activity, lineHeight);
				params3.setMargins(0, 0, 1, 1);
				layout3.setLayoutParams(params3);
				layout3.setOrientation(LinearLayout.HORIZONTAL);
				layout3.setGravity(Gravity.CENTER);
				layout3.removeAllViews();

				TextView textView2 = new TextView(activity);
				textView2.setText(users.get(y).getText());
				if (!IsNullOrEmpty.isEmpty(users.get(y).getFont_color())) {
					textView2.setTextColor(Color.parseColor(users.get(y).getFont_color()));
				}
				if (!IsNullOrEmpty.isEmpty(users.get(y).getBack_ground())) {
					layout3.setBackgroundColor(Color.parseColor(users.get(y).getBack_ground()));
				}
				layout3.addView(textView2);
				userLayout.addView(layout3);
			}

			linearLayout.addView(userLayout);

			layout.addView(linearLayout);
		}

		return layout;
	}

	/**
	 * 右下部分
	 */
	public View RightBottomView() throws JSONException {

		// One horizontal strip per user, emitted row by row and user by user to match the order of
		// LeftBottomView's labels.
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.removeAllViews();

		// Flattened cell lists, one per user across all rows, built from the same entity.
		List<List<ReRowDataEntity>> data = getAllData();

		for (int i = 0; i < entity.getRows().size(); i++) {
			for (int y = 0; y < entity.getRows().get(i).getUsers().size(); y++) {

				LinearLayout layout = new LinearLayout(activity);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// One extra pixel covers each cell's 1px bottom margin inside the strip.
				params.height = DisplayUtil.dip2px(activity, lineHeight) + 1;
				layout.setLayoutParams(params);
				layout.setGravity(Gravity.CENTER);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.removeAllViews();

				List<ReRowDataEntity> datatop = new ArrayList<>();

				// The flat index is the number of users in earlier rows plus y; e.g. rows of 3 and
				// 2 users put row 1, user 1 at 3 + 1 = 4. The first two branches give the same
				// result as the general loop.
				if (i == 0) {
					datatop = data.get(y);
				} else if (i == 1) {
					int couny = entity.getRows().get(0).getUsers().size();
					datatop = data.get(couny + y);
				} else {
					int couny = 0;
					for (int j = 0; j < i; j++) {
						couny = couny + entity.getRows().get(j).getUsers().size();
					}

					datatop = data.get(couny + y);
				}

				for (int x = 0; x < datatop.size(); x++) {
					final ReRowDataEntity valueEntity = datatop.get(x);

					LinearLayout layout1 = new LinearLayout(activity);
					LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					params1.height = DisplayUtil.dip2px(activity, lineHeight);
					// Cell width comes from the matching column unit, so the cells line up under
					// the header units.
					params1.width = DisplayUtil.dip2px(activity, valueEntity.getWidth());
					params1.setMargins(0, 0, 1, 1);
					layout1.setLayoutParams(params1);
					layout1.setGravity(Gravity.CENTER);
					layout1.setOrientation(LinearLayout.HORIZONTAL);
					layout1.removeAllViews();

					// Striping follows y, the user's index within its row, so the pattern restarts
					// with each department.
					if (y % 2 == 0) {
						layout1.setBackgroundColor(activity.getResources().getColor(
								R.color.main_background));
					} else {
						layout1.setBackgroundColor(Color.parseColor("#eaf2fa"));
					}

					final TextView textView = new TextView(activity);

					if (!IsNullOrEmpty.isEmpty(valueEntity.getFont_color())) {
						textView.setTextColor(Color.parseColor(valueEntity.getFont_color()));
					}
					textView.setText(valueEntity.getText());
					// A cell with an action overrides any font_color with main_color and is
					// underlined to show it can be clicked.
					if (valueEntity.getAction() != null) {
						textView.setTextColor(activity.getResources().getColor(R.color.main_color));
						textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					}

					// The listener is attached to every cell but acts only when the cell has an
					// action, handing the activity, the action and this TextView to ActionUtil.
					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (valueEntity.getAction() != null) {
								ActionUtil actionUtil = new ActionUtil(activity,
										valueEntity.getAction(), textView, null, null, null);
								actionUtil.ActionClick();
							}
						}
					});
					layout1.addView(textView);

					layout.addView(layout1);
				}

				linearLayout.addView(layout);
			}

		}

		return linearLayout;
	}

	/**
	 * Returns one list per user, in row-then-user order, each holding one cell per column unit in
	 * header order.
	 */
	public List<List<ReRowDataEntity>> getAllData() throws JSONException {

		List<List<ReRowDataEntity>> all = new ArrayList<>();

		List<ReportDataColsEntity> cols = entity.getCols();
		List<ReportRowsEntity> rows = entity.getRows();

		List<ReRowValueEntity> values = new ArrayList<>();

		// Flattens every unit of every column into a single key list; text temporarily holds the
		// unit id, which is used as the JSON key below.
		for (int i = 0; i < cols.size(); i++) {
			ReportDataColsEntity columeEntity = new ReportDataColsEntity();
			columeEntity = cols.get(i);

			// Unit order here must match RightTopView's unit order for the cells to sit under the
			// right headers.
			List<ReportUnitsEntity> unis = columeEntity.getUnits();
			for (int y = 0; y < unis.size(); y++) {
				ReRowValueEntity valueEntity = new ReRowValueEntity();
				valueEntity.setText(unis.get(y).getId());
				valueEntity.setWidth(unis.get(y).getWidth());
				values.add(valueEntity);

			}

		}

		for (int i = 0; i < rows.size(); i++) {

			List<ReportRowsUserEntity> unis = rows.get(i).getUsers();

			// Each user's data string is a JSON object keyed by unit id, e.g. a key holding an
			// object with text, font_color, background_color and an optional action.
			for (int y = 0; y < unis.size(); y++) {
				String jsonString = unis.get(y).getData();
				List<ReRowDataEntity> data = new ArrayList<>();

				// Every user gets exactly values.size() cells, whatever keys the JSON holds.
				for (int j = 0; j < values.size(); j++) {
					ReRowDataEntity tagEntity = new ReRowDataEntity();

					// An empty data string yields "-" placeholders; otherwise the string is parsed
					// again for each key, and malformed JSON throws JSONException to the caller.
					if (!IsNullOrEmpty.isEmpty(jsonString)) {
						JSONObject jsonObject = new JSONObject(jsonString);
						// optString returns an empty string for a missing key, so absent units
						// fall through to the "-" placeholder with the unit's width and no action.
						if (!IsNullOrEmpty.isEmpty(jsonObject.optString(values.get(j).getText()))) {
							JSONObject jsonObject2 = jsonObject.optJSONObject(values.get(j)
									.getText());

							tagEntity.setText(jsonObject2.optString("text"));
							tagEntity.setFont_color(jsonObject2.optString("font_color"));
							tagEntity.setBack_ground(jsonObject2.optString("background_color"));
							tagEntity.setWidth(values.get(j).getWidth());
							ActionEntity actionEntity = new ActionEntity();
							// The action is parsed only when its optString form is non-empty;
							// otherwise the cell keeps a null action and is not clickable.
							if (!IsNullOrEmpty.isEmpty(jsonObject2.optString("action"))) {
								actionEntity = JsonPaser.parseAction(jsonObject2
										.optJSONObject("action"));
							} else {
								actionEntity = null;
							}
							tagEntity.setAction(actionEntity);
						} else {
							tagEntity.setWidth(values.get(j).getWidth());
							tagEntity.setText("-");
							tagEntity.setAction(null);
						}
					} else {
						tagEntity.setWidth(values.get(j).getWidth());
						tagEntity.setText("-");
						tagEntity.setAction(null);
					}

					data.add(tagEntity);
				}

				// Lists are appended in the same row-then-user order that RightBottomView uses to
				// index them.
				all.add(data);
			}

		}

		return all;
	}

}
