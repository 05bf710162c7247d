/*
 * Builds a full-screen bottom sheet from the layout_pop resource and fills its top, data and
 * bottom sections from a PopEntity. The constructor inflates the layout into an internal
 * PopupWindow held in popupWindow, makes the delete icon and a tap above the panel dismiss it, and
 * caches the section containers. updatePopwindow then sizes the panel, shows the internal window
 * if it is not already visible and rebuilds each section with a DetailView. The window that
 * appears is that internal one, so show and dismiss state come from popupWindow, not from this
 * object's own PopupWindow state.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.PopEntity;
import com.dalmevio.mse.util.DisplayUtil;

import java.util.HashMap;

/**
 * 底部弹出视图
 */

public class MyPopWindow extends PopupWindow {

    private LinearLayout layout_pop;
    private Activity mActivity;
    private LinearLayout layout_pop_top;
    private LinearLayout layout_pop_data;
    private LinearLayout layout_pop_bottom;
    /**
     * Display width in pixels, read once in init and handed to every DetailView.
     */
    private int screenWidth;
    /**
     * The window actually shown; its content view is the inflated layout, sized to match the
     * parent in both directions.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_pop_empty_top;
    private ImageView image_delete;
    private LinearLayout layout_pop_container;


    public MyPopWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        init();
    }

    private void init() {

        screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_pop, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_pop_container = (LinearLayout) view.findViewById(R.id.ll_pop_container);
        layout_pop_top = (LinearLayout) view.findViewById(R.id.ll_pop_top);
        layout_pop_data = (LinearLayout) view.findViewById(R.id.ll_pop_data);
        ll_pop_empty_top = (LinearLayout) view.findViewById(R.id.ll_pop_empty_top);
        layout_pop_bottom = (LinearLayout) view.findViewById(R.id.ll_pop_bottom);
        layout_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        image_delete = (ImageView) view.findViewById(R.id.iv_pop_delete);
        image_delete.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setFocusable(true);
        // An empty BitmapDrawable gives the window a background without drawing anything visible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setOutsideTouchable(true);
        // The content fills the screen, so taps above the panel land on the content view itself.
        // On finger-up, a y above layout_pop's top edge counts as a tap on the dimmed area and
        // closes the window: with the panel's top at 900 px, a release at y = 400 dismisses and
        // one at y = 1000 does not. Returning true consumes every event it receives, including
        // down and move.
        popupWindow.getContentView().setOnTouchListener((v, event) -> {
            int height = layout_pop.getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    popupWindow.dismiss();
                }
            }
            return true;
        });
    }


    /**
     * Refreshes the panel from popEntity and shows it anchored to the bottom of location's window
     * if it is not already visible; calling it again while it is showing rebuilds the three
     * sections in place.
     */
    public void updatePopwindow(View location, PopEntity popEntity) {
        // Dims the empty strip above the panel; this is set again on each call.
        ll_pop_empty_top.setAlpha(0.3f);
        if (popupWindow != null) {
            int popHeight = popEntity.getHeight();
            // The height is passed through DisplayUtil.dip2px before use; zero or negative leaves
            // the panel's existing layout params untouched.
            if (popHeight > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.height = DisplayUtil.dip2px(mActivity, popHeight);
                layout_pop.setLayoutParams(params);
            }
            // One map, created fresh for each call, is passed to all three DetailView instances
            // built in that call.
            HashMap<String, String> temp = new HashMap<>();
            if (popupWindow.isShowing()) {
                // Clearing first makes each call replace the sections rather than append to them;
                // a null section in popEntity leaves its container empty.
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (popEntity.getTopDetail() != null) {
                    DetailView detailView = new DetailView(mActivity, popEntity.getTopDetail(), screenWidth, temp);
                    detailView.initDetailView(layout_pop_top);
                }
                if (popEntity.getData() != null) {
                    DetailView detailView = new DetailView(mActivity, popEntity.getData(), screenWidth, temp);
                    detailView.initDetailView(layout_pop_data);
                }
                if (popEntity.getBottomDetail() != null) {
                    DetailView detailView = new DetailView(mActivity, popEntity.getBottomDetail(), screenWidth, temp);
                    detailView.initDetailView(layout_pop_bottom);
                }
            } else {
                // The window is shown before the sections are filled; gravity BOTTOM with zero
                // offsets anchors it to the bottom of location's window.
                popupWindow.showAtLocation(location, Gravity.BOTTOM, 0, 0);
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (popEntity.getTopDetail() != null) {
                    DetailView detailView = new DetailView(mActivity, popEntity.getTopDetail(), screenWidth, temp);
                    detailView.initDetailView(layout_pop_top);
                }
                if (popEntity.getData() != null) {
                    DetailView detailView = new DetailView(mActivity, popEntity.getData(), screenWidth, temp);
                    detailView.initDetailView(layout_pop_data);
                }
                if (popEntity.getBottomDetail() != null) {
                    DetailView detailView = new DetailView(mActivity, popEntity.getBottomDetail(), screenWidth, temp);
                    detailView.initDetailView(layout_pop_bottom);
                }
            }
        }

    }
}
