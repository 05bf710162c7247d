/*
 * Lets the user pick one person by typing part of a name, then returns the choice to the calling
 * screen. On creation it reads the caller's id, name and placeholder extras. It then loads a
 * department-and-user record from shared preferences, or from getBaseDepartment when none is
 * stored, and flattens it into a list of users, each tagged with its department name. Every edit
 * of the search box rebuilds the shown list from that flattened list. A row tap and the cancel
 * button both finish with Global.USER_SELECT_RESULT, echoing the caller's extras plus a JSON
 * string of department_id, user_id and username.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.UserSelectAdapter;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.DepartmentEntity;
import com.dalmevio.mse.entity.DepartmentUserEntity;
import com.dalmevio.mse.entity.UserEntity;
import com.dalmevio.mse.entity.UserSelectEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSelectActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_userfuzzyquery)
    EditText etUserfuzzyquery;
    @BindView(R.id.lv_userfuzzyquery)
    ListView lvUserfuzzyquery;
    private UserSelectAdapter adapter;

    /**
     * Rows currently on screen; the row click handler indexes into this list by position, so it
     * must be the same list handed to the adapter.
     */
    List<UserSelectEntity> newData;//过滤后的数据
    private String TAG = "UserSelectActivity";
    DepartmentUserEntity entity;
    SharedPreferences sharedPreferences;
    private String jsonobject;
    UrlManager urlManager;
    /**
     * Stays null when the record has no users; getmDataSub then returns an empty list.
     */
    List<UserSelectEntity> selectUser;//姓名筛选数据
    private String saveId;
    private String Jposition;
    private String Idposition;
    private String name;
    private JSONObject json_category;
    private String placeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usernameselect);
        ButterKnife.bind(this);
        init();
        // The preferences file is named from the base URI through Utils.dealBaseUri, so the stored
        // "userinfo" is read per base URI.
        sharedPreferences = getSharedPreferences(Utils.dealBaseUri(baseUriA), 0);
        jsonobject = sharedPreferences.getString("userinfo", null);
        // If getBaseDepartment also yields null, selectUser is never built and every search shows
        // no rows.
        if (IsNullOrEmpty.isEmpty(jsonobject)) {
            entity = getBaseDepartment();
            if (entity != null) {
                initSelectUser();
            }
        } else {
            entity = JSON.parseObject(jsonobject, DepartmentUserEntity.class);
            if (entity != null) {
                initSelectUser();
            }

        }
        set_eSearch_TextChanged();
        // No adapter is set until the first text change, so rows can only be tapped after the user
        // has typed a query.
        lvUserfuzzyquery.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent();
            intent.putExtra("value", newData.get(i).getUsername());
            intent.putExtra("id", saveId);
            intent.putExtra("placeHolder", placeHolder);
            JSONObject json_category = new JSONObject();
            try {
                json_category.put("department_id", newData.get(i).getDepartment_id());
                json_category.put("user_id", newData.get(i).getId());
                json_category.put("username", newData.get(i).getUsername());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("json", json_category.toString());
            intent.putExtra("name", name);
            setResult(Global.USER_SELECT_RESULT, intent);
            etUserfuzzyquery.clearFocus();
            finish();
        });
        // Cancel uses the same result code as a pick, but sends empty strings for value and for
        // every JSON field, so the caller tells them apart by content.
        tvCancel.setOnClickListener(v1 -> {
            Intent intent = new Intent();
            intent.putExtra("value", "");
            JSONObject json_category = new JSONObject();
            try {
                json_category.put("department_id", "");
                json_category.put("user_id", "");
                json_category.put("username", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("json", json_category.toString());
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.USER_SELECT_RESULT, intent);
            etUserfuzzyquery.clearFocus();
            finish();
        });
    }

    private void init() {
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
    }

    /**
     * 处理姓名筛选数据
     */
    private void initSelectUser() {
        // Builds one entry per user; the department name comes from the department whose id equals
        // the user's department_id. If several match, the last one wins; if none match, the name
        // stays unset. Example: a user with department_id "3", among departments "1" and "3", gets
        // the name of department "3".
        selectUser = new ArrayList<>();
        if (entity.getUser() != null && entity.getUser().size() > 0) {
            for (int i = 0; i < entity.getUser().size(); i++) {
                UserSelectEntity userSelectEntity = new UserSelectEntity();
                userSelectEntity.setId(entity.getUser().get(i).getId());
                userSelectEntity.setUsername(entity.getUser().get(i).getUsername());
                userSelectEntity.setDepartment_id(entity.getUser().get(i).getDepartment_id());
                if (entity.getDepartment() != null && entity.getDepartment().size() > 0) {
                    for (int m = 0; m < entity.getDepartment().size(); m++) {
                        if (entity.getDepartment().get(m).getId().equals(entity.getUser().get(i).getDepartment_id())) {
                            userSelectEntity.setDepartment(entity.getDepartment().get(m).getDepartment());
                        }
                    }
                }
                selectUser.add(userSelectEntity);
            }
        } else {
            // Replaces the list built above with null, so an empty user list is treated like a
            // missing one.
            selectUser = null;
        }

    }
    /**
     * 输入关键字实时更新数据
     */

    private void set_eSearch_TextChanged() {
        etUserfuzzyquery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempName = etUserfuzzyquery.getText().toString();
                // An empty query clears the list instead of showing all users.
                if (tempName.length() == 0) {
                    newData = new ArrayList<UserSelectEntity>();
                } else {
                    newData = new ArrayList<UserSelectEntity>();
                    newData = getmDataSub(tempName);
                }
                // A fresh adapter is set on every edit, replacing the previous one together with
                // its rows.
                adapter = new UserSelectAdapter(UserSelectActivity.this, newData);
                lvUserfuzzyquery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        });

    }

    //动态替换数据
    private List<UserSelectEntity> getmDataSub(String searchStr) {
        // Keeps users in their original order and compares with a case-sensitive substring test:
        // the query "an" matches "Dan" but not "Anna".
        List<UserSelectEntity> mdatas = new ArrayList<UserSelectEntity>();
        if (selectUser == null) {
            return mdatas;
        }
        UserSelectEntity entity;
        for (int i = 0; i < selectUser.size(); i++) {

            entity = new UserSelectEntity();
            if (selectUser.get(i).getUsername().contains(searchStr)) {
                mdatas.add(selectUser.get(i));
            }
        }
        return mdatas;
    }
}
