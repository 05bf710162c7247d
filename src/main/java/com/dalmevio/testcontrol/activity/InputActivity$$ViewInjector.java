/*
 * Binds InputActivity's title-bar views and its test view container to fields, and clears them
 * again. inject looks up each of the seven ids in source and casts the view to the field's type.
 * reset sets those same fields to null, and using them afterwards needs a new inject call.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class InputActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InputActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    // The field name differs from the id here: ll_testviewcontainer is stored in llContainer. The
    // error message for a missing id names llContainer.
    view = finder.findRequiredView(source, R.id.ll_testviewcontainer, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
  }
  public static void reset(InputActivity target) {
    target.ivRight = null;
    target.rlTopcontainer = null;
    target.llRight = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llContainer = null;
  }
}
