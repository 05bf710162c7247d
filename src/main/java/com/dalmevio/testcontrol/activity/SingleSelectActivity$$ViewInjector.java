/*
 * Binds SingleSelectActivity's seven view fields to views in a layout, and clears them again.
 * inject looks up each id in source through the finder, casts the view to the field's type and
 * stores it on target. reset sets the same fields to null.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class SingleSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SingleSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
    target.btClear = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    // The view with id lv_select is stored in lvSingleselect. The quoted text names that field in
    // the error raised if the id is not found.
    view = finder.findRequiredView(source, R.id.lv_select, "field 'lvSingleselect'");
    target.lvSingleselect = (ListView) view;
  }

  public static void reset(SingleSelectActivity target) {
    target.rlTopcontainer = null;
    target.llTitle = null;
    target.btClear = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvSingleselect = null;
  }
}
