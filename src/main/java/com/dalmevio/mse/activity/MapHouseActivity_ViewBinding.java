package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dalmevio.mse.R;

public class MapHouseActivity_ViewBinding implements Unbinder {
  private MapHouseActivity target;

  public MapHouseActivity_ViewBinding(MapHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapHouseActivity_ViewBinding(MapHouseActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.llSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_searchbar, "field 'llSearchbar'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MapHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.llSearchbar = null;
    target.llBack = null;
    target.linArrayImgTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rlTopcontainer = null;
    target.tvLine = null;
    target.llRight = null;
    target.linArrayImgTitleright = null;
  }
}
