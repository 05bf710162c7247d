/*
 * Binds and releases the three views of ImageSelectAdapter.ViewHolder by id within a given root
 * view: the constructor fills the holder's fields and unbind clears them.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class ImageSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageSelectAdapter.ViewHolder target;

  public ImageSelectAdapter$ViewHolder_ViewBinding(ImageSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.shareimage = Utils.findRequiredViewAsType(source, R.id.shareimage, "field 'shareimage'", ImageView.class);
    target.share_select = Utils.findRequiredViewAsType(source, R.id.share_select, "field 'share_select'", RelativeLayout.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ImageSelectAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareimage = null;
    target.share_select = null;
    target.checkbox2 = null;
  }
}
