/*
 * Extends WebView so that loadView turns on JavaScript, file access, DOM storage and wide-viewport
 * layout, registers a WapJavascriptInterface built from the header views given to the
 * nine-argument constructor, and loads a URL. Its inner client keeps links from loading in this
 * view. It also answers requests for highcharts files and one jquery file from the app's assets
 * instead of the network. Only the nine-argument constructor stores the activity and views, so
 * after the other constructors loadView builds the interface with null values.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.webview.WapJavascriptInterface;
import com.dalmevio.mse.webview.WapKey;

import java.io.IOException;

public class MyWebView extends WebView {

    private Activity activity;
    private LinearLayout llBack;
    private LinearLayout linArrayImgTitleLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private LinearLayout linArrayImgTitleright;

    private TextView tvLine;

    private ImageView iv_right;

    private RelativeLayout rlTopcontainer;

    /**
     * Keeps the hosting activity and header widgets so loadView can hand them to the script
     * interface later; the two image-row layouts are stored but are not part of that hand-off.
     */
    public MyWebView(Activity context, LinearLayout llBack, LinearLayout linArrayImg_title_left, TextView tvTitle, TextView tvRight, LinearLayout linArrayImg_title_right, TextView tvLine, ImageView iv_right, RelativeLayout rlTopcontainer) {
        super(context);
        this.activity = context;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
        this.tvLine = tvLine;
        this.tvRight = tvRight;
        this.iv_right = iv_right;
        this.rlTopcontainer = rlTopcontainer;
        this.linArrayImgTitleLeft = linArrayImg_title_left;
        this.linArrayImgTitleright = linArrayImg_title_right;
    }

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadView(String webUrl) {
        WebSettings setting = this.getSettings();

        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true); // 设置可以访问文件
        setting.setDomStorageEnabled(true); // 是否开启本地DOM存储
        // Registering before loadUrl lets the first page see the object, under the name held in
        // WapKey.wapKey; the left image row and one other slot are passed as null.
        addJavascriptInterface(new WapJavascriptInterface(activity,llBack,null,
                tvTitle,tvRight,tvLine,iv_right,null,rlTopcontainer),
                WapKey.wapKey);
        // 在5.0上默认情况下不允许https里面加载http的图片
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        loadUrl(webUrl);
        setWebViewClient(new MyWebViewClient());


    }
    /**
     * Client shared by every load through loadView; returning null from either intercept method
     * lets the WebView fetch that resource normally.
     */
    private class MyWebViewClient extends WebViewClient {


        /**
         * Returning true reports every URL as handled, so links the page tries to open are not
         * loaded in this view and the first page stays shown.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // 从本地assets加载highcharts和jquery资源
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url){
            // Older String-based callback, used only from API 11 up by the guard below; the
            // request-based overload further down serves newer devices with the same mapping.
            WebResourceResponse webResourceResponse = null;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                // The highcharts test runs first, so a URL naming both libraries is served as
                // highcharts. The asset path runs from the first "highcharts" to the end: a URL
                // ending ".../highcharts/modules/exporting.js" opens asset
                // "highcharts/modules/exporting.js".
                if (url.contains("highcharts")) {
                    int subIndex = url.indexOf("highcharts");
                    int length = url.length();
                    // Only js and css endings are served; any other highcharts URL keeps a null
                    // response and goes to the network.
                    if (url.endsWith("js")) {
                        String assets_js_url = url.substring(subIndex, length);
                        try {
                            // If the asset is missing, open throws IOException, which is printed
                            // and leaves the response null, so the network copy is fetched
                            // instead.
                            webResourceResponse = new WebResourceResponse("text/js", "UTF-8", getContext().getResources().getAssets().open(assets_js_url));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else if (url.endsWith("css")) {
                        try {
                            webResourceResponse = new WebResourceResponse("text/css", "UTF-8", getContext().getResources().getAssets().open(url.substring(subIndex, length)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (url.contains("jquery-1.8.3.min.js")) {
                    try {
                        // Any URL containing this file name, whatever its directory or host, gets
                        // the one bundled copy under jquery/.
                        webResourceResponse = new WebResourceResponse("text/js", "UTF-8", getContext().getResources().getAssets().open("jquery/jquery-1.8.3.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return webResourceResponse;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse webResourceResponse = null;
            String url = request.getUrl().toString();
            if (url.contains("highcharts")) {
                int subIndex = url.indexOf("highcharts");
                int length = url.length();
                if (url.endsWith("js")) {
                    String assets_js_url = url.substring(subIndex, length);
                    try {
                        webResourceResponse = new WebResourceResponse("text/js", "UTF-8", getContext().getResources().getAssets().open(assets_js_url));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.endsWith("css")) {
                    try {
                        webResourceResponse = new WebResourceResponse("text/css", "UTF-8", getContext().getResources().getAssets().open(url.substring(subIndex, length)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.contains("jquery-1.8.3.min.js")) {
                try {
                    webResourceResponse = new WebResourceResponse("text/js", "UTF-8", getContext().getResources().getAssets().open("jquery/jquery-1.8.3.min.js"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return webResourceResponse;
        }

    }
}
