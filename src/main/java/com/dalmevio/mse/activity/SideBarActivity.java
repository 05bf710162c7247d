/*
 * Shows a list of entries sorted by letter, with an A–Z index bar on the right. On creation it
 * reads the request path and any extra post parameters from the intent, sets up the bar and list
 * listeners, then sends a request to baseUri plus that path. The response string is passed through
 * a Handler, which parses it into a SortEntity. The entity's list feeds the adapter, its index
 * string labels the bar, and its navigation data builds the title bar. Touching a letter jumps to
 * that letter's first entry, and tapping an entry runs that entry's action.
 */
package com.dalmevio.mse.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.SortAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.SortEntity;
import com.dalmevio.mse.entity.SortModel;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.SideBar;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class SideBarActivity extends BaseActivity {
    /**
     * Parsed response. It stays null until the first successful load, so the item click listener
     * checks it before use.
     */
    SortEntity entity;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    /**
     * Extra request parameters from the 'postMap' extra. This may be null, in which case only the
     * base parameters are sent.
     */
    HashMap<String, String> mapPost;
    /**
     * The network callback only posts the raw string here. Parsing and all view updates then
     * happen in handleMessage on the handler's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String jsonStr = (String) msg.obj;
            entity = JsonPaser.parseSideBar(jsonStr);
            setAdapter(entity.getSourceDateList());
            sideBar.setIndexText(entity.getIndexString());
            // The title bar is built from the response's navigation data, together with the static
            // map held by TabDetailActivity.
            InitNavigation initNavigation = new InitNavigation(SideBarActivity.this, llBack, linArrayImgTitleLeft, tvTitle, tvRight, ivRight, linArrayImgTitleright, entity.getNavigation(), TabDetailActivity.map, rlTopcontainer, tvLine);
            initNavigation.initTitleBar();
        }
    };
    /**
     * Path from the 'actionUri' extra, appended to baseUri to form the request address.
     */
    String actionUri;
    /**
     * 中间列表适配器
     */
    private SortAdapter adapter;
    /**
     * 右边A-Z布局
     */
    private SideBar sideBar;
    private ListView sortListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_bar);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionUri = getIntent().getStringExtra("actionUri");
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        // These two views are looked up with findViewById rather than through the ButterKnife
        // bindings above.
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sortListView = (ListView) findViewById(R.id.lv_contact);
        // Listeners are attached before the request is sent. A letter touched while loading is
        // caught by the adapter null check below.
        initEvents();
        getData();
    }

    /**
     * Builds a fresh adapter on each call. The letter listener always reads the current adapter
     * field.
     */
    private void setAdapter(List<SortModel> dates) {

        adapter = new SortAdapter(this, dates);
        sortListView.setAdapter(adapter);
    }

    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // 数据尚未加载时没有适配器
            if (adapter == null) {
                return;
            }
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }

        });


        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (entity != null) {
                    // Looks up the action by the row position in the entity's source list, the
                    // same list the adapter was built from.
                    new ActionUtil(SideBarActivity.this, entity.getSourceDateList().get(position).getActionEntity()).ActionClick();
                }
            }
        });

    }

    private void getData() {
        DetailView.clearMapView();
        dialog.show();
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successful = new SuccessfulCallback() {
            @Override
            public void success(InputStream is, long len) {

            }

            @Override
            public void success(String data) {
                dialog.dismiss();
                // A null body only closes the dialog, so the list stays unset.
                if (data == null) {
                    return;
                }

                // Hands the body to the handler instead of touching views from the callback.
                Message msg = new Message();
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };

        FailCallback fail = s -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(SideBarActivity.this, s);
        };
        // Intent parameters are added to the base parameter map, replacing any entries with the
        // same key.
        HashMap<String, String> UrlParams = URLParams.INSTANCE.getUrlParams();
        if (mapPost != null) {
            for (String key : mapPost.keySet()) {
                UrlParams.put(key, mapPost.get(key));
            }
        }

        String uri = baseUri + actionUri;
        try {
            // If start throws, the fail callback is not used. Instead the dialog is closed here
            // and a generic tip toast is shown.
            instance.start(4098, uri, UrlParams, successful, fail, this);
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }
}
