/*
 * Connects a MixedListActivity to the views of its layout. The constructor looks up each view by
 * resource id, checks its class and stores it in the matching field of the activity, and unbind
 * clears those same fields again. The one-argument constructor searches the activity's window
 * decor view, so the content view must already be set. Each binding object can be unbound only
 * once.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.ListViewCompat;

/**
 * Holds the activity only between binding and unbind; a null target marks the binding as already
 * released.
 */
public class MixedListActivity_ViewBinding implements Unbinder {
  private MixedListActivity target;

  public MixedListActivity_ViewBinding(MixedListActivity target) {
    // The decor view contains the content set by setContentView, so calling this before the layout
    // is inflated makes the first required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  public MixedListActivity_ViewBinding(MixedListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // absent or the view has another class, ButterKnife throws IllegalStateException and uses the
    // quoted field text in the message. The lookups run in order, so a failure leaves every later
    // field unassigned.
    target.flMixedList = Utils.findRequiredViewAsType(source, R.id.fl_mixed_list, "field 'flMixedList'", FrameLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
    target.viewDetail = Utils.findRequiredViewAsType(source, R.id.view_detail, "field 'viewDetail'", LinearLayout.class);
    // Field and resource names differ here (rlTopDetail is bound from view_top_detail), so
    // renaming either side must be carried into this line.
    target.rlTopDetail = Utils.findRequiredViewAsType(source, R.id.view_top_detail, "field 'rlTopDetail'", LinearLayout.class);
    target.llSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_searchbar, "field 'llSearchbar'", LinearLayout.class);
    // The list is bound as ListViewCompat, so the layout element with this id must be that class
    // or a subclass.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewCompat.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.listSortControlTV = Utils.findRequiredViewAsType(source, R.id.listSortControlTV, "field 'listSortControlTV'", TextView.class);
    target.list_sortLL = Utils.findRequiredViewAsType(source, R.id.list_sortLL, "field 'list_sortLL'", LinearLayout.class);
    target.sortControlRootRL = Utils.findRequiredViewAsType(source, R.id.sortControlRootRL, "field 'sortControlRootRL'", RelativeLayout.class);
    target.ll_top_title = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'll_top_title'", RelativeLayout.class);
    target.tv_title_select = Utils.findRequiredViewAsType(source, R.id.tv_title_select, "field 'tv_title_select'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // These two fields are bound from ids named line_array_img_left and line_array_img_right, not
    // from ids matching the field names.
    target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
    target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MixedListActivity target = this.target;
    // A second call fails at once instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its fields are cleared, so this object holds
    // nothing once unbind returns.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, and code that reads them
    // after unbind gets null. A field added to the constructor needs a matching line in this list.
    target.flMixedList = null;
    target.llMain = null;
    target.llBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvTitle = null;
    target.tvLine = null;
    target.rlTopcontainer = null;
    target.viewDetail = null;
    target.rlTopDetail = null;
    target.llSearchbar = null;
    target.listView = null;
    target.refresh = null;
    target.ivEmpty = null;
    target.tvNoDataDesc = null;
    target.llNodata = null;
    target.listSortControlTV = null;
    target.list_sortLL = null;
    target.sortControlRootRL = null;
    target.ll_top_title = null;
    target.tv_title_select = null;
    target.tv_cancel = null;
    target.linArrayImgTitleLeft = null;
    target.linArrayImgTitleright = null;
  }
}
