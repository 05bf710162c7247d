/*
 * Binds views from a FindActivity layout to the activity's fields, and later clears them. inject
 * looks up each view by resource id through the given finder on srcObject and casts it to the
 * field's type. reset nulls the same six fields that inject set.
 */
package com.dalmevio.testcontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.view.ListViewCompat;
import com.dalmevio.testcontrol.view.NLPullRefreshView;

public class FindActivity$$ViewInjector {

    /**
     * Injects View Objects
     *
     * @param finder     ButterKnife.Finder
     * @param target     FindActivity instance
     * @param srcObject obj
     */

    public static void inject(ButterKnife.Finder finder, FindActivity target, Object srcObject) {
        View localView;

        // The description string names the target field, so a missing id is reported at inject
        // time rather than surfacing later as a null field.
        localView = finder.findRequiredView(srcObject, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout) localView;

        localView = finder.findRequiredView(srcObject, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) localView;

        localView = finder.findRequiredView(srcObject, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) localView;

        localView = finder.findRequiredView(srcObject, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.rlTopcontainer = (RelativeLayout) localView;

        localView = finder.findRequiredView(srcObject, R.id.lv_find, "field 'lvFind'");
        // The cast throws ClassCastException if the view with id lv_find is not a ListViewCompat.
        target.lvFind = (ListViewCompat) localView;

        localView = finder.findRequiredView(srcObject, R.id.refresh_find, "field 'refreshFind'");
        target.refreshFind = (NLPullRefreshView) localView;
    }

    /**
     * Resets Views
     */

    public static void reset(FindActivity target) {
        // Clears exactly the fields inject assigned, dropping the activity's references to the
        // views.
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTopcontainer = null;
        target.lvFind = null;
        target.refreshFind = null;
    }
}
