/*
 * Wires a MineAdapter.ViewHolder's view fields to views found by id in an inflated row, and clears
 * them again on unbind. The constructor must run before the fields are used. unbind can succeed
 * once, after which the holder's six view fields are null.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class MineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineAdapter.ViewHolder target;

  public MineAdapter$ViewHolder_ViewBinding(MineAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the given field string, if the id is missing or the
    // view is not of the requested class.
    target.ivMineitem = Utils.findRequiredViewAsType(source, R.id.iv_mineitem, "field 'ivMineitem'", ImageView.class);
    target.ivArrowright = Utils.findRequiredViewAsType(source, R.id.iv_arrowright, "field 'ivArrowright'", ImageView.class);
    target.tvMineitemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mineitem_title, "field 'tvMineitemTitle'", TextView.class);
    target.tvMineitemRight = Utils.findRequiredViewAsType(source, R.id.tv_mineitem_right, "field 'tvMineitemRight'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineitem = null;
    target.ivArrowright = null;
    target.tvMineitemTitle = null;
    target.tvMineitemRight = null;
    target.tvSecondTitle = null;
    target.rlItem = null;
  }
}
