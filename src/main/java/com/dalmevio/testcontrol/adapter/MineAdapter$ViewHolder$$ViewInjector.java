/*
 * Binds the six views of one MineAdapter.ViewHolder from a source view, and can clear them again;
 * inject must run before the holder's fields are read, and reset nulls the same fields.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class MineAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose string names the field in ButterKnife's error when
   * the id is absent; the cast then fixes the widget type.
   */
  public static void inject(ButterKnife.Finder finder, final MineAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mineitem, "field 'ivMineitem'");
    target.ivMineitem = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_arrowright, "field 'ivArrowright'");
    target.ivArrowright = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_mineitem_title, "field 'tvMineitemTitle'");
    target.tvMineitemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mineitem_right, "field 'tvMineitemRight'");
    target.tvMineitemRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_second_title, "field 'tvSecondTitle'");
    target.tvSecondTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rlItem'");
    target.rlItem = (RelativeLayout) view;
  }

  /**
   * Clears the six references inject set, so the holder keeps no views.
   */
  public static void reset(MineAdapter.ViewHolder target) {
    target.ivMineitem = null;
    target.ivArrowright = null;
    target.tvMineitemTitle = null;
    target.tvMineitemRight = null;
    target.tvSecondTitle = null;
    target.rlItem = null;
  }

}
