/*
 * Looks up three views of a FuzzyQueryActivity by resource id and stores them in its fields, then
 * nulls those fields on unbind. Construction binds everything at once, and unbind may be called
 * only once.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class FuzzyQueryActivity_ViewBinding implements Unbinder {
  private FuzzyQueryActivity target;

  public FuzzyQueryActivity_ViewBinding(FuzzyQueryActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FuzzyQueryActivity_ViewBinding(FuzzyQueryActivity target, View source) {
    this.target = target;

    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.lvQuery = Utils.findRequiredViewAsType(source, R.id.lv_query, "field 'lvQuery'", ListView.class);
    target.etFuzzyquery = Utils.findRequiredViewAsType(source, R.id.et_fuzzyquery, "field 'etFuzzyquery'", EditText.class);
  }

  @Override
  public void unbind() {
    FuzzyQueryActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCancel = null;
    target.lvQuery = null;
    target.etFuzzyquery = null;
  }
}
