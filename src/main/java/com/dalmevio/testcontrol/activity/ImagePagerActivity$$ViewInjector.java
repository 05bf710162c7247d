/*
 * Binds ImagePagerActivity's pager, picture-type text and title-bar views to its fields and clears
 * them again. inject looks each id up in source, casts the view to the field's type (the pager to
 * HackyViewPager) and assigns it. reset nulls the same five fields.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.HackyViewPager;

public class ImagePagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImagePagerActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field given here.
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_pictype, "field 'tvPictype'");
    target.tvPictype = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
  }
  public static void reset(ImagePagerActivity target) {
    target.mPager = null;
    target.tvPictype = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
