/*
 * Binds ten views from a ReportActivity's layout to its fields by resource id, and clears those
 * fields again. inject looks up each id through the given finder on the source object and casts
 * the view to the field's declared type. reset sets the same ten fields to null, so the activity
 * stops holding the views after unbinding.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

// Generated code from Butter Knife. Do not modify!
public class ReportActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, which findRequiredView can report when the
   * id is missing. Four of the casts go to the custom horizontal and vertical scroll view types,
   * and the rest go to TextView and LinearLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.mse.activity.ReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hsc_cols, "field 'hscCols'");
    target.hscCols = (com.dalmevio.mse.view.ZHscrollview) view;
    view = finder.findRequiredView(source, R.id.sc_rows, "field 'scRows'");
    target.scRows = (com.dalmevio.mse.view.ZVscrollview) view;
    view = finder.findRequiredView(source, R.id.hsc_data, "field 'hscData'");
    target.hscData = (com.dalmevio.mse.view.ZHscrollview) view;
    view = finder.findRequiredView(source, R.id.sc_data, "field 'scData'");
    target.scData = (com.dalmevio.mse.view.ZVscrollview) view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_cols, "field 'llCols'");
    target.llCols = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_rows, "field 'llRows'");
    target.llRows = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
    target.llData = (LinearLayout) view;
  }

  public static void reset(com.dalmevio.mse.activity.ReportActivity target) {
    target.hscCols = null;
    target.scRows = null;
    target.hscData = null;
    target.scData = null;
    target.tvBack = null;
    target.tvSearch = null;
    target.llTitle = null;
    target.llCols = null;
    target.llRows = null;
    target.llData = null;
  }
}
