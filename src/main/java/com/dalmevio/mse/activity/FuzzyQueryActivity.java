/*
 * Lets the user type a text and pair it with one of the keys passed in the "fuzzyQueryData" extra.
 * initView reads the intent, and its "flag" extra picks one of two modes. In action mode, tapping
 * a key sends a keyword/field JSON through ActionUtil. Otherwise, tapping a key returns the pair
 * to the caller with result code Global.FUZZY_QUERY_RESULT and finishes the activity. The cancel
 * button returns empty "json" and "value" the same way. A text watcher rebuilds the list adapter
 * on every edit and hides the list while the field is empty.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.FuzzyQueryAdapter;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模糊搜索页
 */
public class FuzzyQueryActivity extends BaseActivity {

    /**
     * Tapped row positions index straight into this list, which stays null if the caller sent no
     * "fuzzyQueryData" extra.
     */
    List<String> getQueryKey;

    @BindView(R.id.et_fuzzyquery)
    EditText etFuzzyquery;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.lv_query)
    ListView lvQuery;

    private String saveId;
    private String name;
    private String placeHolder;
    private String filed;
    private boolean flag = false; //true为调用接口ActionUtil发送请求 false为返回模糊搜索字段
    private ActionEntity actionEntity;
    /**
     * Name of the request parameter that carries the keyword/field JSON in action mode.
     */
    private String param_name;
    FuzzyQueryAdapter adapter;
    /**
     * Holds the caller's "Jposition" extra, which is echoed back only when isSearch is true.
     */
    private String position;
    private boolean isSearch = false;
    private boolean isSearchFuzzy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuzzyquery);
        ButterKnife.bind(this);
        // initView sets the prefilled text before the watcher is attached, so the prefill itself
        // builds no adapter; the list appears only after the first edit.
        initView();
        etFuzzyquery.addTextChangedListener(watcher);
        // Places the cursor after any prefilled text.
        etFuzzyquery.setSelection(etFuzzyquery.getText().length());
        lvQuery.setOnItemClickListener(((parent, view, position, id) -> {
            if (flag) {
                if (actionEntity != null) {
                    Map<String, String> params = new HashMap<>();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // JSONObject escapes the values. For example, key "name" with typed text
                        // "ab" gives {"keyword":"name","field":"ab"}.
                        jsonObject.put("keyword", getQueryKey.get(position));
                        jsonObject.put("field", etFuzzyquery.getText().toString());
                        params.put(param_name, jsonObject.toString());
                        // The request is handed to ActionUtil under param_name, and this activity
                        // stays open afterwards.
                        ActionUtil actionUtil = new ActionUtil(FuzzyQueryActivity.this, actionEntity, lvQuery, null, params, null);
                        actionUtil.ActionClick();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                // Key "name" with typed text "ab" gives value "name:ab" and json
                // {"keyword":"name","field":"ab"}, built by string concatenation.
                String value = getQueryKey.get(position) + ":" + etFuzzyquery.getText().toString();
                String json = "{\"keyword\":\"" + getQueryKey.get(position) + "\",\"field\":\"" + etFuzzyquery.getText().toString() + "\"}";
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("value", value);
                intent.putExtra("id", saveId);
                intent.putExtra("name", name);
                intent.putExtra("placeHolder", placeHolder);
                // Only search callers get isSearchFuzzy and position back with the result.
                if (isSearch) {
                    intent.putExtra("isSearch", true);
                    intent.putExtra("isSearchFuzzy", isSearchFuzzy);
                    intent.putExtra("position", FuzzyQueryActivity.this.position);
                } else {
                    intent.putExtra("isSearch", false);
                }
                setResult(Global.FUZZY_QUERY_RESULT, intent);
                finish();
            }
        }));

        // Cancel uses the same result code as a pick, so callers can tell it apart only by the
        // empty "json" and "value".
        llCancel.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("json", "");
            intent.putExtra("value", "");
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            if (isSearch) {
                intent.putExtra("isSearch", true);
                intent.putExtra("isSearchFuzzy", isSearchFuzzy);
                // The lambda has no position parameter here, so this is the "Jposition" field.
                intent.putExtra("position", position);
            } else {
                intent.putExtra("isSearch", false);
                intent.putExtra("isSearchFuzzy", isSearchFuzzy);

            }

            setResult(Global.FUZZY_QUERY_RESULT, intent);
            finish();
        });
    }

    /**
     * All three callbacks run the same refresh. In beforeTextChanged the field still holds the old
     * text, so only the later callbacks build the list from the new text, and each edit creates up
     * to three adapters.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (etFuzzyquery.getText().toString().length() == 0) {
                lvQuery.setVisibility(View.GONE);

            } else {
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etFuzzyquery.getText().toString().length() == 0) {
                lvQuery.setVisibility(View.GONE);

            } else {
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (etFuzzyquery.getText().toString().length() == 0) {
                lvQuery.setVisibility(View.GONE);

            } else {
                lvQuery.setVisibility(View.VISIBLE);

                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        }
    };

    private void initView() {
        // Returns null when the extra is absent, and every later getQueryKey.get then throws.
        getQueryKey = getIntent().getStringArrayListExtra("fuzzyQueryData");
        flag = getIntent().getBooleanExtra("flag", false);

        // Only the fields of the chosen mode are read; the rest keep null or false.
        if (flag) {
            actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
            param_name = getIntent().getStringExtra("param_name");

        } else {
            isSearch = getIntent().getBooleanExtra("isSearch", false);
            isSearchFuzzy = getIntent().getBooleanExtra("isSearchFuzzy", false);
            saveId = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            filed = getIntent().getStringExtra("filed");
            position = getIntent().getStringExtra("Jposition");
            placeHolder = getIntent().getStringExtra("placeHolder");
        }


        // Prefills the search box with the caller's "filed" value, which is read only in
        // non-action mode.
        if (!IsNullOrEmpty.isEmpty(filed)) {
            etFuzzyquery.setText(filed);
        }

    }

}
