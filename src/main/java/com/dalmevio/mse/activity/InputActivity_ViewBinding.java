/*
 * Binds InputActivity's header, title, bottom and input views to its fields and clears them again.
 * The one-argument constructor passes the window's decor view to the two-argument one, which looks
 * up each id under that root and assigns the view to the matching field. unbind then nulls the
 * stored target and every field, and each instance can be unbound only once.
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

public class InputActivity_ViewBinding implements Unbinder {
    private InputActivity target;

    /**
     * The whole window is the search root, so the activity's content view must already be set, or
     * the required lookups below fail.
     */
    public InputActivity_ViewBinding(InputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputActivity_ViewBinding(InputActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class throws, so the layout
        // must hold all thirteen views with these types. The string names the field in that error.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.linArrayImgTitleLeft = Utils.findRequiredViewAsType(source, R.id.line_array_img_left, "field 'linArrayImgTitleLeft'", LinearLayout.class);
        target.linArrayImgTitleright = Utils.findRequiredViewAsType(source, R.id.line_array_img_right, "field 'linArrayImgTitleright'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.rlTopcontainer = Utils.findRequiredViewAsType(source, R.id.rl_topcontainer, "field 'rlTopcontainer'", RelativeLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llTestviewcontainer = Utils.findRequiredViewAsType(source, R.id.ll_testviewcontainer, "field 'llTestviewcontainer'", LinearLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InputActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbind has run.
        target.llBack = null;
        target.linArrayImgTitleLeft = null;
        target.linArrayImgTitleright = null;
        target.ivRight = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvTitle = null;
        target.tvLine = null;
        target.rlTopcontainer = null;
        target.llBottom = null;
        target.llTestviewcontainer = null;
        target.llContainer = null;
        target.llInput = null;
    }
}
