// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup, not served): a popup whose content sits in the middle
// of the screen over a dimmed background.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
