/*
 * Looks up the views of a PageDetailActivity layout by resource id and stores each one in the
 * matching field of the activity, then sets those fields back to null when unbind is called. All
 * lookups run once, in the constructor, against a single root view. Unbind may run only once per
 * binding; after it, the activity's view fields are null.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.JudgeNestedScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null marks the binding as already released.
   */
  private PageDetailActivity target;

  /**
   * Searches from the window's decor view, so every id below is looked up across the whole
   * activity window; the content view must already be set.
   */
  public PageDetailActivity_ViewBinding(PageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: Butterknife's Utils throws if the id is absent or the view is not of
   * the given class, and names the field in the message using the description string.
   */
  public PageDetailActivity_ViewBinding(PageDetailActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.ll_topbar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'll_topbar'", LinearLayout.class);
    target.ll_bottombar = Utils.findRequiredViewAsType(source, R.id.ll_bottombar, "field 'll_bottombar'", LinearLayout.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    // Two separate MagicIndicator views are bound, one from the plain id and one from the title
    // id.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be nulled before the view fields are cleared.
    PageDetailActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, so none of these fields can be used
    // after unbinding.
    target.llBack = null;
    target.linArrayImgTitleLeft = null;
    target.linArrayImgTitleright = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llRight = null;
    target.rlTopcontainer = null;
    target.ll_topbar = null;
    target.ll_bottombar = null;
    target.ll_page = null;
    target.tvLine = null;
    target.magicIndicator = null;
    target.magicIndicatorTitle = null;
    target.scrollView = null;
  }
}
