/*
 * Shows a cascading picker: a first-level list is fetched over the network and rendered as a
 * column, and each tap on an item with children appends a column listing those children, one third
 * of the screen wide, to a horizontal container. The column index links the pieces:
 * adapterArrayList, the child views of ll_listScroll and the keys of map all use it, and conut
 * holds the index of the newest column. Tapping in an earlier column drops every later column and
 * its recorded choice. The confirm button returns the recorded choices, in column order, as a JSON
 * array, together with the id and name the caller passed in.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.dalmevio.mse.adapter.ScrollListViewAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.LinkageEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollListViewActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.ll_left)
    LinearLayout llBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_listScroll)
    LinearLayout ll_listScroll;
    /**
     * Path appended to baseUri for the first-level request.
     */
    String uri;
    String id;
    String name;
    /**
     * JSON object text whose key/value pairs are copied into the request parameters.
     */
    String uri_param;
    /**
     * Extra request parameters from the caller; get() filters their values before sending them.
     */
    Map postMap;
    /**
     * Screen width in pixels, read in onCreate; each column is a third of it.
     */
    int screenWidth;
    /**
     * First-level entities, written by the request callback and read when the handler builds
     * column 0.
     */
    ArrayList<LinkageEntity> paser;
    /**
     * One adapter per visible column, so index i matches the i-th child of ll_listScroll.
     */
    ArrayList<ScrollListViewAdapter> adapterArrayList = new ArrayList<ScrollListViewAdapter>();
    /**
     * Index of the newest column, passed to each new adapter; it is reset to the tapped column
     * when later columns are trimmed.
     */
    int conut=0;
    private static final int DATA_SUCCESS = 100;
    /**
     * Selected item per column as key/value/label JSON, keyed by column index, which lets
     * mapToJsonArray read the entries back in column order.
     */
    private TreeMap<Integer, JSONObject> map = new TreeMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_listview);
        ButterKnife.bind(this);
        init();
        // screenWidth is set after the request starts, but the first column is only built in
        // handleMessage, which cannot run until onCreate returns on this thread.
        screenWidth = DisplayUtil.getScreenWidth(this);

    }

    /**
     * 初始化
     */
    private void init() {

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        uri_param = intent.getStringExtra("uri_param");
        tvRight.setText("确定");
        uri = intent.getStringExtra("uri");
        // Every extra has to be read before get() runs, because get() uses uri, uri_param and
        // postMap.
        postMap = (Map) intent.getSerializableExtra("postMap");
        get();

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are gathered at confirm time, so only the columns still shown
                // contribute.
                String json = mapToJsonArray();
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                // id and name are returned exactly as they arrived in the starting intent.
                ScrollListViewActivity.this.setResult(Global.AREA_SELECT_RESULT, intent);
                ScrollListViewActivity.this.finish();

            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollListViewActivity.this.finish();
            }
        });
    }

    /**
     * Loads base URIs and tokens from the private "token" preferences; baseUri is the prefix that
     * get() puts in front of uri.
     */
    @Override
    public void initSharePrefrence() {
//初始化sharedpreferences
        sharedPreferences = getSharedPreferences("token", Activity.MODE_PRIVATE);
        baseUri = sharedPreferences.getString("baseuri", "");
        baseUriA = sharedPreferences.getString("baseuriA", "");
        baseUriB = sharedPreferences.getString("baseuriB", "");
        token = sharedPreferences.getString("token", "");
        tokenA = sharedPreferences.getString("tokenA", "");
        tokenB = sharedPreferences.getString("tokenB", "");
    }
    /**
     * 请求第一级列表数据
     */
    public void get() {
        dialog.show();

        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                if (null == result)
                    return;
                // Continues only when CodeException.DealCode accepts the response; the loading
                // dialog is already closed either way.
                if (CodeException.DealCode(ScrollListViewActivity.this, result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // Only code 0 is handled: data.title fills the header and data.data holds
                        // the first-level items.
                        if (code == 0) {
                            JSONObject jo = jsonObject.optJSONObject("data");
                            String title = jo.optString("title");
                            tvTitle.setText(title);
                            JSONArray array=jo.optJSONArray("data");
                            try {
                                paser = paser(array.toString());
                                // The column is built in the handler rather than here, so the view
                                // work runs on the thread that created the handler.
                                Message msg=Message.obtain();
                                msg.what=DATA_SUCCESS;
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        // Response text that cannot be parsed as JSON is shown to the user in a
                        // dialog.
                        NetTool.showExceptionDialog(ScrollListViewActivity.this, result);
                    }
                }
            }

            @Override
            public void success(InputStream is, long total) {

            }
        };

        // On a network failure the message is shown and the loading dialog is closed.
        FailCallback fCallback = s -> {
            NetTool.showExceptionDialog(ScrollListViewActivity.this, s);
            dialog.dismiss();
        };
        // Parameters are layered: defaults from URLParams, then uri_param keys, then postMap
        // entries, and a later put replaces an earlier value for the same key.
        HashMap params = URLParams.INSTANCE.getUrlParams();
        if (uri_param != null && uri_param.length() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(uri_param);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, jsonObject.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (postMap != null && postMap.size() > 0) {
            for (Iterator<Map.Entry<String, String>> it = postMap.entrySet()
                    .iterator(); it.hasNext(); ) {
                Map.Entry<String, String> item = it.next();
                // Values that look like a JSON object or array are sent unless they are exactly
                // "{}"; other values are sent only if non-empty. Example: "[1]" is sent, while
                // "{}" and "" are skipped.
                if ((item.getValue().startsWith("{") && item.getValue().endsWith(
                        "}")) || (item.getValue().startsWith("[") && item.getValue().endsWith("]"))) {
                    if (!item.getValue().equals("{}")) {
                        params.put(item.getKey(), item.getValue());
                    }
                } else {
                    if (!IsNullOrEmpty.isEmpty(item.getValue())) {
                        params.put(item.getKey(), item.getValue());
                    }
                }
            }
        }
        // url starts empty, so the request always goes to baseUri + uri.
        String url = "";
        if (IsNullOrEmpty.isEmpty(url)) {
            url = baseUri + uri;
        } else {
            url = url + uri;
        }

        try {
            networkFactory.start(4098, url, params, callback, fCallback, this);
        } catch (Exception e) {
            // If start itself throws, the dialog is closed and a generic tip toast is shown.
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }
    /**
     * Turns a JSON array of key/value/label/children objects into entities. A missing string
     * becomes "" through optString, and children stays null when it is absent or not an array,
     * which onItemClick treats as a leaf.
     */
    private ArrayList<LinkageEntity> paser(String jsonStr) throws JSONException {
        ArrayList<LinkageEntity> list = new ArrayList<>();
        JSONArray temp = new JSONArray(jsonStr);
        for (int i = 0; i < temp.length(); i++) {
            LinkageEntity entity = new LinkageEntity();
            JSONObject jsonObject = temp.optJSONObject(i);
            String key = jsonObject.optString("key");
            String data = jsonObject.optString("value");
            String label = jsonObject.optString("label");
            JSONArray children = jsonObject.optJSONArray("children");
            entity.setKey(key);
            entity.setValue(data);
            entity.setLabel(label);
            entity.setChildren(children);
            list.add(entity);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tag of the tapped row view is read as the index of the column it belongs to.
        int listViewNumber = (int) view.getTag();
        // A tap in column k removes every column after k, from the last one down so the indices
        // stay valid, together with their recorded choices. Example: with columns 0..3, a tap in
        // column 1 removes 3 then 2, leaving 0 and 1 with conut = 1.
        if(listViewNumber<adapterArrayList.size()){
            for(int j=adapterArrayList.size()-1;j>listViewNumber;j--){
                map.remove(j);
                ll_listScroll.removeViewAt(j);
                adapterArrayList.remove(j);
            }
            conut=listViewNumber;
        }
        // The tapped row is highlighted, and its entity is taken from the adapter's data at the
        // same position.
        ScrollListViewAdapter adapter = adapterArrayList.get(listViewNumber);
        adapter.setSelectItem(i);
        LinkageEntity entity = (LinkageEntity) adapter.getData().get(i);
        JSONArray children = entity.getChildren();
        if (listViewNumber + 1 < adapterArrayList.size()) {
            ScrollListViewAdapter adapter1 = adapterArrayList.get(listViewNumber + 1);
            if (children != null) {
                try {
                    map.remove(listViewNumber);
                    JSONObject jsonObject = toJson(entity);
                    map.put(listViewNumber,jsonObject);
                    adapter1.setData(paser(children.toString()));
                    adapter1.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jsonObject = toJson(entity);
                map.put(listViewNumber,jsonObject);
            }
        } else {
            // An item with children records itself and appends a new third-width column listing
            // them, and conut grows to the new column's index. Example: a tap in column 0 with
            // conut 0 yields column 1 with adapter index 1.
            if (children != null) {
                JSONObject jsonObject = toJson(entity);
                map.put(listViewNumber,jsonObject);
                LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT);
                ListView listView = new ListView(this);
                listView.setLayoutParams(ll_params);
                ll_listScroll.addView(listView);
                ArrayList<LinkageEntity> paser = null;
                try {
                    paser = paser(children.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                conut++;
                ScrollListViewAdapter adapter2 = new ScrollListViewAdapter(this, paser,conut);
                listView.setAdapter(adapter2);
                adapterArrayList.add(adapter2);
                listView.setOnItemClickListener(this);
            } else {
                // A leaf only records its choice; no column is added.
                JSONObject jsonObject = toJson(entity);
                map.put(listViewNumber,jsonObject);
            }
        }
        Log.e("onItemClick", map.toString());
    }
    /**
     * Keeps only key, value and label, so children are left out of the returned choice.
     */
    private  JSONObject toJson(LinkageEntity l){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("key",l.getKey());
            jsonObject.put("value",l.getValue());
            jsonObject.put("label",l.getLabel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Reads map by index 0..size-1, which matches its keys because trimming keeps them contiguous
     * from 0. Example: {0: A, 1: B} gives [A, B], and no taps give [].
     */
    private String mapToJsonArray(){
        JSONArray jsonArray=new JSONArray();
         for(int i=0;i<map.size();i++){
             try {
                 jsonArray.put(i,map.get(i));
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }
        Log.e("mapToJsonArray",jsonArray.toString());
        return jsonArray.toString();
    }
    /**
     * Bound to the looper of the thread that creates the activity. On DATA_SUCCESS it adds the
     * first column from paser, using index conut, which is still 0 because no column existed to
     * tap.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==DATA_SUCCESS){
                LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT);
                ListView listView = new ListView(ScrollListViewActivity.this);
                listView.setLayoutParams(ll_params);
                ll_listScroll.addView(listView);
                ScrollListViewAdapter adapter = new ScrollListViewAdapter(ScrollListViewActivity.this, paser,conut);
                listView.setAdapter(adapter);
                adapterArrayList.add(adapter);
                listView.setOnItemClickListener(ScrollListViewActivity.this);
            }
        }
    };

}
