/*
 * Fills the community row holder's text and container fields by looking up each id in the source
 * through the ButterKnife finder; reset nulls them again.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class CommunityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommunityAdapter.ViewHolder target, Object source) {
    View view;
    // The finder fails with this field description if the id is absent from the source.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_itemview, "field 'llItemview'");
    target.llItemview = (LinearLayout) view;
  }

  public static void reset(CommunityAdapter.ViewHolder target) {
    target.tvText = null;
    target.llItemview = null;
  }
}
