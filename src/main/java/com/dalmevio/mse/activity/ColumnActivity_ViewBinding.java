/*
 * Implements the Butter Knife Unbinder for ColumnActivity: it sets the column field to the
 * ll_column view, and nulls it on unbind, throwing if unbind runs twice.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  public ColumnActivity_ViewBinding(ColumnActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ColumnActivity_ViewBinding(ColumnActivity target, View source) {
    this.target = target;

    target.column = Utils.findRequiredViewAsType(source, R.id.ll_column, "field 'column'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference is what makes a repeated unbind throw.
    this.target = null;

    target.column = null;
  }
}
