/*
 * Fills AliyunUploadImageActivity's view fields from its layout and clears them again, following
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any given root. Each lookup goes through
 * Utils.findRequiredViewAsType, so an id that is absent or a view of the wrong class fails at bind
 * time, and the error names the quoted field. unbind may be called only once, after which the
 * activity's view fields are null.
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

public class AliyunUploadImageActivity_ViewBinding implements Unbinder {
  private AliyunUploadImageActivity target;

  public AliyunUploadImageActivity_ViewBinding(AliyunUploadImageActivity target) {
    // Delegates with the decor view as root, so the window must already have its content set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AliyunUploadImageActivity_ViewBinding(AliyunUploadImageActivity target, View source) {
    this.target = target;

    target.btUpload = Utils.findRequiredViewAsType(source, R.id.bt_startupload, "field 'btUpload'", Button.class);
    target.llTakephoto = Utils.findRequiredViewAsType(source, R.id.ll_takephoto, "field 'llTakephoto'", LinearLayout.class);
    target.llAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.lvUploadimage = Utils.findRequiredViewAsType(source, R.id.lv_uploadimage, "field 'lvUploadimage'", ListView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AliyunUploadImageActivity target = this.target;
    // A second call finds the target already dropped and throws instead of silently repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is released before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.btUpload = null;
    target.llTakephoto = null;
    target.llAlbum = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.ivCamera = null;
    target.ivAlbum = null;
    target.lvUploadimage = null;
    target.tvContent = null;
  }
}
