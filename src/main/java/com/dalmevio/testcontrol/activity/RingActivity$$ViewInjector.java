/*
 * Binds RingActivity's ring view, back area, title and right text view to its fields by resource
 * id through the Butter Knife finder, reporting the field name when a required view is missing.
 * reset sets all four fields to null.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

// Generated code from Butter Knife. Do not modify!
public class RingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.RingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ring, "field 'ring'");
    target.ring = (com.dalmevio.testcontrol.view.RingView) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
  }

  public static void reset(com.dalmevio.testcontrol.activity.RingActivity target) {
    target.ring = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
