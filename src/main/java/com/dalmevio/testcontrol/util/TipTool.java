/*
 * Shows centered toasts only while this app's task is in the foreground, judged by whether the top
 * task's base activity has the context's package name. The static mToast field holds the last
 * toast shown. onCreateToastDialog cancels that toast before showing a plain text one, while the
 * onCreateTip overloads default to no message and RIGHT status and all lead to one method that
 * inflates a layout with a yes or no image and optional text. Messages over 15 characters get the
 * long duration.
 */
package com.dalmevio.testcontrol.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.mse.R;

import java.util.List;

public class TipTool {

	public enum Status {
		RIGHT, WRONG
	}

	private static Toast mToast;

	public static void onCreateToastDialog(Context mContext, String msg) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the topmost task is requested, so index 0 is the foreground task.
		List<RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList != null && taskList.get(0) != null) {
			if (mContext.getPackageName().equals(
					taskList.get(0).baseActivity.getPackageName())) {
				if (mToast != null) {
					mToast.cancel();
				}
				// 0 and 1 are Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so a 16-character message
				// shows long and a 15-character one shows short.
				int duration = 0;
				if (msg.length() > 15) {
					duration = 1;
				}
				mToast = Toast.makeText(mContext, msg, duration);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
		}

	}

	public static void onCreateTip(Context mContext) {
		onCreateTip(mContext, null, Status.RIGHT);
	}

	public static void onCreateTip(Context mContext, String msg) {
		onCreateTip(mContext, msg, Status.RIGHT);
	}

	public static void onCreateTip(Context mContext, Status mStatus) {
		onCreateTip(mContext, null, mStatus);
	}

	public static void onCreateTip(Context mContext, String msg, Status mStatus) {
		if (mContext == null || mStatus == null) {
			throw new IllegalArgumentException("Context can't be null.");
		}

		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		View view = mLayoutInflater.inflate(R.layout.toast_tips, null);
		ImageView mImageView = (ImageView) view
				.findViewById(R.id.toast_tips_image);
		TextView mTextView = (TextView) view
				.findViewById(R.id.toast_tips_message);

		if (mStatus == Status.WRONG) {
			mImageView.setImageResource(R.drawable.no);
		} else {
			mImageView.setImageResource(R.drawable.yes);
		}
		// A null or empty message hides the text view, so only the image shows.
		if (msg == null || "".equals(msg)) {
			mTextView.setVisibility(View.GONE);
		} else {
			mTextView.setText(msg);
			mTextView.setVisibility(View.VISIBLE);
		}
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList != null && taskList.get(0) != null) {
			if (mContext.getPackageName().equals(
					taskList.get(0).baseActivity.getPackageName())) {

				// The new toast replaces the shared field, so a later onCreateToastDialog call
				// cancels this one.
				mToast = new Toast(mContext);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				if (msg != null && !"".equals(msg) && msg.length() > 15) {
					mToast.setDuration(Toast.LENGTH_LONG);
				} else {
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.setView(view);
				mToast.show();
			}

		}

	}
}
