/*
 * Looks up eight views by resource id through the finder and assigns each to its matching
 * UploadImageActivity field. The reset method sets those same eight fields back to null, so inject
 * and reset must always name the same fields.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

// Generated code from Butter Knife. Do not modify!
public class UploadImageActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id in the source stops injection with an error that
   * quotes the field text. The cast that follows fails if the layout holds a different widget
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final UploadImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_startupload, "field 'btUpload'");
    target.btUpload = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivCamera = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.ivAlbum = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_uploadimage, "field 'lvUploadimage'");
    target.lvUploadimage = (ListView) view;
  }

  /**
   * Clearing every bound field leaves the target holding no view references after unbinding.
   */
  public static void reset(UploadImageActivity target) {
    target.btUpload = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.ivCamera = null;
    target.ivAlbum = null;
    target.lvUploadimage = null;
  }
}
