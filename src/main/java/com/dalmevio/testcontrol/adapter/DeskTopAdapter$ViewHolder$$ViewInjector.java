/*
 * Fills the five view fields of DeskTopAdapter's ViewHolder from an inflated grid cell and clears
 * them again. inject looks up each id through the ButterKnife finder and casts the view to the
 * field's type, and reset sets the same five fields back to null.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class DeskTopAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes a field description that names the field when the id is required but
   * absent, and each cast throws ClassCastException if the layout holds a different widget type
   * under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.adapter.DeskTopAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_approval_number, "field 'tvApprovalNumber'");
    target.tvApprovalNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_approval_red_back, "field 'llApprovalRedBack'");
    target.llApprovalRedBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
  }

  /**
   * Drops every reference set by inject so the holder no longer keeps the cell's views.
   */
  public static void reset(com.dalmevio.testcontrol.adapter.DeskTopAdapter.ViewHolder target) {
    target.image = null;
    target.tvApprovalNumber = null;
    target.llApprovalRedBack = null;
    target.tvTitle = null;
    target.llContent = null;
  }
}
