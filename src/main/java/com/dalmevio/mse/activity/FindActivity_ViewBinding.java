/*
 * Finds each of FindActivity's eight bound views by id inside a root view and stores it in the
 * matching field, then nulls those fields again on unbind. Each binding can be unbound only once.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.view.ListViewCompat;
import com.dalmevio.mse.R;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  public FindActivity_ViewBinding(FindActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public FindActivity_ViewBinding(FindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted
    // field description names it in the message.
    target.llBack = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.lvFind = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.lv_find, "field 'lvFind'", ListViewCompat.class);
    target.ivRight = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.refreshFind = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.refresh_find, "field 'refreshFind'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FindActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.lvFind = null;
    target.ivRight = null;
    target.llRight = null;
    target.refreshFind = null;
  }
}
