/*
 * A spinner adapter over String items, built from a Context alone.
 */
package com.dalmevio.testcontrol.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}
