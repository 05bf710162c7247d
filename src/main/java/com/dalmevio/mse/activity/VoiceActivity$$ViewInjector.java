/*
 * Binds VoiceActivity's eight widget fields, covering the seek bar, the playback buttons and the
 * title bar, to views found by resource id, and clears them in reset. inject must run after
 * setContentView, since findRequiredView looks each id up in the given source. The field names in
 * the strings are used only to name a view that cannot be found.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class VoiceActivity$$ViewInjector {
  /**
   * Each cast assumes the layout declares the matching widget type at that id; a different type
   * throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final VoiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.music_progress, "field 'musicProgress'");
    target.musicProgress = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_online_play, "field 'btnOnlinePlay'");
    target.btnOnlinePlay = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_forward, "field 'btnForward'");
    target.btnForward = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
  }

  /**
   * Nulls the same eight fields that inject assigned, so the activity stops holding its views.
   */
  public static void reset(VoiceActivity target) {
    target.musicProgress = null;
    target.back = null;
    target.btnOnlinePlay = null;
    target.btnForward = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
  }
}
