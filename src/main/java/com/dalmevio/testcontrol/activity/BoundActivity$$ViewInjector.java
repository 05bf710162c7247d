/*
 * Binds BoundActivity's seven view fields to views looked up by id in a source, and clears them
 * again. inject needs the layout already inflated; reset drops the references.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class BoundActivity$$ViewInjector {
	/**
	 * Each lookup is required, so a missing id fails with the quoted field name; the cast fails if
	 * the id names another widget type.
	 */
	public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.BoundActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
		target.llBack = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
		target.tvRight = (TextView) view;
		view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
		target.rlTopcontainer = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.gv_bounds, "field 'gvBounds'");
		target.gvBounds = (GridView) view;
		view = finder.findRequiredView(source, R.id.et_min, "field 'etMin'");
		target.etMin = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_max, "field 'etMax'");
		target.etMax = (EditText) view;
	}

	/**
	 * Only the fields are nulled; the views themselves are untouched.
	 */
	public static void reset(com.dalmevio.testcontrol.activity.BoundActivity target) {
		target.llBack = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.rlTopcontainer = null;
		target.gvBounds = null;
		target.etMin = null;
		target.etMax = null;
	}
}
