/*
 * Looks up the TextView with id tv_bound in an item view, assigns it to a
 * NewBoundAdapter.ViewHolder's tvBound field, and clears that field on unbind.
 */
package com.dalmevio.mse.popup.bound;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class NewBoundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewBoundAdapter.ViewHolder target;

  public NewBoundAdapter$ViewHolder_ViewBinding(NewBoundAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the view is missing or is not a TextView.
    target.tvBound = Utils.findRequiredViewAsType(source, R.id.tv_bound, "field 'tvBound'", TextView.class);
  }

  @Override
  public void unbind() {
    NewBoundAdapter.ViewHolder target = this.target;
    // The target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBound = null;
  }
}
