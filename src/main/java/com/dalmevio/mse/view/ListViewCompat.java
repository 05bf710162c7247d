package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底自动加载更多的列表。
 * 静态的底部提示（more 加载更多 / loading 正在加载 / loadFull 已全部加载）与 isLoadFull、pageSize 指向当前列表
 * （最近新建、显示或加载的那个），每个列表各自保存自己的这些状态。
 * setResultSize 报告本次取到的条数，少于 pageSize 即视为全部加载完
 */
public class ListViewCompat extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public static TextView more;
    public static TextView loading;
    public static TextView loadFull;
    public static boolean isLoadFull = false;
    public static int pageSize = 10;
    private static ListViewCompat current;

    private static final int PULL_THRESHOLD_DP = 60;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private final TextView header;
    private final TextView moreView;
    private final TextView loadingView;
    private final TextView loadFullView;
    private boolean loadFullState = false;
    private int pageSizeState = 10;
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private int scrollState = SCROLL_STATE_IDLE;
    private float startY = -1;

    public ListViewCompat(Context context) {
        this(context, null);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setPadding(0, 0, 0, 0);
        header.setHeight(0);
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        moreView = footerText(context, "加载更多", padding);
        loadingView = footerText(context, "正在加载...", padding);
        loadFullView = footerText(context, "已加载全部", padding);
        footer.addView(moreView);
        footer.addView(loadingView);
        footer.addView(loadFullView);
        loadingView.setVisibility(GONE);
        loadFullView.setVisibility(GONE);
        select();
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private TextView footerText(Context context, String text, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 让静态的底部提示、isLoadFull、pageSize 指向本列表，上一个列表的状态先存回它自己
     */
    private void select() {
        if (current != this) {
            if (current != null) {
                current.loadFullState = isLoadFull;
                current.pageSizeState = pageSize;
            }
            current = this;
            more = moreView;
            loading = loadingView;
            loadFull = loadFullView;
            isLoadFull = loadFullState;
            pageSize = pageSizeState;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && isShown()) {
            select();
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setPageSize(int size) {
        select();
        pageSize = size;
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        header.setHeight(0);
        header.setText("");
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    /**
     * 本次取到 resultSize 条：少于一页则全部加载完
     */
    public void setResultSize(int resultSize) {
        select();
        if (resultSize == 0 || resultSize < pageSize) {
            isLoadFull = true;
            loadFull.setVisibility(VISIBLE);
            loading.setVisibility(GONE);
            more.setVisibility(GONE);
        } else {
            isLoadFull = false;
            loadFull.setVisibility(GONE);
            loading.setVisibility(GONE);
            more.setVisibility(VISIBLE);
        }
    }

    private void onLoad() {
        select();
        if (onLoadListener == null || isLoading || isLoadFull) {
            return;
        }
        isLoading = true;
        more.setVisibility(GONE);
        loadFull.setVisibility(GONE);
        loading.setVisibility(VISIBLE);
        onLoadListener.onLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onRefreshListener != null && !isRefreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        int pulled = (int) ((ev.getY() - startY) / 2);
                        if (pulled > 0) {
                            header.setHeight(pulled);
                            header.setText(pulled >= dp(PULL_THRESHOLD_DP) ? "松开刷新" : "下拉刷新");
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0 && (ev.getY() - startY) / 2 >= dp(PULL_THRESHOLD_DP)) {
                        isRefreshing = true;
                        header.setHeight(dp(PULL_THRESHOLD_DP));
                        header.setText("正在刷新...");
                        onRefreshListener.onRefresh();
                    } else {
                        header.setHeight(0);
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
