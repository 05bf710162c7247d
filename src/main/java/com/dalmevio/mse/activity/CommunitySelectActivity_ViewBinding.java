/*
 * Wires the activity's view fields to the views in its layout, in the ButterKnife style. The
 * one-argument constructor searches the window's decor view; the two-argument one looks up each id
 * in the given root and assigns the typed view to the matching field, failing when a view is
 * missing or has the wrong type. unbind nulls the same fields, and calling it a second time
 * throws.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class CommunitySelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private CommunitySelectActivity target;

  public CommunitySelectActivity_ViewBinding(CommunitySelectActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySelectActivity_ViewBinding(CommunitySelectActivity target, View source) {
    this.target = target;

    // Each id here must exist in the current layout with the stated type; the quoted description
    // names the field in the failure message.
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearchresult = Utils.findRequiredViewAsType(source, R.id.lv_searchresult, "field 'lvSearchresult'", ListView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", Button.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lvOne = Utils.findRequiredViewAsType(source, R.id.lv_one, "field 'lvOne'", ListView.class);
    target.lvTwo = Utils.findRequiredViewAsType(source, R.id.lv_two, "field 'lvTwo'", ListView.class);
    target.lvThree = Utils.findRequiredViewAsType(source, R.id.lv_three, "field 'lvThree'", ListView.class);
    target.lvSelected = Utils.findRequiredViewAsType(source, R.id.lv_selected, "field 'lvSelected'", ListView.class);
    target.llSelected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'llSelected'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunitySelectActivity target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, so the activity holds no views after
    // unbinding.
    target.rlTopcontainer = null;
    target.tvSelected = null;
    target.llData = null;
    target.etSearch = null;
    target.lvSearchresult = null;
    target.llSearch = null;
    target.btClear = null;
    target.tvLine = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lvOne = null;
    target.lvTwo = null;
    target.lvThree = null;
    target.lvSelected = null;
    target.llSelected = null;
  }
}
