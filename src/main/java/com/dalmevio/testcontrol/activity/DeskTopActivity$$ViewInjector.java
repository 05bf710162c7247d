/*
 * Looks up three views by id through a ButterKnife finder and stores them in DeskTopActivity's
 * fields; reset nulls those same fields, so inject must run before they are read.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.MyGridView;

public class DeskTopActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.DeskTopActivity target, Object source) {
    View view;
    // Each cast assumes the view in the layout has that type; the quoted text names the field in
    // findRequiredView's error when an id is missing.
    view = finder.findRequiredView(source, R.id.gv_desktop, "field 'gvDesktop'");
    target.gvDesktop = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.tvSelected = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = (RelativeLayout) view;
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  public static void reset(com.dalmevio.testcontrol.activity.DeskTopActivity target) {
    target.gvDesktop = null;
    target.tvSelected = null;
    target.rlSearch = null;
  }
}
