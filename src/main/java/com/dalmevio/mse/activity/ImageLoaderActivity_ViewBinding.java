/*
 * Fills seven view fields of an ImageLoaderActivity from its layout by resource id, and nulls them
 * again on unbind so the activity stops holding those views. The constructor resolves every view
 * up front, and unbind must follow it exactly once.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.HackyViewPager;

public class ImageLoaderActivity_ViewBinding implements Unbinder {
  private ImageLoaderActivity target;

  public ImageLoaderActivity_ViewBinding(ImageLoaderActivity target) {
    // Binding from the decor view needs the content view set first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ImageLoaderActivity_ViewBinding(ImageLoaderActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
    target.mLlContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_container1, "field 'mLlContainer1'", LinearLayout.class);
    target.tvPictype = Utils.findRequiredViewAsType(source, R.id.tv_pictype, "field 'tvPictype'", TextView.class);
    target.tvPictype1 = Utils.findRequiredViewAsType(source, R.id.tv_pictype1, "field 'tvPictype1'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field tvRight is bound to the view with id e_tv_submit, so the field name and the id
    // differ.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.e_tv_submit, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageLoaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes any later unbind call throw instead of
    // running twice.
    this.target = null;

    target.mPager = null;
    target.mLlContainer1 = null;
    target.tvPictype = null;
    target.tvPictype1 = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
