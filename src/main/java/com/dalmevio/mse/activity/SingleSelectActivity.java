/*
 * Shows a searchable list of options, lets the user pick one and returns the choice to the caller.
 * The options, the currently selected value, and an id, name and placeHolder to send back all come
 * from the intent. Typing filters the full option list by substring into selectStr and rebuilds
 * the adapter. Tapping a row, or the clear button, sets Global.SINGLE_SELECT_RESULT with value,
 * json and the returned fields, then finishes. Options written as JSON objects come back as their
 * text, plus a JSON string holding only text and value.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.SelectAdapter;
import com.dalmevio.mse.module.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectActivity extends Activity {
    private String TAG = "SingleSelectActivity";
    @BindView(R.id.lv_select)
    ListView lvSingleselect;
    @BindView(R.id.bt_clear)
    Button btClear;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    /**
     * Options currently on screen. Row positions index this list, not intentData.
     */
    private List<String> selectStr = new ArrayList<String>();
    /**
     * Full option list from the 'singleselect' extra. Each filter pass starts again from this
     * list.
     */
    List<String> intentData;
    private SelectAdapter selectAdapter;
    /**
     * Currently selected value from the intent, passed to every adapter that is built.
     */
    private String original;
    private String saveId;
    private String name;
    private String placeHolder;
    @BindView(R.id.searchKeyET)
    EditText searchKeyET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select);
        ButterKnife.bind(this);
        initview();
        // initview must run first because it reads intentData. Copying the list keeps intentData
        // whole while selectStr is filtered.
        selectStr.addAll(intentData);
        selectAdapter = new SelectAdapter(this, selectStr, true, original);
        lvSingleselect.setAdapter(selectAdapter);

        lvSingleselect.setOnItemClickListener((parent, view, position, id) -> {
            String value = selectStr.get(position);
            String json = value;
            // For example, the row {"text":"A","value":"1","other":2} returns value A, and json
            // keeps only the text and value keys.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject jniObj;
                try {
                    jniObj = new JSONObject(value);
                    // getString throws when 'text' is missing. The optString calls on the next
                    // line give empty strings for missing keys instead.
                    value = jniObj.getString("text");
                    json = "{\"text\":\"" + jniObj.optString("text") + "\",\"value\":\"" + jniObj.optString("value") + "\"}";
                } catch (JSONException e) {
                    // A row that looks like JSON but fails to parse returns an empty value and
                    // empty json.
                    value = "";
                    json = "";
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent();
            intent.putExtra("value", value);
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("json", json);
            intent.putExtra("placeHolder", placeHolder);
            SingleSelectActivity.this.setResult(Global.SINGLE_SELECT_RESULT, intent);
            SingleSelectActivity.this.finish();
        });


        btClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                {
                    // Clear returns an empty value and json with the same id, name and
                    // placeHolder, so the caller can reset its field.
                    Intent intent = new Intent();
                    intent.putExtra("value", "");
                    intent.putExtra("json", "");
                    intent.putExtra("id", saveId);
                    intent.putExtra("name", name);
                    intent.putExtra("placeHolder", placeHolder);
                    SingleSelectActivity.this.setResult(Global.SINGLE_SELECT_RESULT, intent);
                    SingleSelectActivity.this.finish();
                }
            }
        });

    }

    /**
     * 初始化布局控件
     */
    private void initview() {

        // All intent extras are read here, before onCreate uses intentData.
        original = getIntent().getStringExtra(Global.KEY_SINGLE_SELECTED);
        intentData = getIntent().getStringArrayListExtra("singleselect");
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");


        llBack.setOnClickListener(v -> finish());
        tvTitle.setText(getResources().getString(R.string.singleselect));
        tvRight.setVisibility(View.GONE);

        searchKeyET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectStr.clear();
                // An empty keyword matches every option, because contains("") is always true.
                // Matching is case-sensitive.
                String keyWord = searchKeyET.getText().toString();

                for (int i = 0; i < intentData.size(); i++) {
                    String filterName = intentData.get(i);

                    if (filterName.contains(keyWord)) {
                        selectStr.add(filterName);
                    }

                }
                // A new adapter is built after each edit instead of updating the old one.
                selectAdapter = new SelectAdapter(SingleSelectActivity.this, selectStr, true, original);
                lvSingleselect.setAdapter(selectAdapter);
            }


        });


    }

}
