/*
 * Looks up the views of a TrackActivity by resource id, assigns them to its fields, and later
 * clears those fields again. The one-argument constructor takes the activity's window decor view
 * as the search root and hands off to the two-argument one, which fills each field. unbind nulls
 * the stored target and every field it set, so each binding can be unbound only once.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dalmevio.mse.R;

public class TrackActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private TrackActivity target;

  public TrackActivity_ViewBinding(TrackActivity target) {
    // The decor view only contains the layout's views once the content view has been set, so this
    // must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public TrackActivity_ViewBinding(TrackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.trackMap, "field 'mMapView'", MapView.class);
    target.positionAddress = Utils.findRequiredViewAsType(source, R.id.positionAddress, "field 'positionAddress'", TextView.class);
    target.positiontime = Utils.findRequiredViewAsType(source, R.id.positiontime, "field 'positiontime'", TextView.class);
    target.positionContainer = Utils.findRequiredViewAsType(source, R.id.positionContainer, "field 'positionContainer'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    // A second call throws instead of doing nothing, since target was already set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be released while the activity object itself may
    // still be referenced.
    target.llBack = null;
    target.linArrayImgTitleLeft = null;
    target.linArrayImgTitleright = null;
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
    target.tvLine = null;
  }
}
