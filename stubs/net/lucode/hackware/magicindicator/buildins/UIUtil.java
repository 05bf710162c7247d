// Stand-in for net.lucode.hackware.magicindicator.buildins.UIUtil (MagicIndicator, not served): size conversion.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
