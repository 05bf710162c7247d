package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：内容已在顶端时向下拉，拉过阈值松手即刷新，经 RefreshListener 通知，
 * 使用者取完数据后调用 finishRefresh
 */
public class NLPullRefreshView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(NLPullRefreshView view);
    }

    private static final int PULL_THRESHOLD_DP = 60;

    private final TextView header;
    private RefreshListener refreshListener;
    private boolean isRefreshing = false;
    private float startY;
    private float startX;

    public NLPullRefreshView(Context context) {
        this(context, null);
    }

    public NLPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void finishRefresh() {
        isRefreshing = false;
        setHeaderHeight(0);
        header.setText("");
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    /** 内容（第一个非头部子控件）是否已在顶端 */
    private boolean contentAtTop() {
        if (getChildCount() < 2) {
            return true;
        }
        View content = getChildAt(1);
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshing || refreshListener == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                return dy > dp(8) && dy > Math.abs(ev.getX() - startX) && contentAtTop();
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing || refreshListener == null) {
            return super.onTouchEvent(event);
        }
        int pulled = (int) ((event.getY() - startY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(Math.max(pulled, 0));
                header.setText(pulled >= dp(PULL_THRESHOLD_DP) ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled >= dp(PULL_THRESHOLD_DP)) {
                    isRefreshing = true;
                    setHeaderHeight(dp(PULL_THRESHOLD_DP));
                    header.setText("正在刷新...");
                    refreshListener.onRefresh(this);
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
