/*
 * Binds the three views FuzzyQueryActivity declares for injection by looking each one up by id in
 * the source and casting it to the field's type. The reset method nulls those same fields, so the
 * activity drops its view references.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class FuzzyQueryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.FuzzyQueryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_query, "field 'lvQuery'");
    target.lvQuery = (ListView) view;
    view = finder.findRequiredView(source, R.id.et_fuzzyquery, "field 'etFuzzyquery'");
    target.etFuzzyquery = (EditText) view;
  }

  /**
   * Clears the same three fields that inject sets and touches no views.
   */
  public static void reset(com.dalmevio.testcontrol.activity.FuzzyQueryActivity target) {
    target.llBack = null;
    target.lvQuery = null;
    target.etFuzzyquery = null;
  }
}
