/*
 * Binds VideoViewActivity's title bar views, its play image and its SuperVideoPlayer by resource
 * id, and nulls them again in reset. inject must run once the layout is set, because each view is
 * a required lookup that fails when its id is missing.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.SuperVideoPlayer;

public class VideoViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = (ImageView) view;
    // The player field's name does not follow the id, so the string gives the field name for any
    // error.
    view = finder.findRequiredView(source, R.id.video_player_item, "field 'mSuperVideoPlayer'");
    target.mSuperVideoPlayer = (SuperVideoPlayer) view;
  }

  /**
   * Releases all six view references set by inject.
   */
  public static void reset(VideoViewActivity target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTopcontainer = null;
    target.playBtn = null;
    target.mSuperVideoPlayer = null;
  }
}
