/*
 * Binds the single ivRelease image of FindReleaseAdapter's ViewHolder by id and casts it to
 * ImageView, and reset sets that field back to null.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class FindReleaseAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.adapter.FindReleaseAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_release, "field 'ivRelease'");
    target.ivRelease = (ImageView) view;
  }

  public static void reset(com.dalmevio.testcontrol.adapter.FindReleaseAdapter.ViewHolder target) {
    target.ivRelease = null;
  }
}
