/*
 * Binds AbstractSpinerAdapter to String items, passing only the context to the superclass.
 */
package com.dalmevio.mse.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>{

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
