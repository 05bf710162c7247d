/*
 * Binds a ViewPageActivity's title-bar and tab-host views by looking up each resource id in a
 * source view and assigning it to the activity's fields, then clears those fields on unbind. The
 * one-argument constructor searches the window's decor view, so it needs the activity's content
 * view to be set already. Unbinding works once; a second call throws.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class ViewPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which serves as the already-cleared marker.
   */
  private ViewPageActivity target;

  public ViewPageActivity_ViewBinding(ViewPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewPageActivity_ViewBinding(ViewPageActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type; the
    // quoted text names the field in that message.
    target.ll_back_page = Utils.findRequiredViewAsType(source, R.id.ll_back_page, "field 'll_back_page'", LinearLayout.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_line_page = Utils.findRequiredViewAsType(source, R.id.tv_line_page, "field 'tv_line_page'", TextView.class);
    target.rl_title_bar_page = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_page, "field 'rl_title_bar_page'", RelativeLayout.class);
    target.viewTabHost = Utils.findRequiredViewAsType(source, R.id.view_page_host, "field 'viewTabHost'", TabHost.class);
  }

  @Override
  public void unbind() {
    ViewPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call hits the check above and throws.
    this.target = null;

    // Dropping these references stops the activity from keeping its views alive after unbinding.
    target.ll_back_page = null;
    target.linArrayImgTitleLeft = null;
    target.linArrayImgTitleright = null;
    target.ll_right = null;
    target.iv_right = null;
    target.tv_right = null;
    target.tv_line_page = null;
    target.rl_title_bar_page = null;
    target.viewTabHost = null;
  }
}
