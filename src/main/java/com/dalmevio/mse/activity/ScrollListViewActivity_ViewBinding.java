/*
 * Binds the eight annotated view fields of ScrollListViewActivity by resource id and clears them
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails when a view
 * is missing or has the wrong type.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class ScrollListViewActivity_ViewBinding implements Unbinder {
    private ScrollListViewActivity target;

    public ScrollListViewActivity_ViewBinding(ScrollListViewActivity target) {
        // Without an explicit root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ScrollListViewActivity_ViewBinding(ScrollListViewActivity target, View source) {
        this.target = target;

        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llBack'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
        target.ll_listScroll = Utils.findRequiredViewAsType(source, R.id.ll_listScroll, "field 'll_listScroll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ScrollListViewActivity target = this.target;
        // A second unbind throws instead of passing silently; target is nulled first, so this
        // check catches any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.ivRight = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvTitle = null;
        target.tvLine = null;
        target.rlTopcontainer = null;
        target.ll_listScroll = null;
    }
}
