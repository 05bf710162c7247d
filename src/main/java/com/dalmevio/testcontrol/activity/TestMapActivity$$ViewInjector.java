/*
 * Binds TestMapActivity's map field to the AMap MapView and mapButton to a Button found in a
 * layout. reset sets both back to null so target releases those views.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.dalmevio.mse.R;

public class TestMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TestMapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = (MapView) view;
    view = finder.findRequiredView(source, R.id.map_button, "field 'mapButton'");
    target.mapButton = (Button) view;
  }

  public static void reset(TestMapActivity target) {
    target.map = null;
    target.mapButton = null;
  }
}
