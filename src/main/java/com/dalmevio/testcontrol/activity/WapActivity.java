/*
 * Full-screen web page viewer: onCreate sets the title bar from the "title" intent extra and loads
 * the "uri" extra into the WebView. JavaScript, file access and built-in zoom are turned on before
 * loading. The custom client keeps the links the page follows inside the same WebView and logs
 * each one.
 */
package com.dalmevio.testcontrol.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.BaseActivity;

public class WapActivity extends BaseActivity {
    private String TAG = "WapActivity";
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;

    @InjectView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap);
        ButterKnife.inject(this);
        initTitleBar(getIntent().getStringExtra("title"));
        loadView(getIntent().getStringExtra("uri"));
    }

    private void loadView(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//打开JS
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);//让WebView支持伸缩控制
        webView.loadUrl(url);
        webView.setWebViewClient(new webViewClient());
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.i(TAG, url);
            return true;
        }
    }

}
