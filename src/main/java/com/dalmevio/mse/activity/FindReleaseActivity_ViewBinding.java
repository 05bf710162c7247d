/*
 * Binds seven views of a FindReleaseActivity to its fields by id, and clears those fields again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root view. Each lookup is required and typed, so a view that
 * is missing or of the wrong class fails while the binding is being built.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class FindReleaseActivity_ViewBinding implements Unbinder {
  private FindReleaseActivity target;

  /**
   * Works only once the activity has a content view, because the lookups search its window's decor
   * view.
   */
  public FindReleaseActivity_ViewBinding(FindReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindReleaseActivity_ViewBinding(FindReleaseActivity target, View source) {
    // The target is stored so that unbind can clear the same activity's fields later.
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvFindrelease = Utils.findRequiredViewAsType(source, R.id.gv_findrelease, "field 'gvFindrelease'", GridView.class);
    target.llAllcontainer = Utils.findRequiredViewAsType(source, R.id.ll_allcontainer, "field 'llAllcontainer'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindReleaseActivity target = this.target;
    // Unbinding twice throws, because the target reference is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.gvFindrelease = null;
    target.llAllcontainer = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
  }
}
