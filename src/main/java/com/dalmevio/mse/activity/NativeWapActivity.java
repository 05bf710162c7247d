/*
 * Hosts a web page in an X5 web view on a native screen that has an optional title bar, a progress
 * bar and a close button. The page URL and title come from the launching intent. A script bridge
 * lets page scripts drive the title bar views, and the page is told about pause, resume and
 * vertical flings through appOnPause, appOnResume and appSwipe. The client keeps http(s)
 * navigation inside the view, hands tel, sms, mailto and geopoint links to the system, and serves
 * highcharts and jquery files from app assets. Back handling reads uri and oldUrl to choose
 * between history navigation and closing, and the close paths can update the shared
 * Global.Back_Index counter.
 */
package com.dalmevio.mse.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.CustomGestureDetectorListener;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.webview.WapJavascriptInterface;
import com.dalmevio.mse.webview.WapKey;
import com.dalmevio.mse.webview.WebViewJavaScriptFunction;
import com.dalmevio.mse.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NativeWapActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.webView)
    X5WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.ll_bottombar)
    LinearLayout llBottombar;
    /**
     * Direction of the last fling, 1 when the finger moved down and -1 otherwise; the posted
     * script call reads it later, so it is a field rather than a local.
     */
    private int type;
    private String uri;
    private String TAG = "NativeWapActivity";
    /**
     * First http(s) URL the page navigated to through shouldOverrideUrlLoading; reaching it again
     * during back handling closes the screen instead of going back.
     */
    String oldUrl = "";
    /**
     * Cleared after oldUrl is recorded, so later link clicks never overwrite it.
     */
    boolean isFirst = true;
    private int back_index;
    private List<String> mKeyList = new ArrayList<>();
    // 声明GestureDetector
    private GestureDetector detector;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_wap);
        // On Lollipop and newer the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Must run before any bound view is used; webView, rlTopcontainer and the rest are null
        // until this call.
        ButterKnife.bind(this);
        // 实例化GestureDetector，使用onGestureListener处理手势
        detector = new GestureDetector(NativeWapActivity.this, onGestureListener);
        // 在webview绑定手势滑动事件
        webView.setOnTouchListener(this);
        // The title bar is shown only when the intent carries a non-empty "title" extra; otherwise
        // the page fills the top.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("title"))) {
            this.rlTopcontainer.setVisibility(View.VISIBLE);
            this.initTitleBar(this.getIntent().getStringExtra("title"));
        } else {
            this.rlTopcontainer.setVisibility(View.GONE);
        }
        mKeyList.add("mine_header");
        back_index = Global.Back_Index;
        // Multi-digit values keep everything after the first character, e.g. Global.Back_Index 23
        // becomes "23" and back_index 3; a single digit such as 4 is kept as is.
        if (!(IsNullOrEmpty.isEmpty("" + back_index) || back_index == 0)) {
            String a_s = Global.Back_Index + "";
            if (!a_s.equals("0")) {
                if (a_s.length() > 1) {
                    back_index = Integer.parseInt(a_s.substring(1));
                }
            }
        }
        uri = this.getIntent().getStringExtra("uri");
        if (webView != null) {
            loadView(uri);
            Log.i(TAG, "" + getIntent().getStringExtra("uri "));
        }

        llBack.setOnClickListener(view -> {
            // History is used only when the view can go back and is not on the launching uri; if
            // the current page equals oldUrl the screen closes rather than stepping back past it.
            if (webView.canGoBack() && (!uri.equals(webView.getUrl()))) {
                if (oldUrl.equals(webView.getUrl()))
                    pageFinish();
                else
                    webView.goBack();
            } else {
                pageFinish();
            }
        });
        tv_close.setVisibility(View.VISIBLE);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageFinish();
            }
        });

    }

    private void pageFinish() {
        // Writes the possibly trimmed back_index back to the global and then decrements it, so
        // back_index 3 leaves Global.Back_Index at 2 when this screen finishes.
        Global.Back_Index = back_index;
        Global.Back_Index--;
        finish();
    }


    private void loadView(String uri) {
        // Translucent window format goes with the transparent status bar set up in onCreate.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Page scripts reach the title bar, the right-hand text and image, and the top container
        // through this object, under the name held in WapKey.wapKey.
        webView.addJavascriptInterface(new WapJavascriptInterface(this, llBack, linArrayImgTitleLeft, tvTitle, tvRight, tvLine, ivRight, linArrayImgTitleright, rlTopcontainer), WapKey.wapKey);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);

        // Despite its name, webViewClient is the chrome client; it drives the progress bar, while
        // MyWebViewClient handles navigation and resource interception.
        webView.setWebChromeClient(new webViewClient());
        webView.setWebViewClient(new MyWebViewClient());

        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void onX5ButtonClicked() {

            }

            @JavascriptInterface
            public void onCustomButtonClicked() {

            }

            @JavascriptInterface
            public void onLiteWndButtonClicked() {

            }

            @JavascriptInterface
            public void onPageVideoClicked() {

            }
        }, "Android");
        // Both script interfaces and both clients are registered before this load, so the first
        // page already sees them.
        webView.loadUrl(uri);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The script call is queued on the view's thread, so it runs after onPause returns and
        // after the view and its timers are paused below.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:appOnPause()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:appOnResume()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        if (webView != null) {
            // Timers are resumed before the view itself, reversing the order used in onPause.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {

            // http(s) links load in this same view and return true so no outside browser opens;
            // the first such URL is saved as oldUrl.
            if (str.startsWith("http:") || str.startsWith("https:")) {
                if (isFirst) {
                    oldUrl = str;
                    isFirst = false;
                }
                webView.loadUrl(str);
                return true;
            } else if (str.startsWith("tel") || str.startsWith("sms") || str.startsWith("mailto") || str.startsWith("geopoint")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity to handle " + str, e);
                }
                return true;
            }
            // Any other scheme is also reported as handled, so the view does not load it.
            return true;
        }

        /***
         * highcharts和jquery文件从本地assets中加载
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            WebResourceResponse response = null;
            // The asset path is the URL from the first "highcharts" to the end, e.g.
            // ".../static/highcharts/modules/x.js" opens asset "highcharts/modules/x.js". A .js
            // ending is served as text/js, a .css ending as text/css, and any other ending is not
            // intercepted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (s.contains("highcharts")) {
                    int startIndex = (int) s.indexOf("highcharts");
                    int endIndex = s.length();
                    if (s.endsWith("js")) {
                        String js = s.substring(startIndex, endIndex);
                        try {
                            response = new WebResourceResponse("text/js", "UTF-8", getResources().getAssets().open(js));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (s.endsWith("css")) {
                        try {
                            String css = s.substring(startIndex, endIndex);
                            response = new WebResourceResponse("text/css", "UTF-8", getResources().getAssets().open(css));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (s.contains("jquery-1.8.3.min.js")) {
                    try {
                        response = new WebResourceResponse("text/js", "UTF-8", getResources().getAssets().open("jquery/jquery-1.8.3.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null, whether from no match or a failed asset open, lets the view fetch the resource
            // from the network as usual.
            return response;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = null;
            Uri uri = request.getUrl();
            //拦截请求，处理在线资源
            response = interceptRequest(uri);
            if (response != null) {
                return response;
            } else {
                // Falls back to the default handling whenever interceptRequest yields no response.
                return super.shouldInterceptRequest(view, request);
            }
        }

    }

    private WebResourceResponse interceptRequest(Uri uri) {
        for (int i = 0; i < mKeyList.size(); i++) {
            if(uri.getAuthority().contains(mKeyList.get(i))){


            }
        }
        return null;
    }

    private class webViewClient extends com.tencent.smtt.sdk.WebChromeClient {

        @Override
        public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
            return super.onJsAlert(arg0, arg1, arg2, arg3);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // The bar hides once loading reaches 100 and reappears with the current percentage
            // whenever a new load reports less.
            if (i >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(i);
            }
        }

        public boolean onShowFileChooser(
                WebView webView, android.webkit.ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");

            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rules as llBack, but closes with finish() directly, so
        // Global.Back_Index is left unchanged on this path. Returning false does not pass the key
        // on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack() && (!uri.equals(webView.getUrl()))) {
                if (oldUrl.equals(webView.getUrl()))
                    finish();
                else
                    webView.goBack();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 把WebView的触屏事件传递给GestureDetector
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the web view is also fed to the detector, so the onFling below sees
        // flings on the page.
        return detector.onTouchEvent(event);
    }


    private CustomGestureDetectorListener onGestureListener = new CustomGestureDetectorListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only vertical travel counts. A fling from y=200 down to y=700 gives y=500, so type
            // is 1 and appSwipe(1) is sent; a 300-pixel fling is below the 400 limit and sends
            // nothing.
            float y = e2.getY() - e1.getY();
            if (y > 0) {
                type = 1;
            } else {
                type = -1;
            }
            if (Math.abs(y) > 400) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:appSwipe(" + type + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                });
            }
            return true;
        }
    };


    private void judgeSwiperDirection(float x, float y) {
        boolean isSwiperVertically = Math.abs(y) <= 100;
        if (isSwiperVertically) {
            if (x > 25) {
                // 右滑
                Log.i("TAG", "右滑触发");
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
            } else if (x < -25) {
                // 左滑
                Log.i("TAG", "左滑触发");
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // 手势返回到主页面, 或者结束当前页面
                    Log.i("TAG", "手势返回到主页面");
                    Intent intent = new Intent(NativeWapActivity.this, NativeWapActivity.class);
                    NativeWapActivity.this.startActivity(intent);
                    NativeWapActivity.this.finish();
                }
            }
        }
    }

    public void showBottomPopView() {
        // Fills the bottom bar from Global.popEntity through updatePopwindow from BaseActivity.
        updatePopwindow(llBottombar, Global.popEntity);
    }

    @Override
    protected void onDestroy() {
        // The decor's children are removed first so the web view is detached from the window
        // before it is destroyed. It is then set to null, so any later null checks skip it.
        ViewGroup decorView = ((ViewGroup) (this).getWindow().getDecorView());
        decorView.removeAllViews();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
