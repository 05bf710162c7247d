/*
 * Attaches CaptureActivity's title-bar views, the lightPress and txtResult text views and its
 * ViewfinderView to fields by id, then nulls them on unbind. By default the views are looked up
 * under the window's decor view. Only one unbind is allowed; a second throws
 * IllegalStateException.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.qrcode.view.ViewfinderView;
import com.dalmevio.mse.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The viewfinder_view id must resolve to a ViewfinderView or subclass, or the typed lookup
   * throws.
   */
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lightPress = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.lightPress, "field 'lightPress'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.txtResult, "field 'txtResult'", TextView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lightPress = null;
    target.txtResult = null;
    target.viewfinderView = null;
  }
}
