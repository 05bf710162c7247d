/*
 * Binds the views of a DetailActivity layout to the activity's fields through ButterKnife and
 * clears them again. Construction looks up each view by resource id under a root view and assigns
 * it, cast to the field's type, straight into the activity; unbind nulls the same fields and drops
 * the activity reference. One binding is made after the layout is in place and unbound once.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.StickyScrollView;
import com.google.android.material.tabs.TabLayout;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set in the constructor and nulled by unbind, which reads the
   * null as its sign that the bindings are already cleared.
   */
  private DetailActivity target;

  /**
   * Searches the whole window by starting from the decor view, so the activity's content view must
   * already be set or the first lookup fails.
   */
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view; all 27 lookups run in order and the first missing or wrongly typed view
   * aborts the constructor with an exception.
   */
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class; the quoted
    // string only names the field in the error message when the id is missing or the view has
    // another type.
    target.llFixedData = Utils.findRequiredViewAsType(source, R.id.lind_fixedData, "field 'llFixedData'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llToolbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_container, "field 'llToolbarContainer'", LinearLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.llTextcontainer = Utils.findRequiredViewAsType(source, R.id.ll_textcontainer, "field 'llTextcontainer'", LinearLayout.class);
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.fll_right = Utils.findRequiredViewAsType(source, R.id.fll_right, "field 'fll_right'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", RelativeLayout.class);
    target.llBottombarBar = Utils.findRequiredViewAsType(source, R.id.ll_bottombar_bar, "field 'llBottombarBar'", LinearLayout.class);
    target.llBottombarList = Utils.findRequiredViewAsType(source, R.id.ll_bottombar_list, "field 'llBottombarList'", LinearLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.scrcollDetail = Utils.findRequiredViewAsType(source, R.id.scrcoll_detail, "field 'scrcollDetail'", StickyScrollView.class);
    target.refreshDetail = Utils.findRequiredViewAsType(source, R.id.refresh_detail, "field 'refreshDetail'", SwipeRefreshLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The field is bound as an ImageView even though its id starts with ll_, so the layout element
    // at this id must be an image view.
    target.llCustomCack = Utils.findRequiredViewAsType(source, R.id.ll_custom_back, "field 'llCustomCack'", ImageView.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llDetailContainer = Utils.findRequiredViewAsType(source, R.id.ll_detail_container, "field 'llDetailContainer'", LinearLayout.class);
    target.topDetailBar = Utils.findRequiredViewAsType(source, R.id.topDetailBar, "field 'topDetailBar'", LinearLayout.class);
    target.topDetail = Utils.findRequiredViewAsType(source, R.id.topDetail, "field 'topDetail'", LinearLayout.class);
    // These two fields take ids whose names differ from theirs: topFollowDetail reads
    // ll_detail_topFollowDetail and lineFollowDetail reads topDetail_follow.
    target.topFollowDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail_topFollowDetail, "field 'topFollowDetail'", LinearLayout.class);
    target.lineFollowDetail = Utils.findRequiredViewAsType(source, R.id.topDetail_follow, "field 'lineFollowDetail'", LinearLayout.class);
    target.detail_tab_layout = Utils.findRequiredViewAsType(source, R.id.detail_tab_layout, "field 'detail_tab_layout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each field releases the views so they can be garbage collected with the old window
    // even if the activity object lives on.
    target.llFixedData = null;
    target.ivRight = null;
    target.llToolbarContainer = null;
    target.ivMenu = null;
    target.llTextcontainer = null;
    target.flToolbar = null;
    target.llRight = null;
    target.fll_right = null;
    target.flContainer = null;
    target.llBottombarBar = null;
    target.llBottombarList = null;
    target.rlDetail = null;
    target.tvLine = null;
    target.scrcollDetail = null;
    target.refreshDetail = null;
    target.llBack = null;
    target.llCustomCack = null;
    target.linArrayImgTitleLeft = null;
    target.linArrayImgTitleright = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llDetailContainer = null;
    target.topDetailBar = null;
    target.topDetail = null;
    target.topFollowDetail = null;
    target.lineFollowDetail = null;
    target.detail_tab_layout = null;
  }
}
