/*
 * Fills ivInput and ivDelete of InputUpImageAdapter.ViewHolder from the iv_input and iv_delete
 * children of a source view, and unbind nulls them once.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class InputUpImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InputUpImageAdapter.ViewHolder target;

  public InputUpImageAdapter$ViewHolder_ViewBinding(InputUpImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivInput = Utils.findRequiredViewAsType(source, R.id.iv_input, "field 'ivInput'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    InputUpImageAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInput = null;
    target.ivDelete = null;
  }
}
