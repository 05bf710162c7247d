/*
 * Lets the user pick areas from a district list cached in SharedPreferences, then returns the
 * choice to the calling screen. onCreate first reads the mode and caller data from the intent. It
 * then parses the cached JSON into a DistrictEntity and, only when that has at least one entry,
 * builds the adapters. AreaAdapter drives lvOne and, through the references it receives, lvTwo,
 * lvThree, tvSelected and the shared selectedData list that SelectedAdapter shows. The confirm
 * button joins selectedData and sends it back with the caller's id, name and placeHolder under
 * Global.AREA_SELECT_RESULT.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.AreaAdapter;
import com.dalmevio.mse.adapter.CommunityAdapter;
import com.dalmevio.mse.adapter.RegionAdapter;
import com.dalmevio.mse.adapter.SelectedAdapter;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.CommunityEntity;
import com.dalmevio.mse.entity.DistrictEntity;
import com.dalmevio.mse.entity.RegionEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseActivity {
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_one)
    ListView lvOne;
    @BindView(R.id.lv_two)
    ListView lvTwo;
    @BindView(R.id.lv_three)
    ListView lvThree;
    @BindView(R.id.lv_selected)
    ListView lvSelected;
    @BindView(R.id.ll_selected)
    LinearLayout llSelected;
    @BindView(R.id.tv_selected)
    TextView tvSelected;

    private boolean isSingle;
    private String TAG = "AreaSelectActivity";
    DistrictEntity entity;
    RegionAdapter regionAdapter;
    AreaAdapter areaAdapter;
    CommunityAdapter communityAdapter;
    SelectedAdapter selectedAdapter;
    List<String> selectedData;
    List<RegionEntity> regionEntity;
    List<CommunityEntity> communityEntity;
    UrlManager urlManager;
    private String strResult, saveId;
    private boolean ifCommunity;
    private String name, placeHolder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_areaselect);
        ButterKnife.bind(this);
        initView();
        // The preferences file name comes from baseUriA after Utils.dealBaseUri; the "district"
        // key holds the JSON parsed into DistrictEntity.
        SharedPreferences sp = getSharedPreferences(Utils.dealBaseUri(baseUriA), MODE_PRIVATE);
        String strSp = sp.getString("district", null);
        if (!IsNullOrEmpty.isEmpty(strSp)) {
            entity = JSON.parseObject(strSp, DistrictEntity.class);
        }
        // Without usable cached data no adapter is created and selectedData stays null, which the
        // confirm handler tolerates by returning an empty value.
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            initAdapter();
        }
        tvRight.setOnClickListener(v -> {
            // The result is rebuilt on every click, and each entry gets a trailing ';', e.g.
            // entries "A" and "B" give "A;B;".
            strResult = "";
            if (selectedData != null) {
                for (int i = 0; i < selectedData.size(); i++) {
                    strResult = strResult + selectedData.get(i) + ";";
                }
            }
            Intent intent = new Intent();
            intent.putExtra("value", strResult);
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.AREA_SELECT_RESULT, intent);
            finish();
        });
    }


    /**
     * @Description 初始化并设置区域适配器
     */
    private void initAdapter() {
        // A fresh list is created here and the same reference is handed to both SelectedAdapter
        // and AreaAdapter, so additions made through one are seen by the other.
        selectedData = new ArrayList<>();
        selectedAdapter = new SelectedAdapter(this, selectedData, areaAdapter, regionAdapter, communityAdapter, entity, saveId, ifCommunity, placeHolder, name);
        lvSelected.setAdapter(selectedAdapter);
        areaAdapter = new AreaAdapter(this, entity.getData(), lvTwo, lvThree, selectedData, selectedAdapter, isSingle, saveId, ifCommunity, tvSelected, placeHolder, name);
        lvOne.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
    }


    private void initView() {
        // The caller must supply the KEY_AREA_SELECT extra: equals is called on the returned
        // string. Any value other than the two known keys leaves isSingle at its default of false.
        if (getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SELECT)) {
            isSingle = false;
        } else if (getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SINGLE_SELECT)) {
            isSingle = true;
        }
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        // ifCommunity is set to false here, so the branch below always hides lvThree and every
        // adapter receives false.
        ifCommunity = false;

        if (ifCommunity) {
            lvThree.setVisibility(View.VISIBLE);
        } else {
            lvThree.setVisibility(View.GONE);
        }
        // Single-select mode hides the selected list and the confirm button, so the tvRight
        // handler set in onCreate cannot be triggered in that mode.
        if (isSingle) {
            llSelected.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.areasingleselect));
        } else {
            tvTitle.setText(getResources().getString(R.string.areaselect));
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setText(getResources().getString(R.string.confirm));
    }
}
