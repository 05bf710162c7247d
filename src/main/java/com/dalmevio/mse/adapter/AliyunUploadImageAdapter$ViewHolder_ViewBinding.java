/*
 * Copies the five view references of an upload row (one image, two text views and two buttons)
 * from source into the holder's fields when constructed, and sets them back to null in unbind. The
 * constructor throws if an id is missing from source or its view has the wrong type.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class AliyunUploadImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AliyunUploadImageAdapter.ViewHolder target;

  public AliyunUploadImageAdapter$ViewHolder_ViewBinding(
      AliyunUploadImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.btAgain = Utils.findRequiredViewAsType(source, R.id.bt_again, "field 'btAgain'", Button.class);
    target.tvProgressbar = Utils.findRequiredViewAsType(source, R.id.tv_progressbar, "field 'tvProgressbar'", TextView.class);
    target.btClean = Utils.findRequiredViewAsType(source, R.id.bt_clean, "field 'btClean'", Button.class);
  }

  @Override
  public void unbind() {
    AliyunUploadImageAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvSelected = null;
    target.btAgain = null;
    target.tvProgressbar = null;
    target.btClean = null;
  }
}
