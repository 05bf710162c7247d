/*
 * Shows a list of query keys passed in by the launching intent and rebuilds it as the user types
 * into the search box. initView reads the intent once in onCreate, before the text watcher and
 * item listener are attached. The boolean "flag" extra picks one of two modes. When it is set,
 * tapping an item runs the passed ActionEntity with a JSON keyword/field parameter. Otherwise
 * tapping returns the chosen key, the typed text and the caller's id extras as a result and closes
 * the screen.
 */
package com.dalmevio.testcontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.FuzzyQueryAdapter;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.ActionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模糊查询结果展示Activity
 */
public class FuzzyQueryActivity extends Activity {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.lv_query)
    ListView lvQuery;
    /**
     * Candidate keys from the "fuzzyQueryData" extra; a tapped row's position is used directly as
     * an index into this list.
     */
    List<String> getQueryKey;
    FuzzyQueryAdapter adapter;
    @InjectView(R.id.et_fuzzyquery)
    EditText etFuzzyquery;
    private String saveId;
    private String Idposition;
    private String Jposition;
    private String name;
    private Handler handler;
    private ActionEntity actionEntity;
    private String param_name;
    private String TAG = "FuzzyQueryActivity";
    /**
     * Mode switch read from the "flag" extra, false when the extra is absent; it is assigned only
     * in initView.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuzzyquery);
        // Must follow setContentView so the views exist, and precede initView and the listeners,
        // which all dereference the injected fields.
        ButterKnife.inject(this);
        initView();
        etFuzzyquery.addTextChangedListener(watcher);
        lvQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag) {
                    if (null != actionEntity) {
                        // Builds the parameter by string concatenation, e.g. key "name" and typed
                        // text "ab" give {"keyword":"name","field":"ab"}.
                        String str_param = "{" + "\"" + "keyword" + "\"" + ":" + "\"" + getQueryKey.get(position) + "\"" + "," + "\"" + "field" + "\"" + ":" + "\"" + etFuzzyquery.getText().toString() + "\"" + "}";
                        try {
                            Map<String, String> map =
                                    new HashMap<String, String>();

                            // The URL-encoded JSON is stored under the key taken from the
                            // "param_name" extra. Java platforms must support UTF-8, so the catch
                            // below is not expected to run.
                            map.put(param_name, URLEncoder.encode(str_param, "UTF-8"));
                            // ActionUtil gets the entity, this map and the activity's handler
                            // field, and ActionClick runs the action; in this mode the screen
                            // stays open.
                            ActionUtil actionUtil = new ActionUtil(FuzzyQueryActivity.this, actionEntity, lvQuery, handler, null, map, null);
                            actionUtil.ActionClick();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Besides the chosen key and the typed text, the id extras read in initView
                    // are sent back unchanged, and they are null if the caller did not supply
                    // them.
                    Intent intent = new Intent();
                    intent.putExtra(Global.KEY_FUZZY_QUERY, getQueryKey.get(position));
                    intent.putExtra(Global.KEY_FUZZY_QUERY_VALUE, etFuzzyquery.getText().toString());
                    intent.putExtra("saveId", saveId);
                    intent.putExtra("position", Idposition);
                    intent.putExtra("Jposition", Jposition);
                    intent.putExtra("name", name);

                    // The caller receives this intent with result code Global.FUZZY_QUERY_RESULT
                    // only if it started this screen for a result.
                    setResult(Global.FUZZY_QUERY_RESULT, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 输入框输入文字的监听
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box hides the list. Otherwise a fresh adapter is built from the full key
            // list and the current text, then set on the list.
            if (etFuzzyquery.getText().toString().length()==0){
                lvQuery.setVisibility(View.GONE);
            }else{
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Runs before the edit is applied, so the text read here is still the old value.
            // afterTextChanged then rebuilds the list from the new text.
            if (etFuzzyquery.getText().toString().length()==0){
                lvQuery.setVisibility(View.GONE);
            }else{
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Runs last for each edit, so the list shown is the one built from the final text.
            if (etFuzzyquery.getText().toString().length()==0){
                lvQuery.setVisibility(View.GONE);
            }else{
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 初始化视图
     */
    private void initView() {
        Log.i(TAG, "");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once, before any listener can fire. A missing "flag" extra gives false, which
        // selects the return-a-result mode.
        getQueryKey = getIntent().getStringArrayListExtra("fuzzyQueryData");
        flag = getIntent().getBooleanExtra("flag", false);
        // Only the extras for the chosen mode are loaded, and the other mode's fields stay null.
        if (flag) {
            actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
            param_name = getIntent().getStringExtra("param_name");
        } else {
            saveId = getIntent().getStringExtra("fuzzyQueryId");
            Idposition = getIntent().getStringExtra("position");
            Jposition = getIntent().getStringExtra("Jposition");
            name = getIntent().getStringExtra("name");

        }

    }
}
