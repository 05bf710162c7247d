/*
 * Attaches BoundActivity's title-bar, grid and min/max input views to its fields by looking up
 * each id in a source view and casting it, then nulls those fields on unbind. The one-argument
 * constructor searches the activity window's decor view, so the content view must already be set.
 * The target reference is the only state, and unbind clears it first, so a second unbind throws.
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

public class BoundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null means the bindings are cleared.
   */
  private BoundActivity target;

  public BoundActivity_ViewBinding(BoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source or the view has another type, naming the
   * field in the message, so all seven views must exist in the layout.
   */
  public BoundActivity_ViewBinding(BoundActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.gvBounds = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.gv_bounds, "field 'gvBounds'", GridView.class);
    target.etMin = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.et_min, "field 'etMin'", EditText.class);
    target.etMax = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.et_max, "field 'etMax'", EditText.class);
  }

  @Override
  public void unbind() {
    BoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.gvBounds = null;
    target.etMin = null;
    target.etMax = null;
  }
}
