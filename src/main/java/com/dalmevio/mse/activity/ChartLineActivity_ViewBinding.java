/*
 * Implements the Butter Knife Unbinder for ChartLineActivity: it sets the activity's lineView and
 * llNotescontainer fields to views looked up by id, and nulls them again on unbind.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.LineView;

public class ChartLineActivity_ViewBinding implements Unbinder {
  private ChartLineActivity target;

  public ChartLineActivity_ViewBinding(ChartLineActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view, so
    // setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  public ChartLineActivity_ViewBinding(ChartLineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // another type.
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", LineView.class);
    target.llNotescontainer = Utils.findRequiredViewAsType(source, R.id.ll_notescontainer, "field 'llNotescontainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChartLineActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineView = null;
    target.llNotescontainer = null;
  }
}
