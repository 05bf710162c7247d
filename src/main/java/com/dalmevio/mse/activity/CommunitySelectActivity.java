/*
 * Lets the user pick a district, region and community, either by drilling through three linked
 * list views or by typing into a search box that filters a flat list of every community. onCreate
 * binds the views, reads the caller's extras in initView, then parses the district tree cached as
 * JSON in SharedPreferences. Only when that tree has data does it build the search list and the
 * adapters. Each exit path (confirm, tapping a search result, clear) sets a result with
 * Global.COMMUNITY_SELECT_RESULT carrying a six-field JSON string, a display value, and the
 * caller's id, name and placeHolder echoed back.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalmevio.mse.adapter.CommunitySearchAdapter;
import com.dalmevio.mse.adapter.RegionAdapter;
import com.dalmevio.mse.adapter.SelectedAdapter;
import com.dalmevio.mse.entity.CommunityEntity;
import com.dalmevio.mse.entity.CommunityPostEntity;
import com.dalmevio.mse.entity.CommunitySearchEntity;
import com.dalmevio.mse.entity.DistrictEntity;
import com.dalmevio.mse.entity.RegionEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunitySelectActivity extends BaseActivity {

    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_searchresult)
    ListView lvSearchresult;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.bt_clear)
    Button btClear;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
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
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_selected)
    LinearLayout llSelected;
    /**
     * Id passed in by the caller, returned unchanged in every result and handed to the adapters.
     */
    private String saveId;
    AreaAdapter areaAdapter;
    RegionAdapter regionAdapter;
    CommunityAdapter communityAdapter;
    SelectedAdapter selectedAdapter;
    private String name;
    DistrictEntity entity;
    private String placeHolder;
    /**
     * Public and static, so it is reachable from outside this instance; initView replaces it with
     * a fresh object on each creation, and the confirm button serializes its six fields.
     */
    public static CommunityPostEntity postEntity;
    /**
     * Shared by reference between SelectedAdapter and AreaAdapter, so both see the same list.
     */
    List<String> selectedData;
    /**
     * Flat list with one record per community, built once by initSearchData; stays null when the
     * cached tree is empty.
     */
    private List<CommunitySearchEntity> searchEntity;
    /**
     * Current search hits; the result list's click handler indexes into it by position, so it must
     * be the list behind the adapter on screen.
     */
    private List<CommunitySearchEntity> newSearchEntity;
    CommunitySearchAdapter searchAdapter;
    private String TAG = "CommunitySelectActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_communityselect);
        ButterKnife.bind(this);
        initView();
        // The preferences file name is derived from baseUriA, so each base URI keeps its own
        // cache; a missing "district" key yields null and leaves entity null.
        SharedPreferences preferences =
                getSharedPreferences(Utils.dealBaseUri(baseUriA), MODE_PRIVATE);
        String districtJson = preferences.getString("district", null);
        if (!IsNullOrEmpty.isEmpty(districtJson)) {
            entity = JSON.parseObject(districtJson, DistrictEntity.class);
        }
        // Without district data, neither the search list nor the adapters are built, and the
        // hierarchy lists stay empty.
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            initSearchData();
            initAdapter();
        }
        // Confirm builds its result from postEntity; a JSONException is only printed, so the
        // result is still sent.
        tvRight.setOnClickListener(item -> {
            Intent intent = new Intent();
            JSONObject saveJson = new JSONObject();
            try {
                saveJson.put("district", postEntity.getDistrict());
                saveJson.put("district_id", postEntity.getDistrict_id());
                saveJson.put("region", postEntity.getRegion());
                saveJson.put("region_id", postEntity.getRegion_id());
                saveJson.put("community", postEntity.getCommunity());
                saveJson.put("community_id", postEntity.getCommunity_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("json", saveJson.toString());
            // Display value joins only the leading non-empty levels; see getSendValue.
            intent.putExtra("value", getSendValue(postEntity));
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.COMMUNITY_SELECT_RESULT, intent);
            finish();
        });
        // Tapping a hit returns that record directly; its value always joins all three names, for
        // example "D-R-C", even when one of them is empty.
        lvSearchresult.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            JSONObject saveJson = new JSONObject();
            try {
                saveJson.put("district", newSearchEntity.get(position).getDistrict());
                saveJson.put("district_id", newSearchEntity.get(position).getDistrict_id());
                saveJson.put("region", newSearchEntity.get(position).getRegion());
                saveJson.put("region_id", newSearchEntity.get(position).getRegion_id());
                saveJson.put("community", newSearchEntity.get(position).getCommunity());
                saveJson.put("community_id", newSearchEntity.get(position).getCommunity_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("value", newSearchEntity.get(position).getDistrict() + "-" +
                    newSearchEntity.get(position).getRegion() + "-" + newSearchEntity.get(position).getCommunity());
            intent.putExtra("json", saveJson.toString());
            intent.putExtra("id", saveId);
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.COMMUNITY_SELECT_RESULT, intent);
            finish();
        });
        etSearch.addTextChangedListener(watcher);
    }

    /**
     * 支持以特定分隔符间隔数据
     */
    private String getSendValue(CommunityPostEntity postEntity) {
        // Stops at the first empty level: district "D", region "R" and an empty community give
        // "D-R"; an empty district gives "" whatever the other two hold.
        String result = "";
        if (!IsNullOrEmpty.isEmpty(postEntity.getDistrict())) {
            if (!IsNullOrEmpty.isEmpty(postEntity.getRegion())) {
                if (!IsNullOrEmpty.isEmpty(postEntity.getCommunity())) {
                    result = postEntity.getDistrict() + "-" + postEntity.getRegion() + "-" + postEntity.getCommunity();
                } else {
                    result = postEntity.getDistrict() + "-" + postEntity.getRegion();
                }
            } else {
                result = postEntity.getDistrict();
            }
        }
        return result;
    }

    /**
     * The selected-items adapter is created first because AreaAdapter takes it, together with the
     * same selectedData list and the tvSelected view.
     */
    private void initAdapter() {
        selectedData = new ArrayList<>();
        selectedAdapter = new SelectedAdapter(this, selectedData, areaAdapter,
                regionAdapter, communityAdapter, entity, saveId, true, placeHolder, name);
        lvSelected.setAdapter(selectedAdapter);
        if (entity.getData() != null) {
            areaAdapter = new AreaAdapter(this, entity.getData(), lvTwo, lvThree,
                    selectedData, selectedAdapter, true, saveId, true,
                    tvSelected, placeHolder, name);
            lvOne.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before initAdapter, which passes saveId, placeHolder and name on to the adapters.
     */
    private void initView() {
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        llBack.setOnClickListener(v -> finish());
        tvRight.setText(getResources().getString(R.string.confirm));
        // Starts empty so that a click on the result list never meets a null list.
        newSearchEntity = new ArrayList<>();
        // The search panel stays hidden until text is typed; the watcher toggles it against
        // llData.
        llSearch.setVisibility(View.GONE);
        postEntity = new CommunityPostEntity();
        // Clear returns all six fields as empty strings and an empty value, so the caller can wipe
        // its stored selection.
        btClear.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("id", saveId);
            JSONObject deleteJson = new JSONObject();
            try {
                deleteJson.put("district", "");
                deleteJson.put("district_id", "");
                deleteJson.put("region", "");
                deleteJson.put("region_id", "");
                deleteJson.put("community", "");
                deleteJson.put("community_id", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("json", deleteJson.toString());
            intent.putExtra("value", "");
            intent.putExtra("name", name);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.COMMUNITY_SELECT_RESULT, intent);
            finish();
        });
        etSearch.setHint(getString(R.string.searchcommunityhint));
        // Puts the cursor after any existing text.
        etSearch.setSelection(etSearch.getText().length());
    }

    /**
     * Walks district, then region, then community, and copies the parent names and ids into each
     * community record. A district with regions of 3 and 4 communities gives 7 records; a region
     * with no communities adds none.
     */
    private void initSearchData() {
        searchEntity = new ArrayList<>();
        if (entity.getData() != null && entity.getData().size() > 0) {
            for (int i = 0; i < entity.getData().size(); i++) {
                String district_id = "";
                String district = "";
                String region = "";
                String region_id = "";
                String communityName = "";
                String communityId = "";
                String spell = "";
                district = entity.getData().get(i).getDistrict();
                district_id = entity.getData().get(i).getId();
                List<RegionEntity> relevanceRegion = entity.getData().get(i).getRelevance_region();
                for (int j = 0; j < relevanceRegion.size(); j++) {
                    region = relevanceRegion.get(j).getRegion();
                    region_id = relevanceRegion.get(j).getId();
                    List<CommunityEntity> relevanceCommunity = relevanceRegion.get(j).getRelevance_community();
                    for (int k = 0; k < relevanceCommunity.size(); k++) {
                        // This local shadows the entity field, so the setters below fill the new
                        // record rather than the district tree.
                        CommunitySearchEntity entity = new CommunitySearchEntity();
                        communityName = relevanceCommunity.get(k).getCommunity();
                        communityId = relevanceCommunity.get(k).getId();
                        spell = relevanceCommunity.get(k).getSpell();
                        entity.setDistrict(district);
                        entity.setDistrict_id(district_id);
                        entity.setRegion(region);
                        entity.setRegion_id(region_id);
                        entity.setCommunity(communityName);
                        entity.setCommunity_id(communityId);
                        entity.setSpell(spell);
                        searchEntity.add(entity);
                    }
                }
            }
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is checked before trimming, so whitespace-only input still opens the search
            // panel, with an empty query that every spell contains.
            if (etSearch.getText().length() > 0) {
                Log.e(TAG, " afterchanged " + etSearch.getText().toString());
                llSearch.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
                // A fresh list on each change keeps clicked positions aligned with the adapter
                // built below.
                newSearchEntity = new ArrayList<>();
                // The query is lowercased and matched as a substring of the stored spell, which is
                // not lowercased; "Ab" searches for "ab".
                String spell = etSearch.getText().toString().trim().toLowerCase();
                if (searchEntity != null && searchEntity.size() > 0) {
                    for (int k = 0; k < searchEntity.size(); k++) {
                        if (searchEntity.get(k).getSpell().contains(spell)) {
                            CommunitySearchEntity entity = new CommunitySearchEntity();
                            entity.setCommunity(searchEntity.get(k).getCommunity());
                            entity.setDistrict(searchEntity.get(k).getDistrict());
                            entity.setDistrict_id(searchEntity.get(k).getDistrict_id());
                            entity.setRegion(searchEntity.get(k).getRegion());
                            entity.setRegion_id(searchEntity.get(k).getRegion_id());
                            entity.setCommunity(searchEntity.get(k).getCommunity());
                            entity.setCommunity_id(searchEntity.get(k).getCommunity_id());
                            entity.setSpell(searchEntity.get(k).getSpell());
                            newSearchEntity.add(entity);
                        }
                    }
                }
                // Both branches attach a new adapter, so no hits shows an empty list rather than
                // the previous results.
                if (newSearchEntity == null || newSearchEntity.size() <= 0) {
                    newSearchEntity = new ArrayList<>();
                    searchAdapter = new CommunitySearchAdapter(CommunitySelectActivity.this, newSearchEntity);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    searchAdapter = new CommunitySearchAdapter(CommunitySelectActivity.this, newSearchEntity);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                // Emptying the box brings the hierarchy back; the last search adapter stays
                // attached but hidden.
                llSearch.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            }

        }
    };

}
