/*
 * Binds the eleven view fields of a TrackActivity to layout views by resource id, and clears them
 * again. The fields cover the title bar controls, the map view, and the position address and time
 * labels with their containers. ButterKnife.inject on a TrackActivity reaches inject here once its
 * layout is set.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.dalmevio.mse.R;

public class TrackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.TrackActivity target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain each id used here, or injection fails
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    // The map view is found under the trackMap id but stored in mMapView, so here the field name
    // and the id differ.
    view = finder.findRequiredView(source, R.id.trackMap, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.positionAddress, "field 'positionAddress'");
    target.positionAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.positiontime, "field 'positiontime'");
    target.positiontime = (TextView) view;
    view = finder.findRequiredView(source, R.id.positionContainer, "field 'positionContainer'");
    target.positionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) view;
  }

  /**
   * Nulls all eleven fields that inject assigns, leaving the activity without view references.
   */
  public static void reset(com.dalmevio.testcontrol.activity.TrackActivity target) {
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.rlTopcontainer = null;
    target.mMapView = null;
    target.positionAddress = null;
    target.positiontime = null;
    target.positionContainer = null;
    target.flContainer = null;
  }
}
