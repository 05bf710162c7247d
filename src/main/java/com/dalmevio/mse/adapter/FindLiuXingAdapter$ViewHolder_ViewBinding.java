/*
 * Attaches eight child views of a list row to the fields of FindLiuXingAdapter.ViewHolder, and
 * later detaches them. The constructor finds each id under source and stores the view on the
 * holder. unbind forgets the holder and nulls the same fields. unbind may run only once per
 * binding.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.CircularImageView;
import com.dalmevio.mse.view.MyGridView;

public class FindLiuXingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindLiuXingAdapter.ViewHolder target;

  public FindLiuXingAdapter$ViewHolder_ViewBinding(FindLiuXingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id fails here with the quoted field name rather than
    // leaving a null field.
    target.ivFindphoto = Utils.findRequiredViewAsType(source, R.id.iv_findphoto, "field 'ivFindphoto'", CircularImageView.class);
    target.tvFindname = Utils.findRequiredViewAsType(source, R.id.tv_findname, "field 'tvFindname'", TextView.class);
    target.tvFinddcontent = Utils.findRequiredViewAsType(source, R.id.tv_finddcontent, "field 'tvFinddcontent'", TextView.class);
    target.gvFindpic = Utils.findRequiredViewAsType(source, R.id.gv_findpic, "field 'gvFindpic'", MyGridView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivFindzanCount = Utils.findRequiredViewAsType(source, R.id.iv_findzancount, "field 'ivFindzanCount'", TextView.class);
    target.ivFindzan = Utils.findRequiredViewAsType(source, R.id.iv_findzan, "field 'ivFindzan'", ImageView.class);
    target.ivFinddel = Utils.findRequiredViewAsType(source, R.id.iv_finddel, "field 'ivFinddel'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindLiuXingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail at the check above.
    this.target = null;

    // Nulling these fields drops the holder's references to the row views.
    target.ivFindphoto = null;
    target.tvFindname = null;
    target.tvFinddcontent = null;
    target.gvFindpic = null;
    target.tvTime = null;
    target.ivFindzanCount = null;
    target.ivFindzan = null;
    target.ivFinddel = null;
  }
}
