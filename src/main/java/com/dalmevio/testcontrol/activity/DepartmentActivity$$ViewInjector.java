/*
 * Binds eleven views of a DepartmentActivity layout to fields of the same names and clears them
 * again. inject resolves each resource id in source through the ButterKnife finder, which fails
 * and names the quoted field when a required view is absent, and then casts the view to the
 * field's declared type. reset nulls the same eleven fields, so the activity no longer holds
 * references to its views.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class DepartmentActivity$$ViewInjector {
  /**
   * Lookups run in field order, and findRequiredView throws rather than returning null, so a
   * missing view stops injection at that point and leaves the later fields unassigned.
   */
  public static void inject(ButterKnife.Finder finder, DepartmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_searchresult, "field 'lvSearchresult'");
    target.lvSearchresult = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_baseview, "field 'llBaseview'");
    target.llBaseview = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = (TextView) view;
  }

  /**
   * After this runs, the fields must not be used until inject is called again.
   */
  public static void reset(DepartmentActivity target) {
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
