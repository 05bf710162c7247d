/*
 * Connects a DepartmentAdapter.ViewHolder to the three row views inside a source view, and later
 * clears those references. ButterKnife.bind in the holder's constructor creates it.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class DepartmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepartmentAdapter.ViewHolder target;

  public DepartmentAdapter$ViewHolder_ViewBinding(DepartmentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type. A
    // layout without any one of these ids therefore fails when its row is created.
    target.cbText = Utils.findRequiredViewAsType(source, R.id.cb_text, "field 'cbText'", CheckBox.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llItemview = Utils.findRequiredViewAsType(source, R.id.ll_itemview, "field 'llItemview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DepartmentAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbText = null;
    target.tvText = null;
    target.llItemview = null;
  }
}
