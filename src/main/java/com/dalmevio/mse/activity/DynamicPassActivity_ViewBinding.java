/*
 * Binds ten views of a DynamicPassActivity layout to the activity's fields with ButterKnife and
 * releases them in unbind, following the same create-once, unbind-once order as the detail
 * binding.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.CircleProgressView;

public class DynamicPassActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released and a further unbind
   * throws.
   */
  private DynamicPassActivity target;

  /**
   * Looks the views up from the window's decor view, which only works once the activity has set
   * its content view.
   */
  public DynamicPassActivity_ViewBinding(DynamicPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicPassActivity_ViewBinding(DynamicPassActivity target, View source) {
    this.target = target;

    // Any id that is absent, or holds a view that cannot be cast to the given class, makes the
    // lookup throw and the constructor fail.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHao = Utils.findRequiredViewAsType(source, R.id.tv_hao, "field 'tvHao'", TextView.class);
    // The field must be the app's CircleProgressView or a subclass of it; any other view at this
    // id fails the cast.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    DynamicPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.tvLine = null;
    target.rlTopcontainer = null;
    target.tvTime = null;
    target.tvHao = null;
    target.progressbar = null;
  }
}
