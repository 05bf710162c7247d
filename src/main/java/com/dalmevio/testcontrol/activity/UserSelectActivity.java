/*
 * Provides a searchable user picker. It loads a department and user directory from the
 * "departmentuser" entry of the "userinfo" preferences, where it is kept as a Java-serialized
 * object turned into a URL-encoded string. initSelectUser flattens the directory into rows that
 * pair each user with a department name, and each keystroke filters those rows by substring into a
 * new adapter. Tapping a row returns the user's name and ids, plus the caller's pass-through
 * extras, under Global.USER_SELECT_RESULT. When nothing usable is cached, getBaseDepartment()
 * supplies the entity, and the list is built only when the handler's message 1 saves that entity
 * and calls initSelectUser.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.UserSelectAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.DepartmentEntity;
import com.dalmevio.testcontrol.entity.DepartmentUserEntity;
import com.dalmevio.testcontrol.entity.UserEntity;
import com.dalmevio.testcontrol.entity.UserSelectEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserSelectActivity extends BaseActivity {
    private String TAG = "UserSelectActivity";
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.et_userfuzzyquery)
    EditText etUserfuzzyquery;
    @InjectView(R.id.lv_userfuzzyquery)
    ListView lvUserfuzzyquery;

    private UserSelectAdapter adapter;
    /**
     * Rows currently shown; item clicks index into this list because each keystroke builds the
     * adapter from it.
     */
    List<UserSelectEntity> newData;
    /**
     * Full flattened user list, or null when it has not been built or the directory has no users.
     */
    List<UserSelectEntity> selectUser;
    /**
     * Extras read in init from the caller and returned unchanged on selection.
     */
    private String Jposition;

    private JSONObject json_category;

    private EallApi api;
    private String Idposition;
    DepartmentUserEntity entity;
    private Handler handler;
    SharedPreferences sharedPreferences;
    /**
     * Holds the URL-encoded serialized directory string read from or written to preferences.
     */
    private String jsonobject;
    private String saveId;
    UrlManager urlManager;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usernameselect);
        ButterKnife.inject(this);
        init();
        // The cached directory is read only after init, so the intent extras are already stored.
        sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        jsonobject = sharedPreferences.getString("departmentuser", null);
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            try {
                entity = deSerialization(jsonobject);
                // On a null result or any deserialization error the entity comes from
                // getBaseDepartment() and selectUser stays unset, so searches show nothing until
                // message 1 arrives.
                if (entity == null) {
                    entity = getBaseDepartment();
                } else {
                    initSelectUser();
                }
            } catch (IOException e) {
                e.printStackTrace();
                entity = getBaseDepartment();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                entity = getBaseDepartment();
            }
        } else {
            entity = getBaseDepartment();
        }

        set_eSearch_TextChanged();
        // The clicked position indexes newData. The selected name is sent under both
        // Global.KEY_USER_SELECT and "username".
        lvUserfuzzyquery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(Global.KEY_USER_SELECT, newData.get(position).getUsername());
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("username", newData.get(position).getUsername());
                intent.putExtra("department_id", newData.get(position).getDepartment_id());
                intent.putExtra("user_id", newData.get(position).getId());
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                setResult(Global.USER_SELECT_RESULT, intent);
                etUserfuzzyquery.clearFocus();
                finish();
            }
        });

        // Message 1 dismisses the dialog, stores the current entity in serialized form, and
        // rebuilds the searchable list from it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dialog.dismiss();
                        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        try {
                            // If serialization fails, the editor is still committed but without a
                            // new "departmentuser" entry.
                            jsonobject = serialize(entity);
                            edit.putString("departmentuser", jsonobject);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        edit.commit();
                        initSelectUser();
                        break;
                }
            }
        };
    }

    private void init() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Idposition = getIntent().getStringExtra("position");
        saveId = getIntent().getStringExtra("userselectId");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        api = new EallApi(this);
    }

    /**
     * Builds one row per user by copying the id, name and department id, then scanning every
     * department whose id equals that department id. The last match sets the department name, and
     * a user with no match keeps no department.
     */
    private void initSelectUser() {
        selectUser = new ArrayList<UserSelectEntity>();
        if (entity.getUser() != null && entity.getUser().size() > 0) {
            for (int i = 0; i < entity.getUser().size(); i++) {
                UserSelectEntity userSelectEntity = new UserSelectEntity();
                userSelectEntity.setId(((UserEntity) entity.getUser().get(i)).getId());
                userSelectEntity.setUsername(((UserEntity) entity.getUser().get(i)).getUsername());
                userSelectEntity.setDepartment_id(((UserEntity) entity.getUser().get(i)).getDepartment_id());
                if (entity.getDepartment() != null && entity.getDepartment().size() > 0) {
                    for (int j = 0; j < entity.getDepartment().size(); j++) {
                        if (((DepartmentEntity) entity.getDepartment().get(j)).getId().equals(((UserEntity) entity.getUser().get(i)).getDepartment_id())) {
                            userSelectEntity.setDepartment(((DepartmentEntity) entity.getDepartment().get(j)).getDepartment());
                        }
                    }
                }
                selectUser.add(userSelectEntity);
            }
        } else {
            selectUser = null;
        }
    }

    private void set_eSearch_TextChanged() {
        etUserfuzzyquery.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change builds a new adapter. Empty text gives an empty list rather than all
                // users.
                String data = etUserfuzzyquery.getText().toString();
                if (data.length() == 0) {
                    newData = new ArrayList<UserSelectEntity>();
                } else {
                    newData = new ArrayList<UserSelectEntity>();
                    newData = getmDataSub(data);
                }
                adapter = new UserSelectAdapter(UserSelectActivity.this, newData);

                lvUserfuzzyquery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Case-sensitive substring match on the username, e.g. query "bc" matches "abcd" but "BC" does
     * not; the matched objects are the same instances held in selectUser.
     */
    private List<UserSelectEntity> getmDataSub(String data) {
        List<UserSelectEntity> mDataSubs = new ArrayList<UserSelectEntity>();
        // no user list loaded yet
        if (selectUser == null) {
            return mDataSubs;
        }
        UserSelectEntity entity;
        for (int i = 0; i < selectUser.size(); i++) {
            entity = new UserSelectEntity();
            if (selectUser.get(i).getUsername().contains(data)) {
                entity = selectUser.get(i);
                mDataSubs.add(entity);
            }
        }
        return mDataSubs;
    }

    //序列化
    public String serialize(DepartmentUserEntity departmentUserEntity) throws IOException {
        // Writes the object with Java serialization, maps the bytes to characters with ISO-8859-1,
        // and URL-encodes the result as UTF-8 so it can be stored as a preference string.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(departmentUserEntity);
        objectOutputStream.flush();
        // ISO-8859-1 maps each byte to one character from U+0000 to U+00FF, so no byte is lost;
        // e.g. byte 0xE9 becomes 'é' and then "%C3%A9".
        String serStr = URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    //反序列化
    public DepartmentUserEntity deSerialization(String str) throws IOException, ClassNotFoundException {
        // Reverses serialize: URL-decoding restores the ISO-8859-1 string, and getBytes with that
        // charset restores the exact bytes for readObject; the cast throws ClassCastException if
        // the stored object is of another type.
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        DepartmentUserEntity departmentUserEntity = (DepartmentUserEntity) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return departmentUserEntity;
    }


}
