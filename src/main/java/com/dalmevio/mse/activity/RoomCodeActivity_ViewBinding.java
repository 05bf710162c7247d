/*
 * Fills a RoomCodeActivity's view fields from its layout and clears them later. The constructor
 * looks up nine views by id into the activity's fields, and unbind() sets them back to null once.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevio.mse.R;

public class RoomCodeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() sets it to null, which marks the bindings as
     * cleared.
     */
    private RoomCodeActivity target;

    public RoomCodeActivity_ViewBinding(RoomCodeActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RoomCodeActivity_ViewBinding(RoomCodeActivity target, View source) {
        this.target = target;

        // Each lookup throws at construction if the id is missing or the view is not of the given
        // class; the quoted string names the field in that error.
        target.llBack = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.ll_left, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.tv_right, "field 'tvRight'", TextView.class);
        target.etZuodong = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.et_zuodong, "field 'etZuodong'", EditText.class);
        target.etDanyuan = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.et_danyuan, "field 'etDanyuan'", EditText.class);
        target.etMenpaihao = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.et_menpaihao, "field 'etMenpaihao'", EditText.class);
        target.lvZuodong = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.lv_zuodong, "field 'lvZuodong'", ListView.class);
        target.lvDanyuan = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.lv_danyuan, "field 'lvDanyuan'", ListView.class);
        target.lvMenpaihao = Utils.findRequiredViewAsType(source, com.dalmevio.mse.R.id.lv_menpaihao, "field 'lvMenpaihao'", ListView.class);
    }

    @Override
    public void unbind() {
        RoomCodeActivity target = this.target;
        // A second unbind() call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the views.
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.etZuodong = null;
        target.etDanyuan = null;
        target.etMenpaihao = null;
        target.lvZuodong = null;
        target.lvDanyuan = null;
        target.lvMenpaihao = null;
    }
}
