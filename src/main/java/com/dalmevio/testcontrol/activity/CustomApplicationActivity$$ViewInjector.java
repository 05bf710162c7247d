/*
 * Binds five views of a CustomApplicationActivity layout to fields of the same names. inject looks
 * up each resource id in source through the ButterKnife finder and casts the result to the field's
 * type, and reset sets those same five fields back to null. inject can only succeed once source
 * holds the inflated layout.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.NLPullRefreshView;

public class CustomApplicationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CustomApplicationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.expandlist, "field 'expandlist'");
    target.expandlist = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.refresh_mylist, "field 'refreshMylist'");
    // The cast requires the refresh_mylist view to be an NLPullRefreshView or a subclass of it,
    // otherwise it throws ClassCastException.
    target.refreshMylist = (NLPullRefreshView) view;
  }

  public static void reset(CustomApplicationActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.expandlist = null;
    target.refreshMylist = null;
  }
}
