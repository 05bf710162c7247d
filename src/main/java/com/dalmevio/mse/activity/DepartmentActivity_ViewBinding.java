/*
 * Binds DepartmentActivity's eleven annotated view fields by looking each id up in a source view
 * and casting it to the declared widget type, then nulls the same fields on unbind.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class DepartmentActivity_ViewBinding implements Unbinder {
  private DepartmentActivity target;

  public DepartmentActivity_ViewBinding(DepartmentActivity target) {
    // Defaults the lookup root to the activity window's decor view, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentActivity_ViewBinding(DepartmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails for a missing id or a wrong type, and the message names the
    // field; the order of these lookups does not matter.
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearchresult = Utils.findRequiredViewAsType(source, R.id.lv_searchresult, "field 'lvSearchresult'", ListView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llBaseview = Utils.findRequiredViewAsType(source, R.id.ll_baseview, "field 'llBaseview'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
  }

  @Override
  public void unbind() {
    DepartmentActivity target = this.target;
    // Keeps unbind to one call; after the first, target is null and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views so the activity no longer holds them after unbinding.
    target.rlTopcontainer = null;
    target.etSearch = null;
    target.lvSearchresult = null;
    target.llSearch = null;
    target.llBaseview = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.scrollView = null;
    target.llContainer = null;
    target.tvDepartment = null;
  }
}
