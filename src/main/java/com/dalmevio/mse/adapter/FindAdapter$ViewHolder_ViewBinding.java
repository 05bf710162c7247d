/*
 * Finds the fourteen views of a feed item holder by id inside the item view, each checked against
 * its declared type, including custom image, grid and list views, and clears every reference again
 * on unbind.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.CircularImageView;
import com.dalmevio.mse.view.MyGridView;
import com.dalmevio.mse.view.NoScrollListView;

public class FindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindAdapter.ViewHolder target;

  /**
   * Any lookup throws if its id is missing from source or the view has the wrong class; the
   * description string names the field in that error.
   */
  public FindAdapter$ViewHolder_ViewBinding(FindAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivFindphoto = Utils.findRequiredViewAsType(source, R.id.iv_findphoto, "field 'ivFindphoto'", CircularImageView.class);
    target.tvFindname = Utils.findRequiredViewAsType(source, R.id.tv_findname, "field 'tvFindname'", TextView.class);
    target.tvFinddcontent = Utils.findRequiredViewAsType(source, R.id.tv_finddcontent, "field 'tvFinddcontent'", TextView.class);
    target.gvFindpic = Utils.findRequiredViewAsType(source, R.id.gv_findpic, "field 'gvFindpic'", MyGridView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivFindcomment = Utils.findRequiredViewAsType(source, R.id.iv_findcomment, "field 'ivFindcomment'", ImageView.class);
    target.ivFindzan = Utils.findRequiredViewAsType(source, R.id.iv_findzan, "field 'ivFindzan'", ImageView.class);
    target.ivFinddel = Utils.findRequiredViewAsType(source, R.id.iv_finddel, "field 'ivFinddel'", ImageView.class);
    target.ivFindcommentZan = Utils.findRequiredViewAsType(source, R.id.iv_findcomment_zan, "field 'ivFindcommentZan'", ImageView.class);
    target.tvCommentpeople = Utils.findRequiredViewAsType(source, R.id.tv_commentpeople, "field 'tvCommentpeople'", TextView.class);
    target.llZancontainer = Utils.findRequiredViewAsType(source, R.id.ll_zancontainer, "field 'llZancontainer'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", NoScrollListView.class);
    target.llCommentdetail = Utils.findRequiredViewAsType(source, R.id.ll_commentdetail, "field 'llCommentdetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindAdapter.ViewHolder target = this.target;
    // Unbind works once; target is nulled right after this check, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no references to the item's views once unbind has
    // run.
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
