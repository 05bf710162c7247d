// Stand-in for com.lxj.xpopup.util.XPopupUtils (XPopup, not served): size conversion.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    /** dp in pixels, as a float (the Kotlin caller hands it straight to Builder.borderRadius(float)). */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
