/*
 * Binds SignNameActivity's four view fields by id, either from the window's decor view or from a
 * root view the caller passes in. Utils.findRequiredViewAsType fails when a required view is
 * missing or has the wrong type. unbind sets the stored target and all four fields to null, and
 * throws IllegalStateException if called a second time.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.SignNameView;

public class SignNameActivity_ViewBinding implements Unbinder {
  private SignNameActivity target;

  public SignNameActivity_ViewBinding(SignNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignNameActivity_ViewBinding(SignNameActivity target, View source) {
    this.target = target;

    target.signnameview = Utils.findRequiredViewAsType(source, R.id.signnameview, "field 'signnameview'", SignNameView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvRepaint = Utils.findRequiredViewAsType(source, R.id.tv_repaint, "field 'tvRepaint'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    SignNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signnameview = null;
    target.tvSubmit = null;
    target.tvRepaint = null;
    target.tvBack = null;
  }
}
