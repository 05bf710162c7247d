/*
 * Animation listener that, once a dismiss animation finishes, hides the activity's sort control
 * panel and shows its sort label in its place.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.view.animation.Animation;

class ListSortDismissListener implements Animation.AnimationListener {

    private final MixedListActivity activity;

    ListSortDismissListener(MixedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The visibility swap waits for the end of the animation so the panel stays visible while
        // it animates out.
        activity.sortControlRootRL.setVisibility(View.GONE);
        activity.listSortControlTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
