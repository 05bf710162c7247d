/*
 * Connects PoiSearchActivity's title bar, map and category views to its fields, and clears them
 * again on unbind. Views are found by resource ID under a root view and assigned to the matching
 * target fields. unbind nulls those same fields and drops the activity reference, so the pair of
 * calls must happen in order and unbind can succeed only once.
 */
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

public class PoiSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and nulled by the first unbind, and later
   * calls use that null to detect repeats.
   */
  private PoiSearchActivity target;

  /**
   * Uses the window's decor view as the search root, which only works once the activity's layout
   * has been set as its content.
   */
  public PoiSearchActivity_ViewBinding(PoiSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID or a view of the wrong class makes
   * Utils.findRequiredViewAsType throw IllegalStateException, naming the quoted field. Because
   * lookups run in sequence, an exception leaves the fields before it assigned and those after it
   * unset.
   */
  public PoiSearchActivity_ViewBinding(PoiSearchActivity target, View source) {
    this.target = target;

    // Title bar views come first: the back container, the title text and the right-hand text.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // This field is spelled mapView here, unlike mapview in the around-search binding, so each
    // binding must match its own activity's field name.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // Category views follow in groups of three (icon, label, container) for bus, subway, shopping,
    // supermaket, canyin, bank, hospital and happy.
    target.ivBus = Utils.findRequiredViewAsType(source, R.id.iv_bus, "field 'ivBus'", ImageView.class);
    target.tvBus = Utils.findRequiredViewAsType(source, R.id.tv_bus, "field 'tvBus'", TextView.class);
    target.rlBus = Utils.findRequiredViewAsType(source, R.id.rl_bus, "field 'rlBus'", RelativeLayout.class);
    target.ivSubway = Utils.findRequiredViewAsType(source, R.id.iv_subway, "field 'ivSubway'", ImageView.class);
    target.tvSubway = Utils.findRequiredViewAsType(source, R.id.tv_subway, "field 'tvSubway'", TextView.class);
    target.rlSubway = Utils.findRequiredViewAsType(source, R.id.rl_subway, "field 'rlSubway'", RelativeLayout.class);
    target.ivShopping = Utils.findRequiredViewAsType(source, R.id.iv_shopping, "field 'ivShopping'", ImageView.class);
    target.tvShopping = Utils.findRequiredViewAsType(source, R.id.tv_shopping, "field 'tvShopping'", TextView.class);
    target.rlShopping = Utils.findRequiredViewAsType(source, R.id.rl_shopping, "field 'rlShopping'", RelativeLayout.class);
    target.ivSupermaket = Utils.findRequiredViewAsType(source, R.id.iv_supermaket, "field 'ivSupermaket'", ImageView.class);
    target.tvSupermaket = Utils.findRequiredViewAsType(source, R.id.tv_supermaket, "field 'tvSupermaket'", TextView.class);
    target.rlSupermaket = Utils.findRequiredViewAsType(source, R.id.rl_supermaket, "field 'rlSupermaket'", RelativeLayout.class);
    target.ivCanyin = Utils.findRequiredViewAsType(source, R.id.iv_canyin, "field 'ivCanyin'", ImageView.class);
    target.tvCanyin = Utils.findRequiredViewAsType(source, R.id.tv_canyin, "field 'tvCanyin'", TextView.class);
    target.rlCanyin = Utils.findRequiredViewAsType(source, R.id.rl_canyin, "field 'rlCanyin'", RelativeLayout.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.rlBank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    target.ivHospital = Utils.findRequiredViewAsType(source, R.id.iv_hospital, "field 'ivHospital'", ImageView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.rlHospital = Utils.findRequiredViewAsType(source, R.id.rl_hospital, "field 'rlHospital'", RelativeLayout.class);
    target.ivHappy = Utils.findRequiredViewAsType(source, R.id.iv_happy, "field 'ivHappy'", ImageView.class);
    target.tvHappy = Utils.findRequiredViewAsType(source, R.id.tv_happy, "field 'tvHappy'", TextView.class);
    target.rlHappy = Utils.findRequiredViewAsType(source, R.id.rl_happy, "field 'rlHappy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Takes the activity into a local and clears target first, so the check on the next line
    // rejects any repeated unbind.
    PoiSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments. Keep both lists in step, or a view reference survives
    // unbind.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mapView = null;
    target.ivBus = null;
    target.tvBus = null;
    target.rlBus = null;
    target.ivSubway = null;
    target.tvSubway = null;
    target.rlSubway = null;
    target.ivShopping = null;
    target.tvShopping = null;
    target.rlShopping = null;
    target.ivSupermaket = null;
    target.tvSupermaket = null;
    target.rlSupermaket = null;
    target.ivCanyin = null;
    target.tvCanyin = null;
    target.rlCanyin = null;
    target.ivBank = null;
    target.tvBank = null;
    target.rlBank = null;
    target.ivHospital = null;
    target.tvHospital = null;
    target.rlHospital = null;
    target.ivHappy = null;
    target.tvHappy = null;
    target.rlHappy = null;
  }
}
