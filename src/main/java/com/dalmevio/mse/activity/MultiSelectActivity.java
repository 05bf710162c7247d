/*
 * Lets the user pick several strings from a list handed in through the starting Intent, filter
 * them by a search key and send the chosen ones back as a result. onCreate binds the views, and
 * initview reads the extras and wires the back, confirm and search handlers. The list adapter
 * shows either the full list or the filtered subset. Choices are held in two places: the adapter's
 * selection state, indexed by position, for the rows on screen, and checkedStr for everything
 * chosen so far. syncChecked copies the first into the second and must run before the shown list
 * changes.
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

public class MultiSelectActivity extends Activity {

    private String TAG = "MultiSelectActivity";
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.bt_clear)
    Button btClear;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_select)
    ListView lvSelect;
    /**
     * Full option list from the "multiselect" extra. It is never filtered, and its order sets the
     * order of the returned value.
     */
    private List<String> getData;
    private String defaul = "";
    private String multiselect;
    private String selectall = "";
    /**
     * Rebuilt on each search as the checked items joined by ';', so the new adapter can show them
     * as selected.
     */
    private String original;    //获取的已选项
    private SelectAdapter selectAdapter;
    private String saveId;
    private String name;
    private String placeHolder;
    @BindView(R.id.selectboxll)
    LinearLayout selectboxll;
    /**
     * Items currently shown in the list. Adapter position i matches index i here, and syncChecked
     * relies on that.
     */
    private List<String> selectStr;
    /**
     * Items chosen across all searches, kept even while the current filter hides them.
     */
    private List<String> checkedStr = new ArrayList<>();
    @BindView(R.id.searchKeyET)
    EditText searchKeyET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mul_select);
        ButterKnife.bind(this);

        // initview must run first, because it fills getData and original, and the adapter
        // constructor takes both.
        initview();
        selectAdapter = new SelectAdapter(MultiSelectActivity.this, getData, false, original);
        lvSelect.setAdapter(selectAdapter);

        //清空按钮
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getData.size(); i++) {
                    original = "";
                    selectAdapter.clearAll();
                }
                // checkedStr must be cleared as well, because syncChecked never removes items that
                // the current filter hides.
                checkedStr.clear();
            }
        });

    }

    private void initview() {
        getData = getIntent().getStringArrayListExtra("multiselect");
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        selectStr = new ArrayList<>();
        // The "multiselect" extra must be present, since ArrayList.addAll(null) throws
        // NullPointerException. Starting selectStr as a full copy keeps its indices aligned with
        // the first adapter, which is built from getData.
        selectStr.addAll(getData);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText(getResources().getString(R.string.multiselect));
        tvRight.setText(getResources().getString(R.string.confirm));


        original = getIntent().getStringExtra(Global.KEY_MULTI_SELECTED);

        //确定按钮
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                multiselect = "";
                // Syncing first picks up rows ticked or unticked on screen since the last search.
                syncChecked();
                // Walking getData rather than checkedStr returns items in list order. With getData
                // [A, B, C] and C then A checked, multiselect becomes "A;C;".
                for (int i = 0; i < getData.size(); i++) {
                    if (checkedStr.contains(getData.get(i))) {
                        multiselect = multiselect + getData.get(i) + ";";
                    }
                }
                // value keeps the trailing ';' ("A;C;"), while json gets it stripped below
                // ("A;C"); with nothing checked, both are empty.
                String value = multiselect;
                if (multiselect.endsWith(";")) {
                    multiselect = multiselect.substring(0, multiselect.length() - 1);
                }

                //回传数据
                Intent intent = new Intent();
                intent.putExtra("value", value);
                intent.putExtra("json", multiselect);
                intent.putExtra("id", saveId);
                intent.putExtra("name", name);
                intent.putExtra("placeHolder", placeHolder);
                //设置返回数据
                MultiSelectActivity.this.setResult(Global.MULTI_SELECT_RESULT, intent);
                //关闭Activity
                MultiSelectActivity.this.finish();
            }
        });


        //搜索
        searchKeyET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Must run before selectStr is cleared, since it reads the adapter state by
                // position against the list still on screen.
                syncChecked();
                original = "";
                // checkedStr is re-joined with a trailing ';' each time, so [A, C] gives "A;C;".
                // It is passed to the new adapter so earlier picks stay marked.
                for (String item : checkedStr) {
                    original = original + item + ";";
                }
                selectStr.clear();
                String searchkey = searchKeyET.getText().toString();

                for (int i = 0; i < getData.size(); i++) {
                    String data = getData.get(i);
                    // Case-sensitive substring match; an empty key matches every item and restores
                    // the full list.
                    if (data.contains(searchkey)) {
                        selectStr.add(data);
                    }
                }
                // A fresh adapter is built for every text change instead of updating the old one,
                // so the position-indexed selection matches the new list.
                selectAdapter = new SelectAdapter(MultiSelectActivity.this, selectStr, false, original);
                lvSelect.setAdapter(selectAdapter);
            }
        });
    }

    /**
     * Copies the on-screen selection into checkedStr. Selected rows are added once, unselected
     * rows are removed, and items not currently shown are left as they are. For example,
     * checkedStr [A] with B shown and selected becomes [A, B].
     */
    private void syncChecked() {
        for (int i = 0; i < selectStr.size(); i++) {
            String item = selectStr.get(i);
            // Selection state is read through SelectAdapter statically rather than through
            // selectAdapter. It is looked up by position i, which must refer to the same item as
            // selectStr.get(i).
            if (SelectAdapter.getIsSelected().get(i)) {
                if (!checkedStr.contains(item)) {
                    checkedStr.add(item);
                }
            } else {
                checkedStr.remove(item);
            }
        }
    }



}
