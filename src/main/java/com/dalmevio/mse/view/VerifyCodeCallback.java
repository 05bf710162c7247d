/*
 * Handles the server's reply to a verification code request for a DefineRowView. Each reply path
 * first dismisses the row's dialog, then parses the text as JSON. On code 0 it shows any desc
 * toast or alert dialog from the data object, reloads the verify image as the button background,
 * then calls rowView.dealTimer before starting rowView.timer. On code -1 the row's activity is
 * finished and desc is toasted. Other codes show desc in an error dialog, and unparseable text is
 * shown raw.
 */
package com.dalmevio.mse.view;

import android.widget.Button;
import android.widget.Toast;

import com.dalmevio.mse.entity.DefineRowEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements SuccessfulCallback {
	final DefineRowView rowView;
	final DefineRowEntity entity;
	final Button button;

	VerifyCodeCallback(DefineRowView rowView, DefineRowEntity entity, Button button) {
		this.rowView = rowView;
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
			// optInt yields 0 when "code" is missing, so a reply without it takes the success
			// path.
			if (jsonObjectNot.optInt("code") == 0) {
				// success
				String dataStr = jsonObjectNot.optString("data");
				// Data is parsed only when it looks like a non-empty object; "[]", "{}", arrays
				// and plain strings skip the messages but still refresh the image and timer.
				if (!IsNullOrEmpty.isEmpty(dataStr) && !dataStr.equals("[]") && !dataStr.equals("{}") && dataStr.startsWith("{") && dataStr.endsWith("}")) {
					JSONObject jsonDatas = new JSONObject(dataStr);
					String desc = jsonDatas.optString("desc");
					if (!IsNullOrEmpty.isEmpty(desc)) {
						Toast.makeText(rowView.activity, desc, Toast.LENGTH_SHORT).show();
					}
					String alert = jsonDatas.optString("alert");
					if (!IsNullOrEmpty.isEmpty(alert)) {
						NetTool.showExceptionDialog(rowView.activity, alert);
					}
				}
				// Runs for every code 0 reply, whether or not data carried messages.
				VolleyHttpFactory.getInstance(rowView.activity).setImageBitmapBackground(entity.getVerify_url(), button);
				rowView.dealTimer(rowView.activity, button, entity.getUrl(), entity.getVerify_url(), entity.getFont_size(), entity.getFont_color());
				rowView.timer.start();
			} else if (jsonObjectNot.optInt("code") == -1) {
				rowView.activity.finish();
				if (!IsNullOrEmpty.isEmpty(jsonObjectNot.optString("desc"))) {
					Toast.makeText(rowView.activity, jsonObjectNot.optString("desc"), Toast.LENGTH_SHORT).show();
				}
			} else {
				NetTool.showExceptionDialog(rowView.activity, jsonObjectNot.optString("desc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			NetTool.showExceptionDialog(rowView.activity, result);
		}
	}

	@Override
	public void success(InputStream content, long lenghth) {
		rowView.dialog.dismiss();
	}
}
