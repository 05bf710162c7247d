/*
 * Attaches and detaches the view fields of an AreaSelectActivity. inject looks up ten views by
 * resource id through the ButterKnife finder and casts each to its field type, so it can only run
 * once the layout holding those ids is in place. reset sets the same ten fields back to null.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class AreaSelectActivity$$ViewInjector
{
    /**
     * The third argument of each lookup names the field, so a failed lookup can report which
     * binding it was for; a view of the wrong class fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final AreaSelectActivity target, Object source) {
    target.rlTopcontainer=(RelativeLayout)finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.tvSelected=(TextView)finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.llBack=(LinearLayout)finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.tvTitle=(TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvRight=(TextView)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.lvOne=(ListView)finder.findRequiredView(source, R.id.lv_one, "field 'lvOne'");
    target.lvTwo=(ListView)finder.findRequiredView(source, R.id.lv_two, "field 'lvTwo'");
    target.lvThree=(ListView)finder.findRequiredView(source, R.id.lv_three, "field 'lvThree'");
    target.lvSelected=(ListView)finder.findRequiredView(source, R.id.lv_selected, "field 'lvSelected'");
    target.llSelected=(LinearLayout)finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
  }

  /**
   * Clears exactly the fields that inject fills, leaving none of the old views referenced.
   */
  public static void reset(AreaSelectActivity target) {
    target.rlTopcontainer = null;
    target.tvSelected = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvOne = null;
    target.lvTwo = null;
    target.lvThree = null;
    target.lvSelected = null;
    target.llSelected = null;
  }
}
