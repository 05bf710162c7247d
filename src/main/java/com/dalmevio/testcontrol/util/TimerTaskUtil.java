/*
 * Schedules a task on a daemon Timer to run at once and then every 5000 ms; the task logs a line,
 * then prepares a Looper on the timer thread and calls RefreshUI on a newly built DeskTopActivity
 * and MeActivity.
 */
package com.dalmevio.testcontrol.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalmevio.mse.activity.DeskTopActivity;
import com.dalmevio.mse.activity.MeActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskUtil {
	private Handler handler;

	public static void startTimer() {
		Timer t = new Timer(true);// 参数：设置为守护进程(就是以后台线程运行)。
		// true表示设置为守护进程。届时不用主动关闭该线程。

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// 要执行的代码
				try {
					Log.i("定时了", "-----");
					// Looper.prepare gives the timer thread its own message queue, and Looper.loop
					// then runs that queue on this thread and does not return until the looper
					// quits.
					Looper.prepare();
					DeskTopActivity deskTopActivity = new DeskTopActivity();
					deskTopActivity.RefreshUI();
					MeActivity meActivity = new MeActivity();
					meActivity.RefreshUI();
					Looper.loop();
				} catch (Exception e) {
					// Catching here keeps an exception from leaving run(), which would end the
					// Timer thread and cancel all later runs.
					e.printStackTrace();
				}
			}

		};
		// 开始计划
		t.schedule(task, 0, 5000);
	}

}
