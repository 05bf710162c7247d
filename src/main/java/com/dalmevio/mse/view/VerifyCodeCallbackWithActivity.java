/*
 * Handles the server's reply to a verification code request like the plain row callback does, but
 * toasts, dialogs, image loads, the timer setup and finish all use the FragmentActivity given to
 * the constructor rather than the row's own activity. The row still supplies the dialog, dealTimer
 * and timer. Each reply path first dismisses that dialog. Code 0 shows optional desc and alert
 * messages from the data object, sets the verify image as the button background, then calls
 * dealTimer before starting the timer. Code -1 finishes the given activity and toasts desc. Other
 * codes and unparseable text open an error dialog.
 */
package com.dalmevio.mse.view;

import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalmevio.mse.entity.DefineRowEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallbackWithActivity implements SuccessfulCallback {
	final DefineRowView rowView;
	final FragmentActivity activity;
	final DefineRowEntity entity;
	final Button button;

	VerifyCodeCallbackWithActivity(DefineRowView rowView, FragmentActivity activity, DefineRowEntity entity, Button button) {
		this.rowView = rowView;
		this.activity = activity;
		this.entity = entity;
		this.button = button;
	}

	@Override
	public void success(String result) {
		rowView.dialog.dismiss();
		// An empty reply only closes the dialog; no message is shown.
		if (IsNullOrEmpty.isEmpty(result)) {
			return;
		}
		try {
			JSONObject jsonObjectNot = new JSONObject(result);
			// optInt yields 0 when "code" is missing, so such a reply counts as success.
			if (jsonObjectNot.optInt("code") == 0) {
				// success
				String dataStr = jsonObjectNot.optString("data");
				// Messages are read only from a data value shaped like a non-empty object; other
				// shapes still reach the image and timer steps.
				if (!IsNullOrEmpty.isEmpty(dataStr) && !dataStr.equals("[]") && !dataStr.equals("{}") && dataStr.startsWith("{") && dataStr.endsWith("}")) {
					JSONObject jsonDatas = new JSONObject(dataStr);
					String desc = jsonDatas.optString("desc");
					if (!IsNullOrEmpty.isEmpty(desc)) {
						Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
					}
					String alert = jsonDatas.optString("alert");
					if (!IsNullOrEmpty.isEmpty(alert)) {
						NetTool.showExceptionDialog(activity, alert);
					}
				}
				VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(entity.getVerify_url(), button);
				// dealTimer is called before rowView.timer.start(), and both use the given
				// activity.
				rowView.dealTimer(activity, button, entity.getUrl(), entity.getVerify_url(), entity.getFont_size(), entity.getFont_color());
				rowView.timer.start();
			} else if (jsonObjectNot.optInt("code") == -1) {
				// Finishing happens before the toast, which is built from the same activity.
				activity.finish();
				if (!IsNullOrEmpty.isEmpty(jsonObjectNot.optString("desc"))) {
					Toast.makeText(activity, jsonObjectNot.optString("desc"), Toast.LENGTH_SHORT).show();
				}
			} else {
				NetTool.showExceptionDialog(activity, jsonObjectNot.optString("desc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			NetTool.showExceptionDialog(activity, result);
		}
	}

	@Override
	public void success(InputStream content, long lenghth) {
		rowView.dialog.dismiss();
	}
}
