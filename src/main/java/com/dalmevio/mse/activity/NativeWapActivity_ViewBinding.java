/*
 * Looks up each view of a NativeWapActivity layout by resource id and stores it in the matching
 * activity field, then sets those fields back to null on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument one as the root to search. Call unbind at
 * most once, because a second call throws.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.webview.X5WebView;

public class NativeWapActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a repeat call can be detected.
   */
  private NativeWapActivity target;

  public NativeWapActivity_ViewBinding(NativeWapActivity target) {
    // Searches the decor view, so the layout must already be set on the window, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public NativeWapActivity_ViewBinding(NativeWapActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class; the quoted field name
    // goes into that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llBottombar = Utils.findRequiredViewAsType(source, R.id.ll_bottombar, "field 'llBottombar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NativeWapActivity target = this.target;
    // On a second unbind, target is already null, so the call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field removes the activity's references to the views, so the activity no
    // longer keeps them reachable.
    target.webView = null;
    target.progressBar = null;
    target.llBack = null;
    target.tv_close = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.linArrayImgTitleLeft = null;
    target.linArrayImgTitleright = null;
    target.rlTopcontainer = null;
    target.tvLine = null;
    target.llBottombar = null;
  }
}
