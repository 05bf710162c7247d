/*
 * Binds CustomApplicationActivity's annotated view fields by looking each id up in a source view
 * and casting it to the field's type, then clears them on unbind.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.view.NLPullRefreshView;
import com.dalmevio.mse.R;

public class CustomApplicationActivity_ViewBinding implements Unbinder {
  private CustomApplicationActivity target;

  public CustomApplicationActivity_ViewBinding(CustomApplicationActivity target) {
    // With no explicit source, lookups run against the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CustomApplicationActivity_ViewBinding(CustomApplicationActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.expandlist = Utils.findRequiredViewAsType(source, R.id.expandlist, "field 'expandlist'", ExpandableListView.class);
    target.refreshMylist = Utils.findRequiredViewAsType(source, R.id.refresh_mylist, "field 'refreshMylist'", NLPullRefreshView.class);
  }

  @Override
  public void unbind() {
    CustomApplicationActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.expandlist = null;
    target.refreshMylist = null;
  }
}
