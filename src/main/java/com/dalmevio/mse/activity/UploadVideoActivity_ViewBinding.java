/*
 * Wires an UploadVideoActivity's view fields to views found by ID in its layout, and clears them
 * again on unbind. The one-argument constructor passes the activity's window decor view to the
 * two-argument one, which fills each field through ButterKnife's Utils lookup. unbind() then nulls
 * the same fields and drops the target, so it works once per binding.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  private UploadVideoActivity target;

  public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
    // The decor view is the window's root, so every view in the activity's content is reachable
    // from it; content must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public UploadVideoActivity_ViewBinding(UploadVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the given field, when the ID is absent under source or the view
    // has another type, so a layout mismatch fails here rather than later.
    target.btStartupload = Utils.findRequiredViewAsType(source, R.id.bt_startupload, "field 'btStartupload'", Button.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llSelectedVideo = Utils.findRequiredViewAsType(source, R.id.ll_selected_video, "field 'llSelectedVideo'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
  }

  @Override
  public void unbind() {
    UploadVideoActivity target = this.target;
    // target is cleared before the fields below, so any second unbind() reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStartupload = null;
    target.lv_list = null;
    target.llBack = null;
    target.llSelectedVideo = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
    target.ivCamera = null;
    target.ivAlbum = null;
  }
}
