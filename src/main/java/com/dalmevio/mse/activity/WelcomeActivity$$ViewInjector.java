/*
 * Binds WelcomeActivity's logo ImageView: inject looks up the required view by id in source and
 * casts it into the field, and reset sets the field back to null.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ealllogo, "field 'ivEalllogo'");
    target.ivEalllogo = (ImageView) view;
  }

  public static void reset(WelcomeActivity target) {
    target.ivEalllogo = null;
  }
}
