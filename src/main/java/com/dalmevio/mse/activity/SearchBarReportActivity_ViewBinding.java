/*
 * Looks up the views of a SearchBarReportActivity's layout by id and stores them in that
 * activity's fields, then clears those fields on unbind. The one-argument constructor searches
 * from the window's decor view, so the activity's content view must already be set when it runs.
 * unbind can succeed only once, and a second call throws.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.ZHscrollview;
import com.dalmevio.mse.view.ZVscrollview;

public class SearchBarReportActivity_ViewBinding implements Unbinder {
  private SearchBarReportActivity target;

  public SearchBarReportActivity_ViewBinding(SearchBarReportActivity target) {
    // Passes the decor view, the root of the whole window hierarchy, so every id looked up below
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBarReportActivity_ViewBinding(SearchBarReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if source holds no view with that id or the view is not of the requested
    // class; the quoted text names the field in that error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_searchbar, "field 'llSearchbar'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llCols = Utils.findRequiredViewAsType(source, R.id.ll_cols, "field 'llCols'", LinearLayout.class);
    target.hscCols = Utils.findRequiredViewAsType(source, R.id.hsc_cols, "field 'hscCols'", ZHscrollview.class);
    target.llRows = Utils.findRequiredViewAsType(source, R.id.ll_rows, "field 'llRows'", LinearLayout.class);
    target.scRows = Utils.findRequiredViewAsType(source, R.id.sc_rows, "field 'scRows'", ZVscrollview.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.hscData = Utils.findRequiredViewAsType(source, R.id.hsc_data, "field 'hscData'", ZHscrollview.class);
    target.scData = Utils.findRequiredViewAsType(source, R.id.sc_data, "field 'scData'", ZVscrollview.class);
  }

  @Override
  public void unbind() {
    SearchBarReportActivity target = this.target;
    // Because target is set to null just below, a second unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the activity no longer keeps references to its views after
    // unbinding.
    target.llBack = null;
    target.linArrayImgTitleLeft = null;
    target.linArrayImgTitleright = null;
    target.llSearch = null;
    target.llSearchbar = null;
    target.tvLine = null;
    target.llTitle = null;
    target.llCols = null;
    target.hscCols = null;
    target.llRows = null;
    target.scRows = null;
    target.llData = null;
    target.hscData = null;
    target.scData = null;
  }
}
