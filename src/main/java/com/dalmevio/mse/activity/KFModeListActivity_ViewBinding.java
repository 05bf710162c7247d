/*
 * Binds the activity's list and button fields to views found by id under a root view, which
 * defaults to the window's decor view, and sets those fields back to null on unbind.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class KFModeListActivity_ViewBinding implements Unbinder {
  private KFModeListActivity target;

  public KFModeListActivity_ViewBinding(KFModeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KFModeListActivity_ViewBinding(KFModeListActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error.
    target.rvHousList = Utils.findRequiredViewAsType(source, R.id.rv_hous_list, "field 'rvHousList'", RecyclerView.class);
    target.btnHousListPhoto = Utils.findRequiredViewAsType(source, R.id.btn_hous_list_photo, "field 'btnHousListPhoto'", Button.class);
  }

  @Override
  public void unbind() {
    KFModeListActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHousList = null;
    target.btnHousListPhoto = null;
  }
}
