/*
 * Copies the four view references of an album grid item from source into the holder's fields when
 * constructed, and sets them back to null in unbind. The constructor throws if an id is missing
 * from source or its view has the wrong type.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.MyGridViewItem;

public class AlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.ViewHolder target;

  public AlbumAdapter$ViewHolder_ViewBinding(AlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.shadowCover = Utils.findRequiredView(source, R.id.shadow_cover, "field 'shadowCover'");
    target.isselected = Utils.findRequiredViewAsType(source, R.id.isselected, "field 'isselected'", CheckBox.class);
    target.itemAlbum = Utils.findRequiredViewAsType(source, R.id.item_album, "field 'itemAlbum'", MyGridViewItem.class);
  }

  @Override
  public void unbind() {
    AlbumAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.shadowCover = null;
    target.isselected = null;
    target.itemAlbum = null;
  }
}
