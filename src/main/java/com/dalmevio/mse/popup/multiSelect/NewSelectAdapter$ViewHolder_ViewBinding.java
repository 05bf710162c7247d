/*
 * Binds a NewSelectAdapter.ViewHolder's checkbox and label fields to the views with ids cb_text
 * and tv_text inside a row view, and unbind clears them again.
 */
package com.dalmevio.mse.popup.multiSelect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class NewSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewSelectAdapter.ViewHolder target;

  public NewSelectAdapter$ViewHolder_ViewBinding(NewSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cbText = Utils.findRequiredViewAsType(source, R.id.cb_text, "field 'cbText'", CheckBox.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSelectAdapter.ViewHolder target = this.target;
    // Unbind may run only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbText = null;
    target.tvText = null;
  }
}
