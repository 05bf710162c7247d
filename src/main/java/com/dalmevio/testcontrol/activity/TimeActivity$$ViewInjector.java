/*
 * Binds each of the seven view fields of a TimeActivity to its layout view by resource id, and
 * clears them again. ButterKnife.inject(this) in TimeActivity reaches inject here, so the layout
 * must already be set when it runs.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class TimeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.TimeActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and uses the quoted
    // field description in its message. A layout missing any of these ids therefore stops
    // injection.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_hour, "field 'etHour'");
    target.etHour = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_hour, "field 'lvHour'");
    target.lvHour = (ListView) view;
    view = finder.findRequiredView(source, R.id.et_minute, "field 'etMinute'");
    target.etMinute = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_minute, "field 'lvMinute'");
    target.lvMinute = (ListView) view;
  }

  /**
   * Sets all seven fields that inject assigns back to null, dropping the activity's references to
   * its views.
   */
  public static void reset(com.dalmevio.testcontrol.activity.TimeActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etHour = null;
    target.lvHour = null;
    target.etMinute = null;
    target.lvMinute = null;
  }
}
