/*
 * Lets the user pick a department and returns it to the caller with result code
 * Global.DEPARTMENT_SELECT_RESULT. Department data comes from a cached "userinfo" JSON string, not
 * from the network. The first level lists departments whose pid equals the user's
 * department_start, shown by DepartmentAdapter inside llContainer. Typing switches to a flat
 * substring search over all departments. Tapping a search hit returns it directly. The confirm
 * button returns the choice that DepartmentAdapter holds in its static fields. Both paths echo
 * back the id, name and placeHolder extras that the caller passed in.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.DepartmentAdapter;
import com.dalmevio.mse.adapter.DepartmentSearchAdapter;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.DepartmentEntity;
import com.dalmevio.mse.entity.DepartmentUserEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 部门选择的UI界面
 */

public class DepartmentActivity extends BaseActivity {

    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_searchresult)
    ListView lvSearchresult;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_baseview)
    LinearLayout llBaseview;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_department)
    TextView tvDepartment;

    /**
     * Screen width in pixels, handed to DepartmentAdapter.
     */
    private int width;
    private String jsonobject;
    UrlManager urlManager;
    private String saveId;
    List<DepartmentEntity> entities;
    List<DepartmentEntity> newEntities;
    /**
     * Parsed cached user data; null when no "userinfo" entry is stored, in which case no list is
     * built.
     */
    DepartmentUserEntity entity;
    DepartmentAdapter oneAdapter;
    DepartmentSearchAdapter searchAdapter;
    List<String> displayList;

    private String TAG = "DepartmentActivity";
    private String name;
    private String placeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_department);
        ButterKnife.bind(this);
        // Must run before initAdapter, which reads the width and displayList that initView sets.
        initView();
        SharedPreferences sp = getSharedPreferences(Utils
                .dealBaseUri(baseUriA), 0);
        // Preferences file is chosen by the processed base URI, so each server base keeps its own
        // cached user data.
        jsonobject = sp.getString("userinfo", null);
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            entity = (DepartmentUserEntity) JSON.parseObject(jsonobject,
                    DepartmentUserEntity.class);
            if (entity != null) {
                initAdapter();
            }
        }
        lvSearchresult.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
            // newEntities is the list behind searchAdapter, so the tapped position maps straight
            // to the matching department.
            String department = newEntities.get(position).getDepartment();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("department_id", newEntities.get(position)
                        .getId());
                jsonObject.put("department", department);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("json", jsonObject.toString());
            intent.putExtra("value", department);
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.DEPARTMENT_SELECT_RESULT, intent);
            finish();
        });
    }

    private void initAdapter() {
        // Keeps the full department list for the search filter; the loop below picks only
        // first-level entries from it.
        entities = entity.getDepartment();
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_lvbase, null);
        ListView lv_base = (ListView) view.findViewById(R.id.lv_base);
        List<DepartmentEntity> newentity = new ArrayList<DepartmentEntity>();
        // Keeps entries whose pid equals department_start; for example, with department_start "5"
        // only departments with pid "5" appear at this level.
        for (int i = 0; i < entities.size(); i++) {
            if ((entities.get(i).getPid()).equals(entity
                    .getDepartment_start())) {
                newentity.add(entities.get(i));
            }
        }
        oneAdapter = new DepartmentAdapter(this, newentity, view, width, tvDepartment, "", jsonobject, scrollView, displayList, 0);
        // Static selection fields outlive any one screen, so they are cleared here; confirming
        // without a pick then returns empty id and name.
        DepartmentAdapter.department_id = "";
        DepartmentAdapter.adapter_value = "";
        lv_base.setAdapter(oneAdapter);
        // Index 0 places this first-level list at the front of the container.
        llContainer.addView(view, 0);
    }

    private void initView() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        tvRight.setOnClickListener((v) -> {
            // Reads the selection from DepartmentAdapter's static fields rather than from this
            // activity.
            String department = DepartmentAdapter.adapter_value;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("department_id", DepartmentAdapter.department_id);
                jsonObject.put("department", department);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("json", jsonObject.toString());
            intent.putExtra("value", department);
            // Request extras are returned unchanged so the caller can tell which field this pick
            // belongs to.
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.DEPARTMENT_SELECT_RESULT, intent);
            finish();
        });
        llBack.setOnClickListener((v) -> {
            finish();
        });
        urlManager = new UrlManager(this);
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        tvDepartment.setVisibility(View.GONE);
        etSearch.addTextChangedListener(watcher);
        // Puts the cursor after any existing text.
        etSearch.setSelection(etSearch.getText().length());
        displayList = new ArrayList<String>();
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty text shows search results and hides the level view; clearing the text
            // restores the level view.
            int lenght = etSearch.getText().length();
            if (lenght > 0) {
                llSearch.setVisibility(View.VISIBLE);
                llBaseview.setVisibility(View.GONE);
                newEntities = new ArrayList<DepartmentEntity>();
                String entity_str = etSearch.getText().toString();
                // no saved department list means no matches
                for (int i = 0; entities != null && i < entities.size(); i++) {
                    // Matching is a case-sensitive substring test; "Sales" matches "Sales East"
                    // but not "sales team". Matches are copied with only id, pid and department
                    // set.
                    if (entities.get(i).getDepartment().contains(entity_str)) {
                        DepartmentEntity et = new DepartmentEntity();
                        et.setId(entities.get(i).getId());
                        et.setPid(entities.get(i).getPid());
                        et.setDepartment(entities.get(i).getDepartment());
                        newEntities.add(et);
                    }
                }
                if (newEntities != null && newEntities.size() > 0) {
                    searchAdapter = new DepartmentSearchAdapter(DepartmentActivity.this,
                            newEntities);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // With no hits an empty adapter is set, so stale results from earlier text
                    // disappear.
                    newEntities = new ArrayList<>();
                    searchAdapter = new DepartmentSearchAdapter(DepartmentActivity.this,
                            newEntities);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                llSearch.setVisibility(View.GONE);
                llBaseview.setVisibility(View.VISIBLE);
            }
        }
    };


}
