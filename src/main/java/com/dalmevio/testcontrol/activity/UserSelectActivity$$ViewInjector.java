/*
 * Binds the back container, the query input and the result list of UserSelectActivity by resource
 * id, and reset clears those three fields again.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

// Generated code from Butter Knife. Do not modify!
public class UserSelectActivity$$ViewInjector {
  /**
   * A missing id or a widget of another type stops injection at that field.
   */
  public static void inject(ButterKnife.Finder finder, final UserSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_userfuzzyquery, "field 'etUserfuzzyquery'");
    target.etUserfuzzyquery = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_userfuzzyquery, "field 'lvUserfuzzyquery'");
    target.lvUserfuzzyquery = (ListView) view;
  }

  /**
   * Mirrors the three assignments in inject, one for one.
   */
  public static void reset(UserSelectActivity target) {
    target.llBack = null;
    target.etUserfuzzyquery = null;
    target.lvUserfuzzyquery = null;
  }
}
