package com.dalmevio.mse.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.webview.WapJavascriptInterface;
import com.dalmevio.mse.webview.WapKey;
import com.dalmevio.mse.webview.X5WebView;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页容器（腾讯X5）：打开uri，网页通过goToApp(WapJavascriptInterface)执行应用的动作，
 * 动作的结果（getData、getLocation、getWifi、getVar、setNavigation）经广播refreshWapData回到网页
 */
public class WapX5Activity extends BaseActivity {
    protected X5WebView webView;
    protected ProgressBar progressBar;
    protected LinearLayout llBack;
    protected TextView tvClose;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected ImageView ivRight;
    protected LinearLayout linArrayImgTitleLeft;
    protected LinearLayout linArrayImgTitleright;
    protected RelativeLayout rlTopcontainer;
    protected TextView tvLine;
    protected String uri;
    protected String title;
    private int back_index;
    private ActionEntity shareAction;

    private final BroadcastReceiver wapDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String navigation = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(navigation)) {
                setNavigation(navigation);
                return;
            }
            String callBack = intent.getStringExtra("callBack");
            if (!TextUtils.isEmpty(callBack)) {
                String value = intent.getStringExtra("value");
                webView.evaluateJavascript("javascript:" + callBack + "(" + JSONObject.quote(value == null ? "" : value) + ")", null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_wap);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        llBack = findViewById(R.id.ll_back);
        tvClose = findViewById(R.id.tv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        linArrayImgTitleLeft = findViewById(R.id.line_array_img_left);
        linArrayImgTitleright = findViewById(R.id.line_array_img_right);
        rlTopcontainer = findViewById(R.id.rl_topcontainer);
        tvLine = findViewById(R.id.tv_line);
        uri = getPageUrl();
        title = getIntent().getStringExtra("title");
        if (showTitleBar()) {
            rlTopcontainer.setVisibility(View.VISIBLE);
            initTitleBar(title);
        } else {
            rlTopcontainer.setVisibility(View.GONE);
        }
        back_index = Global.Back_Index;
        llBack.setOnClickListener(view -> goBack());
        tvClose.setVisibility(View.VISIBLE);
        tvClose.setOnClickListener(view -> pageFinish());
        initShare();
        registerReceiver(wapDataReceiver, new IntentFilter("refreshWapData"), Context.RECEIVER_NOT_EXPORTED);
        loadView();
    }

    /**
     * 要打开的网页
     */
    protected String getPageUrl() {
        return getIntent().getStringExtra("uri");
    }

    /**
     * 有标题时显示标题栏
     */
    protected boolean showTitleBar() {
        return !TextUtils.isEmpty(title);
    }

    /**
     * showshare为true时右上角显示分享，点击执行传入的动作
     */
    private void initShare() {
        String action = getIntent().getStringExtra("action");
        if (getIntent().getBooleanExtra("showshare", false) && !TextUtils.isEmpty(action) && !"null".equals(action)) {
            shareAction = new Gson().fromJson(action, ActionEntity.class);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("分享");
            tvRight.setOnClickListener(v -> new ActionUtil(WapX5Activity.this, shareAction).ActionClick());
        }
    }

    private void loadView() {
        webView.addJavascriptInterface(new WapJavascriptInterface(this, llBack, linArrayImgTitleLeft, tvTitle, tvRight, tvLine, ivRight, linArrayImgTitleright, rlTopcontainer), WapKey.wapKey);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);
                if (i >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                if (TextUtils.isEmpty(title) && s != null) {
                    tvTitle.setText(s);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str) {
                if (str.startsWith("http:") || str.startsWith("https:") || str.startsWith("file:")) {
                    view.loadUrl(str);
                } else if (str.startsWith("tel") || str.startsWith("sms") || str.startsWith("mailto") || str.startsWith("geopoint")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        if (!TextUtils.isEmpty(uri)) {
            webView.loadUrl(uri);
        }
    }

    /**
     * 网页设置导航栏（setNavigation），目前设置标题
     */
    private void setNavigation(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (object.has("title")) {
                tvTitle.setText(object.optString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            pageFinish();
        }
    }

    private void pageFinish() {
        Global.Back_Index = back_index;
        if (Global.Back_Index > 0) {
            Global.Back_Index--;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wapDataReceiver);
        webView.destroy();
        super.onDestroy();
    }
}
