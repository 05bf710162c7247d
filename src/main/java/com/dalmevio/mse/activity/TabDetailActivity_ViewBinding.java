package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.tabviewpager.TabPageIndicator;

public class TabDetailActivity_ViewBinding implements Unbinder {
  private TabDetailActivity target;

  public TabDetailActivity_ViewBinding(TabDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TabDetailActivity_ViewBinding(TabDetailActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.llDetailContainer = Utils.findRequiredViewAsType(source, R.id.ll_detail_container, "field 'llDetailContainer'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
    target.llBottombarBar = Utils.findRequiredViewAsType(source, R.id.ll_bottombar_bar, "field 'llBottombarBar'", LinearLayout.class);
    target.llBottombarList = Utils.findRequiredViewAsType(source, R.id.ll_bottombar_list, "field 'llBottombarList'", LinearLayout.class);
    target.llToolbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_container, "field 'llToolbarContainer'", LinearLayout.class);
    target.llTextcontainer = Utils.findRequiredViewAsType(source, R.id.ll_textcontainer, "field 'llTextcontainer'", LinearLayout.class);
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
    target.linArrayImgTitleLeft = null;
    target.llDetailContainer = null;
    target.llRight = null;
    target.linArrayImgTitleright = null;
    target.llBottombarBar = null;
    target.llBottombarList = null;
    target.llToolbarContainer = null;
    target.llTextcontainer = null;
    target.flToolbar = null;
    target.flContainer = null;
    target.tvLine = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.ivMenu = null;
    target.tvRight = null;
    target.llBack = null;
  }
}
