/*
 * Polls a server on a fixed interval for the logged-in user and reflects the reply in the UI. A
 * single shared runnable is posted to TimedHandler, and each run checks the stored IM user. If one
 * is stored, it schedules itself again 30 minutes later and sends a request; if not, it cancels
 * pending runs. The reply's "tip" flag shows or hides a red-dot image view, and an optional
 * "action" object is parsed and executed. The activity and image view live in static fields set by
 * getInstance, so getInstance must be called before the runnable is posted.
 */
package com.dalmevio.mse.update;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedRunnable implements Runnable {

	/**
	 * One eagerly created instance, so postDelayed and removeCallbacks always refer to the same
	 * Runnable object; removeCallbacks only drops posts of that exact instance.
	 */
	static TimedRunnable runn = new TimedRunnable();

	static Activity mContext;

	static ImageView icon_red_circle;

	private TimedRunnable() {

	}

	/**
	 * Every call overwrites the shared static fields, so the last caller's image view is the one
	 * later replies update; the activity is taken from EallApplication.
	 */
	public static TimedRunnable getInstance(Activity context, ImageView red_circle) {
		mContext = EallApplication.getInstance().getActivity();
		icon_red_circle = red_circle;
		return runn;
	}

	@Override
	public void run() {
		TimedHandler handler = TimedHandler.getHandler();
		// An empty "imUser" (the default when the key is missing) means no logged-in user, which
		// ends the polling loop.
		final SharedPreferences tokenConfig = mContext.getSharedPreferences("token", Context.MODE_PRIVATE);
		String imUser = tokenConfig.getString("imUser", "");
		if(!"".equals(imUser)){
            // repeat every 30 minutes while a user is logged in
            handler.postDelayed(runn, 1000 * 60 * 30);
            // The endpoint can be overridden by the "mse.timing.url" system property.
            getData(System.getProperty("mse.timing.url", "https://api.vendor.example/api/appTiming"), imUser);
		}else{
            handler.removeCallbacks(runn);
        }
	}

    private void getData(String url, String imUser) {
        // Any exception while building or sending the request is printed and swallowed, so it does
        // not cancel the next run already scheduled.
        try {

            NetworkFactory networkFactory = OkhttpFactory.getInstance();
            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                @Override
                public void success(String entity) throws JSONException {
                    if (null == entity) {
                        return;
                    }
                    if (CodeException.DealCode(EallApplication.getInstance().getActivity(), entity)) {
                        JSONObject jb = new JSONObject(entity);
                        String data = jb.optString("data");
                        // An empty, "[]" or "{}" payload leaves the red dot unchanged and runs no
                        // action.
                        if (IsNullOrEmpty.isEmpty(data) ||
                                data.equals("[]") ||
                                data.equals("{}")) {

                        } else {
                            JSONObject jsonPars = new JSONObject(data);
                            JSONObject actionObj = jsonPars.optJSONObject("action");
                            // optBoolean yields false when "tip" is missing, so a payload without
                            // it hides the dot.
                            if(jsonPars.optBoolean("tip")){
                                icon_red_circle.setVisibility(View.VISIBLE);
                            }else{
                                icon_red_circle.setVisibility(View.GONE);
                            }
                            if (actionObj != null) {
                                ActionEntity mActionEntity = JsonPaser.parseAction(actionObj);
                                // A null result from parseAction is skipped, so nothing is
                                // executed.
                                if (mActionEntity != null) {
                                    ActionUtil action = new ActionUtil(mContext, mActionEntity);
                                    action.ActionClick();
                                }
                            }
                        }
                    }
                }

                @Override
                public void success(InputStream inputStream, long contentLength) {

                }
            };

            FailCallback failCallback = s -> NetTool.showExceptionDialog(mContext, s);

            if (!EallApplication.getInstance().isPausedOrStopped()) {

            } else {
                // The user id is added as "im_user" to the shared URL parameters.
                HashMap<String, String> urlParams = URLParams.INSTANCE.getUrlParams();
                urlParams.put("im_user", imUser);
                networkFactory.start(4098, url, urlParams, successfulCallback, failCallback, mContext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
