/*
 * Fills the fourteen view fields of FindAdapter's ViewHolder from an inflated row and clears them
 * again. inject looks up each id through the ButterKnife finder and casts the view to the field's
 * declared type, covering an avatar, texts, a picture grid, action icons, a likes container and a
 * comment list. reset sets the same fields back to null.
 */
package com.dalmevio.testcontrol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.CircleImageView;
import com.dalmevio.testcontrol.view.MyGridView;
import com.dalmevio.testcontrol.view.NoScrollListView;

public class FindAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes the field's name for reporting when a required id is absent, and each cast
   * throws ClassCastException if the layout holds another widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.adapter.FindAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_findphoto, "field 'ivFindphoto'");
    // The avatar id must hold a CircleImageView, not just any ImageView.
    target.ivFindphoto = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_findname, "field 'tvFindname'");
    target.tvFindname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_finddcontent, "field 'tvFinddcontent'");
    target.tvFinddcontent = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_findpic, "field 'gvFindpic'");
    // The picture grid must be a MyGridView, a project class, under gv_findpic.
    target.gvFindpic = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_findcomment, "field 'ivFindcomment'");
    target.ivFindcomment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_findzan, "field 'ivFindzan'");
    target.ivFindzan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_finddel, "field 'ivFinddel'");
    target.ivFinddel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_findcomment_zan, "field 'ivFindcommentZan'");
    // Despite its iv prefix, ivFindcommentZan holds a TextView, matching the field's declared
    // type.
    target.ivFindcommentZan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commentpeople, "field 'tvCommentpeople'");
    target.tvCommentpeople = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_zancontainer, "field 'llZancontainer'");
    target.llZancontainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    // Comments sit in a NoScrollListView under lv_comment.
    target.lvComment = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.ll_commentdetail, "field 'llCommentdetail'");
    target.llCommentdetail = (LinearLayout) view;
  }

  /**
   * Clears the fields in the same order inject set them.
   */
  public static void reset(com.dalmevio.testcontrol.adapter.FindAdapter.ViewHolder target) {
    target.ivFindphoto = null;
    target.tvFindname = null;
    target.tvFinddcontent = null;
    target.gvFindpic = null;
    target.tvTime = null;
    target.ivFindcomment = null;
    target.ivFindzan = null;
    target.ivFinddel = null;
    target.ivFindcommentZan = null;
    target.tvCommentpeople = null;
    target.llZancontainer = null;
    target.tvLine = null;
    target.lvComment = null;
    target.llCommentdetail = null;
  }
}
