/*
 * Assigns AudioListActivity's RecyclerView field from the layout, failing at bind time if audio_rv
 * is missing or not a RecyclerView. unbind then clears it, and a second call throws.
 */
package com.dalmevio.mse.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class AudioListActivity_ViewBinding implements Unbinder {
  private AudioListActivity target;

  public AudioListActivity_ViewBinding(AudioListActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AudioListActivity_ViewBinding(AudioListActivity target, View source) {
    this.target = target;

    target.audio_rv = Utils.findRequiredViewAsType(source, R.id.audio_rv, "field 'audio_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioListActivity target = this.target;
    // A null target means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audio_rv = null;
  }
}
