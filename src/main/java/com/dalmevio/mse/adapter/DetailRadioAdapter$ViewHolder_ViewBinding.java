/*
 * Connects a DetailRadioAdapter.ViewHolder to its marker view, unit container and row container
 * under a source view. unbind clears those references, and only one unbind call is allowed.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class DetailRadioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailRadioAdapter.ViewHolder target;

  public DetailRadioAdapter$ViewHolder_ViewBinding(DetailRadioAdapter.ViewHolder target, View source) {
    this.target = target;

    // The marker is looked up as a plain View with no type check, matching the holder's View
    // field.
    target.cbRadio = Utils.findRequiredView(source, R.id.cb_radio, "field 'cbRadio'");
    target.llRadiocontainer = Utils.findRequiredViewAsType(source, R.id.ll_radiocontainer, "field 'llRadiocontainer'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DetailRadioAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbRadio = null;
    target.llRadiocontainer = null;
    target.rlContainer = null;
  }
}
