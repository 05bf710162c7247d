/*
 * Shows a detail page whose address comes in the launching intent's "uri" extra. getImageData
 * fetches JSON from it through OkhttpFactory, and the success callback posts the text to handler
 * as message 1. The handler parses it and rebuilds four areas: the title bar (through
 * InitNavigation), the detail content, the bottom bar and the toolbar. The page is fetched again
 * on a "refreshAction" broadcast, or in onResume when Global.Back_refresh is set. Any touch on the
 * content, the right title button or the bottom bar slides the toolbar closed.
 */
package com.dalmevio.testcontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.DetailEntity;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.BottombarView;
import com.dalmevio.testcontrol.view.DetailView;
import com.dalmevio.testcontrol.view.ToolBarView;
import com.dalmevio.testcontrol.view.XToast;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for touches on several views so that touching the page hides the toolbar, then lets each
 * touch go on to its view.
 */
public class DetailActivity extends BaseActivity implements View.OnTouchListener {
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.fl_container)
    FrameLayout flContainer;
    @InjectView(R.id.ll_detail_container)
    LinearLayout llDetailContainer;
    @InjectView(R.id.ll_bottombar)
    LinearLayout llBottombar;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.ll_toolbar_container)
    LinearLayout llToolbarContainer;
    @InjectView(R.id.iv_menu)
    ImageView ivMenu;
    @InjectView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @InjectView(R.id.ll_textcontainer)
    LinearLayout llTextcontainer;
    @InjectView(R.id.fl_toolbar)
    FrameLayout flToolbar;

    /**
     * The rows of the last page parsed successfully, taken from entity.getData().
     */
    List<DetailDataEntity> dataEntities;
    /**
     * The last page parsed with code 0. onKeyDown reads its navigation to decide whether back is
     * allowed, and it stays null until a page arrives.
     */
    DetailEntity entity;
    private Map map;
    private Handler handler;
    private String TAG="DetailActivity";
    private String uri;
    private int width = 0;
    /**
     * True while flToolbar is shown, which is the starting state. closeToolbar and openToolbar
     * each act only when this flag lets them, so repeated calls do not replay the animation.
     */
    private boolean toolFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail);
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.detailview));
        initView();
        // initView must run first, because it reads the uri this request uses and sets up the
        // touch listeners.
        getImageData(uri);
        registerBoradcastReceiver();

        // Runs on the main thread. The network callback and the helper classes given this handler
        // post raw response text here, so all parsing and view changes happen on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The dialog may already be closed, so it is checked before dismissing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(DetailActivity.this,
                                getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 1:
                        dialog.dismiss();
                        String content = (String) msg.obj;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(content);
                            // The response's integer "code" selects what happens: 0 builds the
                            // page, -1 closes the screen and shows "desc", -999 opens the login
                            // screen, and anything else only shows "desc".
                            if (jsonObject.optInt("code") == 0) {
                                entity = JsonPaser.parseDetail(
                                        DetailActivity.this, content);
                                if (entity != null) {
                                    dataEntities = entity.getData();
                                    // Passes this handler and the containers to the navigation
                                    // builder, so title-bar actions can post their own responses
                                    // back here.
                                    InitNavigation init = new InitNavigation(
                                            DetailActivity.this, llBack, tvTitle,
                                            tvRight, ivRight,
                                            entity.getNavigation(),
                                            llDetailContainer, map,
                                            EallIp.Ip1, handler, flContainer,rlTopcontainer);
                                    init.initTitleBar();
                                    // Clears the old content first, so a refresh replaces the page
                                    // instead of stacking a second copy under it.
                                    llDetailContainer.removeAllViews();

                                    DetailView detailView = new DetailView(
                                            DetailActivity.this, dataEntities,
                                            EallIp.Ip1,savedInstanceState);
                                    llDetailContainer.addView(detailView
                                            .initDetailView(dataEntities));
                                    // The bottom bar is shown only when the list has at least one
                                    // item. A null or empty list hides it with GONE, which also
                                    // frees its space.
                                    if (entity.getBottomBar() != null &&entity.getBottomBar().size()>0) {
                                            llBottombar.setVisibility(View.VISIBLE);
                                            llBottombar.removeAllViews();
                                            BottombarView bottombarView = new BottombarView(
                                                    DetailActivity.this, entity.getBottomBar());
                                            llBottombar.addView(bottombarView.initBottomView());

                                    } else {
                                        llBottombar.setVisibility(View.GONE);
                                    }
                                    // Fills two containers from the same toolbar list, one with
                                    // initToolBar and one with initTextView, each through its own
                                    // ToolBarView. The menu icon then switches the panel between
                                    // shown and hidden.
                                    if (entity.getToolBar()!=null&&entity.getToolBar().size()>0){
                                        llToolbar.setVisibility(View.VISIBLE);
                                        llToolbarContainer.removeAllViews();
                                        ToolBarView toolBarView=new ToolBarView(DetailActivity.this,entity.getToolBar());
                                        llToolbarContainer.addView(toolBarView.initToolBar());

                                        llTextcontainer.removeAllViews();
                                        ToolBarView toolBarView2=new ToolBarView(DetailActivity.this,entity.getToolBar());
                                        llTextcontainer.addView(toolBarView2.initTextView());

                                        ivMenu.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (toolFlag){
                                                    closeToolbar();
                                                }else {
                                                    openToolbar();
                                                }
                                            }
                                        });

                                    }else {
                                        llToolbar.setVisibility(View.GONE);
                                    }

                                }

                            } else if (jsonObject.optInt("code") == -1) {

                                // Closes this screen and then shows the server's "desc" text, but
                                // only when that text is not empty.
                                DetailActivity.this.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                    XToast.makeText(DetailActivity.this, jsonObject.optString("desc"), 1500).show();
                                }
                            } else if (jsonObject.optInt("code") == -999) {
                                // Opens the login screen and shows a toast telling the user to log
                                // in again. This screen itself stays open.
                                Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                                DetailActivity.this.startActivity(intent);
                                Toast.makeText(DetailActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
                            } else {
                                XToast.makeText(DetailActivity.this, jsonObject.optString("desc"), 1500).show();
                            }

                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, so the views keep
                            // their previous content.
                            e.printStackTrace();
                        }

                        break;
                    // Handles a JSON reply whose data.action object, when present, is run as a
                    // follow-up action. Nothing here touches the loading dialog.
                    case 212:
                        String content_confirm = (String) msg.obj;
                        JSONObject jsonObject_confirm = null;
                        try {
                            jsonObject_confirm = new JSONObject(content_confirm);
                            if (jsonObject_confirm.optInt("code") == 0) {
                                JSONObject data_confirm=jsonObject_confirm.optJSONObject("data");
                                // A missing "data" object counts the same as a missing action:
                                // nothing is shown and nothing runs.
                                JSONObject action_confirm=data_confirm==null?null:data_confirm.optJSONObject("action");
                                if (action_confirm!=null){
                                String desc=action_confirm.optString("msg");
                                if (!IsNullOrEmpty.isEmpty(desc)){
                                    XToast.makeText(DetailActivity.this,desc, 1500).show();
                                }
                                ActionEntity actionEntity=new ActionEntity();
                                actionEntity=JsonPaser.parseAction(action_confirm);
                                // Runs the parsed action with this handler, so any further
                                // response can come back to this switch. The other arguments are
                                // null because no view or list context is involved.
                                ActionUtil util=new ActionUtil(DetailActivity.this,actionEntity,null,handler,null,null,null);
                                util.ActionClick();
                                }

                            } else if (jsonObject_confirm.optInt("code") == -1){

                                DetailActivity.this.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject_confirm.optString("desc"))) {
                                    XToast.makeText(DetailActivity.this, jsonObject_confirm.optString("desc"), 1500).show();
                                }
                            } else if (jsonObject_confirm.optInt("code") == -999) {
                                Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                                DetailActivity.this.startActivity(intent);
                                Toast.makeText(DetailActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code only shows the server's "desc" text.
                                XToast.makeText(DetailActivity.this, jsonObject_confirm.optString("desc"), 1500).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Collects setup that has to be done before the first request.
     */
    private void initView() {
        llDetailContainer.setOnTouchListener(this);
        tvRight.setOnTouchListener(this);
        llBottombar.setOnTouchListener(this);
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // Can be null when the extra is absent. The same value is reused for every later reload.
        uri = this.getIntent().getStringExtra("uri");

    }

    /**
     * Reloads only once per raised flag, because the flag is cleared right after the request
     * starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Global.Back_refresh) {
            getImageData(uri);
            Global.Back_refresh = false;
        }
    }

    /**
     * Starts the slide-out animation and then marks the panel INVISIBLE. It keeps its layout
     * space, so nothing around it moves.
     */
    private void closeToolbar() {
        if (toolFlag){
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right_out);
            flToolbar.startAnimation(animation);
            flToolbar.setVisibility(View.INVISIBLE);
            toolFlag=false;
        }
    }
    /**
     * Reverses closeToolbar, and does nothing when the panel is already shown.
     */
    private void openToolbar() {
        if (!toolFlag){
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right_in);
            flToolbar.startAnimation(animation);
            flToolbar.setVisibility(View.VISIBLE);
            toolFlag=true;
        }
    }

    /**
     * Shows the loading dialog and starts an asynchronous GET through OkhttpFactory. The reply
     * comes back only through the two callbacks below, never as a return value.
     */
    private void getImageData(String uri) {
        dialog.show();
        final NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String content) {
                // A null body posts nothing, so the handler is never reached for it.
                if (content != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = content;
                    // Passes the text to the UI thread as message 1, and also hands the same text
                    // to checkVersion.
                    handler.sendMessage(msg);
                    checkVersion(content);
                }
            }

            // The stream form of success is not used for this request and is left empty.
            @Override
            public void success(InputStream ism, long conentLength) {
            }
        };
        // On failure the dialog is closed and the error message is shown in a dialog. No message
        // goes to handler, so the page keeps its current content.
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String message) {
                dialog.dismiss();
                NetTool.showExceptionDialog(DetailActivity.this, message);
            }
        };
        factory.start(4097, uri, null,
                successfulCallback, failCallback);
        Log.i(TAG, uri);
    }

    /**
     * Lets other screens ask for a reload by sending the "refreshAction" broadcast. It is
     * registered in onCreate and unregistered in onDestroy, so it is active for the whole life of
     * this screen.
     */
    BroadcastReceiver myRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so the check just confirms it before reloading
            // the same uri.
            if (intent.getAction().equals("refreshAction")) {
                getImageData(uri);
            }
        }
    };

    /*
* 动态注册广播接收者
*/
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        // 注册广播
        registerReceiver(myRevicer, myIntentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver in onCreate. Dropping it would leak the receiver once the
        // activity is destroyed.
        unregisterReceiver(myRevicer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the loaded page sets limit_back, returning false without calling super swallows
            // the back key, and the screen stays open.
            if (entity != null && entity.getNavigation().isLimit_back()) {
                return false;
            }
            // Otherwise the activity finishes itself before the default key handling runs.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the toolbar on every touch event, not only on the first press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        closeToolbar();
        // Returning false leaves the touch unconsumed, so the view still scrolls and handles
        // clicks as usual.
        return false;
    }
}
