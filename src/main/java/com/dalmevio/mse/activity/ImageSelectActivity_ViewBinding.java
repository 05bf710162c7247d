/*
 * Looks up ten views of an ImageSelectActivity by id under a root view and assigns them to its
 * fields, so the grid, buttons, header and template images are usable after binding. The
 * one-argument constructor searches from the window's decor view, so the activity's layout must
 * already be set, as onCreate does before ButterKnife.bind. Unbind nulls every bound field and can
 * run only once; a second call throws because the target has already been cleared.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class ImageSelectActivity_ViewBinding implements Unbinder {
  private ImageSelectActivity target;

  @UiThread
  public ImageSelectActivity_ViewBinding(ImageSelectActivity target) {
    // Searching from the decor view lets views anywhere in the activity's content layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSelectActivity_ViewBinding(ImageSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type;
    // the quoted field name is used in that error.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.moban_images = Utils.findRequiredViewAsType(source, R.id.moban_images, "field 'moban_images'", LinearLayout.class);
    target.moban_image1 = Utils.findRequiredViewAsType(source, R.id.moban_image1, "field 'moban_image1'", ImageView.class);
    target.moban_image2 = Utils.findRequiredViewAsType(source, R.id.moban_image2, "field 'moban_image2'", ImageView.class);
    target.moban_image3 = Utils.findRequiredViewAsType(source, R.id.moban_image3, "field 'moban_image3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind fails fast rather than nulling the fields
    // twice.
    this.target = null;

    target.llBack = null;
    target.ll_bottom = null;
    target.tv_title = null;
    target.tv_right = null;
    target.gridview = null;
    target.confirm = null;
    target.moban_images = null;
    target.moban_image1 = null;
    target.moban_image2 = null;
    target.moban_image3 = null;
  }
}
