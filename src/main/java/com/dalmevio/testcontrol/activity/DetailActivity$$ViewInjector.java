/*
 * Binds fourteen views from the DetailActivity layout to fields of the activity, and later clears
 * them. inject looks up each view by resource id in source through the ButterKnife Finder, then
 * casts it into the matching field of target. reset sets those same fields back to null. inject
 * needs the layout already present in source, and calling reset afterwards drops the activity's
 * references to the views.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class DetailActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id stops injection at that point; the quoted field name
   * labels the failure. A view of another class than the field's type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.DetailActivity target, Object source) {
    // One local variable is reused for every lookup, since each view is stored in its field right
    // away.
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottombar, "field 'llBottombar'");
    target.llBottombar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_toolbar_container, "field 'llToolbarContainer'");
    target.llToolbarContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_toolbar, "field 'llToolbar'");
    target.llToolbar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_textcontainer, "field 'llTextcontainer'");
    target.llTextcontainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fl_toolbar, "field 'flToolbar'");
    target.flToolbar = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_detail_container, "field 'llDetailContainer'");
    target.llDetailContainer = (android.widget.LinearLayout) view;
  }

  /**
   * Clears exactly the fourteen fields inject assigns, in the same order, leaving target without
   * view references.
   */
  public static void reset(com.dalmevio.testcontrol.activity.DetailActivity target) {
    target.rlTopcontainer = null;
    target.llBottombar = null;
    target.ivRight = null;
    target.llToolbarContainer = null;
    target.ivMenu = null;
    target.llToolbar = null;
    target.llTextcontainer = null;
    target.flToolbar = null;
    target.llRight = null;
    target.flContainer = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llDetailContainer = null;
  }
}
