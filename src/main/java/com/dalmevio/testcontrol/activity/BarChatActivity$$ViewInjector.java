/*
 * Attaches four view fields of a BarChatActivity by resource id through the ButterKnife finder,
 * each cast to its field type, and reset sets the same four back to null. inject needs the layout
 * with these ids already set.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class BarChatActivity$$ViewInjector
{
    /**
     * The field-name string identifies which binding failed when a lookup does not succeed.
     */
    public static void inject(ButterKnife.Finder finder, final BarChatActivity target, Object source) {
    target.llBack=(LinearLayout)finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.tvTitle=(TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvRight=(TextView)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.barviewContainer=(LinearLayout)finder.findRequiredView(source, R.id.barview_container, "field 'barviewContainer'");
  }

  public static void reset(BarChatActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.barviewContainer = null;
  }
}
