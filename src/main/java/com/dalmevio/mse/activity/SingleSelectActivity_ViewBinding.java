/*
 * Connects a SingleSelectActivity's widget fields to the views in its layout by resource id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view; the two-argument one searches any given root. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws when the id is absent or the view has another type. So the
 * activity's content must be set before binding, and the fields are only usable between binding
 * and unbind.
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

public class SingleSelectActivity_ViewBinding implements Unbinder {
  private SingleSelectActivity target;

  public SingleSelectActivity_ViewBinding(SingleSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleSelectActivity_ViewBinding(SingleSelectActivity target, View source) {
    this.target = target;

    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", Button.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The field name and the layout id differ here: lvSingleselect is bound to R.id.lv_select.
    target.lvSingleselect = Utils.findRequiredViewAsType(source, R.id.lv_select, "field 'lvSingleselect'", ListView.class);
    target.searchKeyET = Utils.findRequiredViewAsType(source, R.id.searchKeyET, "field 'searchKeyET'", EditText.class);
  }

  @Override
  public void unbind() {
    SingleSelectActivity target = this.target;
    // A second unbind reaches this check and throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields is what makes any later unbind fail at the
    // check above.
    this.target = null;

    target.rlTopcontainer = null;
    target.llTitle = null;
    target.btClear = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvSingleselect = null;
    target.searchKeyET = null;
  }
}
