/*
 * Binds the activity's four view fields to views found by id in a source view, and clears them
 * again on unbind. Each lookup is required, so a missing or wrongly typed view fails during
 * construction.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class IntroduceSelectActivity_ViewBinding implements Unbinder {
  private IntroduceSelectActivity target;

  public IntroduceSelectActivity_ViewBinding(IntroduceSelectActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public IntroduceSelectActivity_ViewBinding(IntroduceSelectActivity target, View source) {
    this.target = target;

    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.lvSelect = Utils.findRequiredViewAsType(source, R.id.lv_select, "field 'lvSelect'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceSelectActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields so that any later call reaches the exception above.
    this.target = null;

    target.tv_right = null;
    target.llBack = null;
    target.lvSelect = null;
    target.tv_title = null;
  }
}
