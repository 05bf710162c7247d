/*
 * Binds twenty views from MeActivity's layout into the activity's fields by resource id, then
 * releases them all in unbind. Either constructor sets up the bindings. The one-argument form
 * searches the whole window, and the two-argument form searches a caller-supplied root view. The
 * activity's fields are written directly, so MeActivity must declare each of them as non-private
 * with a matching type. Call unbind once when the views are torn down. A second call throws.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;
import com.dalmevio.mse.view.CircularImageView;
import com.dalmevio.mse.view.NoScrollListView;

public class MeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It doubles as the "still bound" flag: unbind sets it to null, and a
   * null value means the bindings were already cleared.
   */
  private MeActivity target;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(MeActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. It throws if
    // the view is absent, and the quoted field name appears in that error message. Adding a field
    // therefore means adding a line here and a matching null assignment in unbind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.llQuit = Utils.findRequiredViewAsType(source, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
    target.btQuit = Utils.findRequiredViewAsType(source, R.id.bt_quit, "field 'btQuit'", Button.class);
    target.llMeheader = Utils.findRequiredViewAsType(source, R.id.ll_meheader, "field 'llMeheader'", LinearLayout.class);
    target.llListContainer = Utils.findRequiredViewAsType(source, R.id.ll_listContainer, "field 'llListContainer'", LinearLayout.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.lvMine = Utils.findRequiredViewAsType(source, R.id.lv_mine, "field 'lvMine'", NoScrollListView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircularImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.iv_mine_card = Utils.findRequiredViewAsType(source, R.id.iv_mine_card, "field 'iv_mine_card'", ImageView.class);
    target.iv_mine_scan = Utils.findRequiredViewAsType(source, R.id.iv_mine_scan, "field 'iv_mine_scan'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.refreshMe = Utils.findRequiredViewAsType(source, R.id.refresh_me, "field 'refreshMe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeActivity target = this.target;
    // Makes a repeated unbind fail loudly instead of silently clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the guard above trips on any later call, even though the
    // fields below are nulled through the local copy.
    this.target = null;

    // Nulling each field stops the activity from holding view references after unbinding, and
    // covers the same twenty fields assigned in the constructor.
    target.tvName = null;
    target.tvTel = null;
    target.tvDepartment = null;
    target.tvCompany = null;
    target.tvCard = null;
    target.llCard = null;
    target.llScan = null;
    target.llQuit = null;
    target.btQuit = null;
    target.llMeheader = null;
    target.llListContainer = null;
    target.app_name = null;
    target.tvAppVersion = null;
    target.lvMine = null;
    target.ivPhoto = null;
    target.llPhoto = null;
    target.iv_mine_card = null;
    target.iv_mine_scan = null;
    target.scrollView = null;
    target.refreshMe = null;
  }
}
