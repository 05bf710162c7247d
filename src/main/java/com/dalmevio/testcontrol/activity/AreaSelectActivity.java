/*
 * Lets the user pick areas from a district tree, which comes from a cache or from
 * getBaseCommunity, and returns the choice to the calling screen. onCreate first reads the intent
 * options through initView. It then tries to restore a serialized DistrictEntity from the
 * "district" SharedPreferences entry: when that works, initAdapter builds the lists at once;
 * otherwise getBaseCommunity supplies the entity. A Handler message with what 1 writes the current
 * entity back to the cache and builds the lists, while what 0 shows a failure toast. The confirm
 * button joins the selected strings and finishes, sending them back with the values received at
 * start.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.AreaAdapter;
import com.dalmevio.testcontrol.adapter.CommunityAdapter;
import com.dalmevio.testcontrol.adapter.RegionAdapter;
import com.dalmevio.testcontrol.adapter.SelectedAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.CommunityEntity;
import com.dalmevio.testcontrol.entity.DistrictEntity;
import com.dalmevio.testcontrol.entity.RegionEntity;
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

public class AreaSelectActivity extends BaseActivity {
    private String TAG = "AreaSelectActivity";
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.tv_selected)
    TextView tvSelected;

    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.lv_one)
    ListView lvOne;
    @InjectView(R.id.lv_two)
    ListView lvTwo;
    @InjectView(R.id.lv_three)
    ListView lvThree;
    @InjectView(R.id.lv_selected)
    ListView lvSelected;
    @InjectView(R.id.ll_selected)
    LinearLayout llSelected;

    AreaAdapter areaAdapter;
    RegionAdapter regionAdapter;
    CommunityAdapter communityAdapter;
    DistrictEntity entity;
    List<RegionEntity> regionEntity;
    List<CommunityEntity> communityEntity;
    EallApi api;
    UrlManager urlManager;
    Handler handler = new Handler();
    SelectedAdapter selectedAdapter;
    /**
     * True when the caller asked for single selection; the bottom selected list and the confirm
     * button are then hidden.
     */
    private boolean isSingle;
    /**
     * The same list instance is given to both SelectedAdapter and AreaAdapter; it stays null until
     * initAdapter runs.
     */
    List<String> selectedData;

    private String strResult;
    /**
     * Idposition, Jposition, saveId and name are read from the launching intent in initView,
     * handed to the adapters, and put back unchanged into the result intent.
     */
    private String Idposition;
    private String Jposition;
    private String saveId;
    private String name;
    /**
     * Controls whether the third list is shown; initView sets it to false just before testing it,
     * so lvThree ends up hidden.
     */
    private boolean ifCommunity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_areaselect);
        ButterKnife.inject(this);
        initView();
        SharedPreferences sp = getSharedPreferences("district", Context.MODE_PRIVATE);
        // Null when nothing has been cached yet, which sends control to getBaseCommunity below.
        String jsonobject = sp.getString("district", null);
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            try {
                entity = deSerialization(jsonobject);
                // A cached value that deserializes to null is treated like a missing cache.
                if (entity == null) {
                    entity = getBaseCommunity();
                } else {
                    initAdapter();
                }
            } catch (IOException e) {
                // A cache that cannot be read or whose class cannot be resolved falls back to
                // getBaseCommunity, just like an empty one.
                e.printStackTrace();
                entity = getBaseCommunity();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                entity = getBaseCommunity();
            }
        } else {
            entity = getBaseCommunity();
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on each click so repeated confirms do not accumulate; every item is
                // followed by ";", so ["A","B"] gives "A;B;" and no selection gives "".
                strResult = "";
                // selectedData is still null if initAdapter has not run, and the result is then an
                // empty string.
                if (selectedData != null) {
                    for (int i = 0; i < selectedData.size(); i++) {

                        strResult = strResult + selectedData.get(i) + ";";
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(Global.KEY_AREA_SELECT, strResult);
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                // The result code is Global.AREA_SELECT_RESULT, so the caller must check for that
                // value.
                setResult(Global.AREA_SELECT_RESULT, intent);
                finish();
            }
        });
        // Replaces the Handler created at the field declaration, so only this instance handles the
        // cases below.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(AreaSelectActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:

                        // Caches the entity in serialized form so a later launch can restore it
                        // without calling getBaseCommunity.
                        SharedPreferences sp = getSharedPreferences("district", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        try {
                            edit.putString("district", serialize(entity));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        edit.commit();
                        initAdapter();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    private void initAdapter() {
        //底部Adapter
        selectedData = new ArrayList<String>();
        // Built before AreaAdapter because AreaAdapter takes it as a constructor argument.
        selectedAdapter = new SelectedAdapter(this, selectedData, areaAdapter, regionAdapter, communityAdapter, entity
                , Idposition, saveId, ifCommunity, Jposition);
        lvSelected.setAdapter(selectedAdapter);
        //顶部Adapter
        areaAdapter = new AreaAdapter(this, entity.getData(),
                lvTwo, lvThree, selectedData, selectedAdapter, isSingle, Idposition, saveId, ifCommunity, tvSelected, Jposition);
        lvOne.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
    }


    private void initView() {
        // The KEY_AREA_SELECT extra picks the mode: the value KEY_AREA_SELECT means multi-select,
        // KEY_AREA_SINGLE_SELECT means single, and any other value leaves isSingle false.
        if (getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SELECT)) {

            isSingle = false;
        } else if (getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SINGLE_SELECT)) {

            isSingle = true;

        }
        Idposition = getIntent().getStringExtra("position");
        saveId = getIntent().getStringExtra("areaselectId");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        ifCommunity = false;
        if (ifCommunity) {

            lvThree.setVisibility(View.VISIBLE);
        } else {
            lvThree.setVisibility(View.GONE);
        }
        // Single mode also hides the confirm button, so the click handler set in onCreate cannot
        // be reached in that mode.
        if (isSingle) {
            llSelected.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.areasingleselect));
        } else {
            tvTitle.setText(getResources().getString(R.string.areaselect));
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvRight.setText(getResources().getString(R.string.confirm));
    }

    private String serialize(DistrictEntity districtEntity) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        objectOutputStream.writeObject(districtEntity);
        objectOutputStream.flush();
        // ISO-8859-1 maps each byte to the char with the same code, so no byte is lost;
        // URL-encoding then gives a plain string for SharedPreferences. For example, byte 0xE9
        // becomes char U+00E9, which is encoded as "%C3%A9".
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = URLEncoder.encode(serStr, "UTF-8");

        objectOutputStream.close();
        byteArrayOutputStream.close();

        return serStr;

    }

    private DistrictEntity deSerialization(String str) throws IOException,
            ClassNotFoundException {

        // Reverses serialize: URL-decoding restores the ISO-8859-1 string, and getBytes with that
        // charset gives back the original bytes exactly.
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        // readObject needs a DistrictEntity class that can read the cached bytes; otherwise it
        // throws, and onCreate falls back to getBaseCommunity.
        DistrictEntity districtEntity = (DistrictEntity) objectInputStream
                .readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return districtEntity;

    }


}
