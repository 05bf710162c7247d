/*
 * Binds the five child views of an upload-image row to the fields of UploadImageAdapter.ViewHolder
 * by resource id; reset clears those fields again.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class UploadImageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UploadImageAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required, so ButterKnife fails when an id is absent and names the quoted
    // field in its message. The cast that follows assumes the layout declares that widget type.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.tvSelected = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_again, "field 'btAgain'");
    target.btAgain = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_progressbar, "field 'tvProgressbar'");
    target.tvProgressbar = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so the holder no longer holds the row's views.
   */
  public static void reset(UploadImageAdapter.ViewHolder target) {
    target.ivImage = null;
    target.ivDelete = null;
    target.tvSelected = null;
    target.btAgain = null;
    target.tvProgressbar = null;
  }
}
