/*
 * Binds VerifyActivity's six widget fields to views found by resource id through ButterKnife's
 * Finder, and later clears them. inject has to run after the activity's layout is in place so
 * every id can be found; reset nulls the same fields so the activity stops holding references to
 * its views.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class VerifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VerifyActivity target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout fails here instead of leaving a
    // null field; the string names the field in that failure.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_resend, "field 'btResend'");
    target.btResend = (Button) view;
  }

  /**
   * Clears exactly the fields inject assigned.
   */
  public static void reset(VerifyActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.etVerify = null;
    target.btResend = null;
  }
}
