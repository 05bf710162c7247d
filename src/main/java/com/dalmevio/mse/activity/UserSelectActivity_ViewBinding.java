/*
 * Binds UserSelectActivity's cancel label, query input and result list to views found by ID,
 * searching the window decor view unless another root is passed. unbind() nulls them once and
 * throws on any repeat call.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class UserSelectActivity_ViewBinding implements Unbinder {
  private UserSelectActivity target;

  public UserSelectActivity_ViewBinding(UserSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSelectActivity_ViewBinding(UserSelectActivity target, View source) {
    this.target = target;

    // A missing or mistyped view throws here, so all three fields are non-null once construction
    // returns.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etUserfuzzyquery = Utils.findRequiredViewAsType(source, R.id.et_userfuzzyquery, "field 'etUserfuzzyquery'", EditText.class);
    target.lvUserfuzzyquery = Utils.findRequiredViewAsType(source, R.id.lv_userfuzzyquery, "field 'lvUserfuzzyquery'", ListView.class);
  }

  @Override
  public void unbind() {
    UserSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etUserfuzzyquery = null;
    target.lvUserfuzzyquery = null;
  }
}
