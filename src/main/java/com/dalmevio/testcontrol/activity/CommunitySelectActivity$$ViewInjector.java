/*
 * Binds the views of a community selection screen to fields of CommunitySelectActivity and later
 * clears them. inject looks up each of sixteen views by resource id in the given source through
 * the ButterKnife finder, casts it to its widget type and stores it on the target. reset sets the
 * same sixteen fields back to null. inject needs the layout to be in place already, and reset
 * undoes what inject set.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class CommunitySelectActivity$$ViewInjector {
    /**
     * The finder decides how source is searched, so the same code can serve an activity or a view
     * root. A required lookup fails, with the quoted field description in its message, when the id
     * is absent.
     */
    public static void inject(ButterKnife.Finder finder, final com.dalmevio.testcontrol.activity.CommunitySelectActivity target, Object source) {
        // One local is reused for every lookup. Each cast right after a lookup throws
        // ClassCastException if the layout gives that id a different widget type.
        View view;
        view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.rlTopcontainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
        target.tvSelected = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
        target.llData = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = (EditText) view;
        view = finder.findRequiredView(source, R.id.lv_searchresult, "field 'lvSearchresult'");
        target.lvSearchresult = (ListView) view;
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
        target.btClear = (Button) view;
        view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
        target.tvLine = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.lv_one, "field 'lvOne'");
        target.lvOne = (ListView) view;
        view = finder.findRequiredView(source, R.id.lv_two, "field 'lvTwo'");
        target.lvTwo = (ListView) view;
        view = finder.findRequiredView(source, R.id.lv_three, "field 'lvThree'");
        target.lvThree = (ListView) view;
        view = finder.findRequiredView(source, R.id.lv_selected, "field 'lvSelected'");
        target.lvSelected = (ListView) view;
        view = finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
        target.llSelected = (LinearLayout) view;
    }

    /**
     * Dropping every reference lets the views be collected once the target no longer shows them.
     * Calling inject again restores all sixteen fields.
     */
    public static void reset(com.dalmevio.testcontrol.activity.CommunitySelectActivity target) {
        target.rlTopcontainer = null;
        target.tvSelected = null;
        target.llData = null;
        target.etSearch = null;
        target.lvSearchresult = null;
        target.llSearch = null;
        target.btClear = null;
        target.tvLine = null;
        target.llBack = null;
        target.ivRight = null;
        target.tvRight = null;
        target.lvOne = null;
        target.lvTwo = null;
        target.lvThree = null;
        target.lvSelected = null;
        target.llSelected = null;
    }
}
