/*
 * Binds the four views of a radio row holder by finding them by id inside the row view, and clears
 * those references again on unbind.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class DetailRadioLeftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailRadioLeftAdapter.ViewHolder target;

  public DetailRadioLeftAdapter$ViewHolder_ViewBinding(DetailRadioLeftAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source; the typed lookups also throw
    // when the view is not a LinearLayout.
    target.llPlace = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'llPlace'", LinearLayout.class);
    // cbRadio is declared as a plain View, so it is fetched without a type check.
    target.cbRadio = Utils.findRequiredView(source, R.id.cb_radio, "field 'cbRadio'");
    target.llRadiocontainer = Utils.findRequiredViewAsType(source, R.id.ll_radiocontainer, "field 'llRadiocontainer'", LinearLayout.class);
    target.llItemradio = Utils.findRequiredViewAsType(source, R.id.ll_itemradio, "field 'llItemradio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailRadioLeftAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check and a later
    // call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPlace = null;
    target.cbRadio = null;
    target.llRadiocontainer = null;
    target.llItemradio = null;
  }
}
