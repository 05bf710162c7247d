/*
 * Connects a MultiSelectActivity to its layout views. The constructor finds each bound view by id
 * under the source view, checks its class and stores it in the activity's field, and unbind clears
 * those fields once. The one-argument form searches the window's decor view, so it must run after
 * setContentView, which is the order MultiSelectActivity.onCreate uses.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class MultiSelectActivity_ViewBinding implements Unbinder {
  private MultiSelectActivity target;

  public MultiSelectActivity_ViewBinding(MultiSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiSelectActivity_ViewBinding(MultiSelectActivity target, View source) {
    this.target = target;

    // If an id is missing or names a view of another class, ButterKnife throws
    // IllegalStateException naming the quoted field, and binding stops at that point.
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", Button.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lvSelect = Utils.findRequiredViewAsType(source, R.id.lv_select, "field 'lvSelect'", ListView.class);
    target.selectboxll = Utils.findRequiredViewAsType(source, R.id.selectboxll, "field 'selectboxll'", LinearLayout.class);
    target.searchKeyET = Utils.findRequiredViewAsType(source, R.id.searchKeyET, "field 'searchKeyET'", EditText.class);
  }

  @Override
  public void unbind() {
    MultiSelectActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopcontainer = null;
    target.btClear = null;
    target.llTitle = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvSelect = null;
    target.selectboxll = null;
    target.searchKeyET = null;
  }
}
