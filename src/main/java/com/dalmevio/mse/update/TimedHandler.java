/*
 * Exposes one shared Handler instance, created when the class loads, whose message handling just
 * defers to Handler's default.
 */
package com.dalmevio.mse.update;

import android.os.Handler;
import android.os.Message;

public class TimedHandler extends Handler {

	static TimedHandler timedHandler = new TimedHandler();

	private TimedHandler() {
	}

	public static TimedHandler getHandler() {
		return timedHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

	}

}
