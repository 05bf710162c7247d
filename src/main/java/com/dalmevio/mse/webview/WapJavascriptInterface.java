/*
 * Exposes methods to page JavaScript through Android's @JavascriptInterface, turning JSON strings
 * sent by the page into native title-bar changes and app actions. The constructors fill different
 * subsets of the view fields. The four-argument form supplies the right-side container, title and
 * bridge web view that setTitle uses. The nine-argument form supplies the views that navigation
 * passes to InitNavigation. postMessage reads a "type" field and routes to the same handling as
 * action, navigation or setTitle, or to a DetailCallBack registered through setDetailCallBack.
 * View work is posted with runOnUiThread because JavaScript interface calls arrive on a background
 * thread, not the UI thread.
 */
package com.dalmevio.mse.webview;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WapJavascriptInterface {

    private Activity activity;
    private BridgeWebView webView;
    /**
     * Receives "render" messages from postMessage; it stays null until setDetailCallBack is
     * called, and postMessage drops "render" messages while it is null.
     */
    WapJavascriptInterface.DetailCallBack back;
    /**
     * rightLin is assigned only by the four-argument constructor; llBack and the two image-title
     * containers only by the nine-argument one.
     */
    private LinearLayout rightLin, llBack, linArrayImgTitleLeft, linArrayImgTitleright;
    private TextView tvTitle, tvRight, tvLine;
    private ImageView iv_right;
    private RelativeLayout rlTopcontainer;

    public WapJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    public WapJavascriptInterface(Activity activity, LinearLayout llBack, LinearLayout linArrayImgTitleLeft, TextView tvTitle, TextView tvRight, TextView tvLine, ImageView iv_right, LinearLayout linArrayImgTitleright, RelativeLayout rlTopcontainer) {
        this.activity = activity;
        this.llBack = llBack;
        this.linArrayImgTitleLeft = linArrayImgTitleLeft;
        this.linArrayImgTitleright = linArrayImgTitleright;
        this.tvTitle = tvTitle;
        this.tvLine = tvLine;
        this.tvRight = tvRight;
        this.iv_right = iv_right;
        this.rlTopcontainer = rlTopcontainer;
    }

    /**
     * The form that setTitle relies on: rightLin receives the generated buttons, and webView is
     * the bridge their click handlers call back into.
     */
    public WapJavascriptInterface(Activity activity, LinearLayout rightLin, TextView tvTitle, BridgeWebView webView) {
        this.activity = activity;
        this.rightLin = rightLin;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    /**
     * Expects JSON such as
     * {"title":"T","rightImageArrary":[{"text":"","icon":"u","methodName":"m"}]} and rebuilds the
     * right-side buttons from scratch on every call.
     */
    @JavascriptInterface
    public void setTitle(final String jsonStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same placeholder drawable is shown while loading, for an empty URI and on
                // failure, and loaded icons are cached in memory and on disc.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                        .showImageOnLoading(R.drawable.no) // 设置图片下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.no) // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.no) // 设置图片加载/解码过程中错误时候显示的图片
                        .build(); // 创建配置过得DisplayImageOption对象

                // Clearing first means a call with no buttons, or one whose JSON fails to parse,
                // leaves the right area hidden and empty instead of keeping the previous page's
                // buttons.
                if (rightLin != null) {
                    rightLin.setVisibility(View.GONE);
                    rightLin.removeAllViews();
                }
                if (null != jsonStr) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(jsonStr);
                        String title = json.optString("title");
                        tvTitle.setText(title);

                        // getJSONArray throws when the key is missing or not an array, so the
                        // catch skips the buttons while the title set just above remains;
                        // {"title":"A"} shows title A with the right area hidden.
                        JSONArray jsonArray = json.getJSONArray("rightImageArrary");
                        // An empty array also leaves the area hidden and empty.
                        if (rightLin != null && jsonArray.length() > 0) {
                            rightLin.setVisibility(View.VISIBLE);
                            rightLin.removeAllViews();
                            rightLin.setOrientation(LinearLayout.HORIZONTAL);
                            rightLin.setGravity(Gravity.CENTER_VERTICAL);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);

                                // Each icon is 25dp square, but the 20 and 10 margins below are
                                // raw pixels, not dp.
                                params.width = DisplayUtil.dip2px(activity, 25);
                                params.height = DisplayUtil.dip2px(activity, 25);
                                params.leftMargin = 20;
                                params.topMargin = 10;
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                ImageView iv = new ImageView(activity);
                                iv.setLayoutParams(params);
                                iv.setScaleType(ImageView.ScaleType.FIT_XY);


                                // Each entry is re-parsed from its string form, and optString
                                // yields "" for any missing text, icon or methodName.
                                JSONObject tab = new JSONObject(jsonArray.get(i).toString());
                                String text = tab.optString("text");
                                String icon = tab.optString("icon");
                                // Captured by both click listeners, which call the JavaScript
                                // handler of this name over the bridge with empty data and ignore
                                // its reply.
                                final String methodName = tab.optString("methodName");

                                ImageLoader.getInstance().displayImage(icon, iv, options);

                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        webView.callHandler(methodName, "", new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {

                                            }
                                        });
                                    }
                                });

                                // A label is built for every entry even though only one of the
                                // icon and label is added below.
                                TextView textView = new TextView(activity);
                                textView.setText(text);
                                RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                textView.setGravity(Gravity.BOTTOM);
                                textView.setLayoutParams(paramsText);
                                paramsText.leftMargin = 20;
                                paramsText.topMargin = 10;
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        webView.callHandler(methodName, "", new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {

                                            }
                                        });
                                    }
                                });

                                // An empty text shows the icon, otherwise only the label:
                                // {"text":"Save","icon":"u"} adds a clickable "Save" label, while
                                // the icon load still runs on a view that is never attached.
                                if (text.isEmpty()) {
                                    rightLin.addView(iv);
                                } else {
                                    rightLin.addView(textView);
                                }

                            }

                        }

                    } catch (JSONException e) {
                        // Malformed JSON is only printed, leaving whatever state was applied
                        // before the failure.
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Runs the parsed action directly on the calling bridge thread, unlike setTitle and
     * navigation, which post to the UI thread; null or empty input does nothing.
     */
    @JavascriptInterface
    public void action(String json) {
        Log.i("---json---", json);
        if (!IsNullOrEmpty.isEmpty(json)) {
            try {
                JSONObject data = new JSONObject(json);
                ActionEntity entity = JsonPaser.parseAction(data);
                if (entity != null) {
                    ActionUtil util = new ActionUtil(activity, entity);
                    util.ActionClick();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parsing happens on the calling thread and only the title-bar build is posted to the UI
     * thread; the nine-argument constructor's views are the ones handed over.
     */
    @JavascriptInterface
    public void navigation(String json) {
        Log.e("---navigation---", json);
        if (!IsNullOrEmpty.isEmpty(json)) {
            final NavigationEntity navigationEntity = JsonPaser.parseNavigation(activity, json);
            if (navigationEntity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitNavigation initNavigation = new InitNavigation(activity, llBack, linArrayImgTitleLeft, tvTitle, tvRight, iv_right, linArrayImgTitleright, navigationEntity, null, rlTopcontainer, tvLine);
                        initNavigation.initTitleBar();
                    }
                });

            }
        }
    }

    /**
     * Gets the raw "data" string of a "render" message; a JSONException it throws is caught and
     * printed by postMessage.
     */
    public interface DetailCallBack {
        public void callBack(String name) throws JSONException;
    }

    /**
     * Envelope is {"type":...,"data":...}, and both must be non-empty; optString turns an
     * object-valued data into its JSON text, so
     * {"type":"title","data":{"title":"X","rightImageArrary":[]}} reaches setTitle as a string.
     */
    @JavascriptInterface
    public void postMessage(String json) {
        Log.e("---postmessage----", json);
        if (!IsNullOrEmpty.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.optString("type");
                String data = jsonObject.optString("data");
                if (!IsNullOrEmpty.isEmpty(type) && !IsNullOrEmpty.isEmpty(data)) {
                    switch (type) {
                        case "action":
                            // Here data is re-read as an object, so for "action" it must be a JSON
                            // object rather than a string containing JSON.
                            ActionEntity entity = JsonPaser.parseAction(jsonObject.optJSONObject("data"));
                            if (entity != null) {
                                ActionUtil util = new ActionUtil(activity, entity);
                                util.ActionClick();
                            }
                            break;
                        case "navigation":
                            final NavigationEntity navigationEntity = JsonPaser.parseNavigation(activity, data);
                            if (navigationEntity != null) {
                                activity.runOnUiThread(() -> {
                                    InitNavigation init = new InitNavigation(activity, llBack, linArrayImgTitleLeft, tvTitle, tvRight, iv_right, linArrayImgTitleright, navigationEntity, null, rlTopcontainer, tvLine);
                                    init.initTitleBar();
                                });
                            }
                            break;
                        case "render":
                            if (back != null) {
                                back.callBack(data);
                            }
                            break;
                        case "js":
                            // data must parse as a JSON object; otherwise the JSONException is
                            // caught below.
                            JSONObject eventExtraJson = new JSONObject(data);
                            String functionName = eventExtraJson.optString("functionName");
                            String uri_param = eventExtraJson.optString("uri_param");
                            break;
                        case "title":
                            setTitle(data);
                            break;
                        // Unknown types are ignored.
                        default:
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null turns "render" handling off again.
     */
    public void setDetailCallBack(WapJavascriptInterface.DetailCallBack back) {
        this.back = back;
    }


}
