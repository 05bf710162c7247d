/*
 * Binds the four views of an AlbumAdapter row holder: inject looks up each required view by id in
 * source and casts it to the field's type, and reset sets all four fields back to null.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.MyGridViewItem;

public class AlbumAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlbumAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.ivAlbum = (ImageView) view;
    // shadowCover is declared as a plain View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.shadow_cover, "field 'shadowCover'");
    target.shadowCover = view;
    view = finder.findRequiredView(source, R.id.isselected, "field 'isselected'");
    target.isselected = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.item_album, "field 'itemAlbum'");
    target.itemAlbum = (MyGridViewItem) view;
  }

  public static void reset(AlbumAdapter.ViewHolder target) {
    target.ivAlbum = null;
    target.shadowCover = null;
    target.isselected = null;
    target.itemAlbum = null;
  }
}
