/*
 * Lets a Chronometer pause and resume without counting paused time: onPause stores the pause
 * moment, and reStart shifts the base forward by the paused interval before ticking again.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Chronometer;

public class CusChronometer extends Chronometer {

	/**
	 * Zero means no pause since creation or reset, so reStart starts fresh instead of resuming.
	 */
	private long mRecordTime = 0;

	/**
	 * True while ticking; keeps repeated reStart or onPause calls from acting twice.
	 */
	private boolean mFlag = false;

	public CusChronometer(Context context) {
		super(context);
		this.setFormat("计时时间：(%s)");
	}

	public CusChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFormat("计时时间：(%s)");
	}

	public void reStart() {
		if (!mFlag) {
			mFlag = !mFlag;

			if (mRecordTime != 0) { // 说明之前暂停了
				long intervalTime = SystemClock.elapsedRealtime() - mRecordTime; // 暂停了多长时间
				// Example: base 1000, paused at 5000, resumed at 8000 gives base 4000, so counting
				// continues from 4 s.
				setBase(getBase() + intervalTime);
			} else {
				setBase(SystemClock.elapsedRealtime());
			}

			this.start();
		}
		Log.i("开始----", "" + this.getTime());
	}

	public void onPause() {
		if (mFlag) {
			mFlag = !mFlag;
			this.stop();
			mRecordTime = SystemClock.elapsedRealtime(); // 为了知道暂停了多长时间
		}
		Log.i("暂停----", "" + this.getTime());
	}

	public void onReset() {
		this.stop();
		setBase(SystemClock.elapsedRealtime());
		mRecordTime = 0;
		mFlag = false;
		Log.i("重置----", "" + this.getTime());
	}

	public long getRecordTime() {
		return mRecordTime;
	}
	
	public int getTime(){
		// While paused, time is frozen at the pause moment; division truncates to whole seconds.
		long now = (!mFlag && mRecordTime != 0) ? mRecordTime : SystemClock.elapsedRealtime();
		return (int) ((now - getBase())/1000);
	}

}
