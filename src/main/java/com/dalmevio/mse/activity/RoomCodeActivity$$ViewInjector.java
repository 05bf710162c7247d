/*
 * Binds RoomCodeActivity's nine view fields to views found in a layout, and clears them again.
 * inject asks the finder to look up each id in source, casts the view to the field's declared type
 * and stores it on target. reset sets the same nine fields back to null, so target no longer holds
 * those views.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class RoomCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RoomCodeActivity target, Object source) {
    View view;
    // The quoted text names the field in the error findRequiredView raises when the id is not in
    // source, so a missing view fails here and not later as a null field.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_zuodong, "field 'etZuodong'");
    target.etZuodong = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_danyuan, "field 'etDanyuan'");
    target.etDanyuan = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_menpaihao, "field 'etMenpaihao'");
    target.etMenpaihao = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_zuodong, "field 'lvZuodong'");
    target.lvZuodong = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_danyuan, "field 'lvDanyuan'");
    target.lvDanyuan = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_menpaihao, "field 'lvMenpaihao'");
    target.lvMenpaihao = (ListView) view;
  }

  public static void reset(RoomCodeActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etZuodong = null;
    target.etDanyuan = null;
    target.etMenpaihao = null;
    target.lvZuodong = null;
    target.lvDanyuan = null;
    target.lvMenpaihao = null;
  }
}
