/*
 * Fills a department row holder's checkbox, text and container fields by looking up each id in the
 * source through the ButterKnife finder and casting to the field's type; reset nulls all three.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class DepartmentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DepartmentAdapter.ViewHolder target, Object source) {
    View view;
    // Required lookups fail at once when a layout lacks one of these ids.
    view = finder.findRequiredView(source, R.id.cb_text, "field 'cbText'");
    target.cbText = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_itemview, "field 'llItemview'");
    target.llItemview = (LinearLayout) view;
  }

  public static void reset(DepartmentAdapter.ViewHolder target) {
    target.cbText = null;
    target.tvText = null;
    target.llItemview = null;
  }
}
