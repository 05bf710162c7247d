/*
 * Attaches the row's iv_release image view to FindReleaseAdapter.ViewHolder.ivRelease, and nulls
 * that field on unbind; a missing view fails at construction.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class FindReleaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindReleaseAdapter.ViewHolder target;

  public FindReleaseAdapter$ViewHolder_ViewBinding(FindReleaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivRelease = Utils.findRequiredViewAsType(source, R.id.iv_release, "field 'ivRelease'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindReleaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any second unbind throws at the check above.
    this.target = null;

    target.ivRelease = null;
  }
}
