// Stand-in for com.lxj.xpopup.impl.PartShadowPopupView (XPopup, not served): a popup that opens right under the
// view given to XPopup.Builder.atView, as wide as the screen, dimming only the part of the screen below it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    private final View shadow;

    public PartShadowPopupView(Context context) {
        super(context);
        shadow = new View(context);
        shadow.setBackgroundColor(0x80000000);
        addView(shadow, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void placeContent(ViewGroup host, LayoutParams params) {
        int top = 0;
        View anchor = options.atView;
        if (anchor != null) {
            int[] anchorAt = new int[2];
            int[] hostAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            host.getLocationInWindow(hostAt);
            top = Math.max(0, anchorAt[1] + anchor.getHeight() - hostAt[1]);
        }
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        params.topMargin = top;
        LayoutParams shadowParams = (LayoutParams) shadow.getLayoutParams();
        shadowParams.topMargin = top;
        shadow.setLayoutParams(shadowParams);
        setBackgroundColor(0);
    }
}
