/*
 * Lets the user pick a district, region and community, either from a three-level tree or by typing
 * a search, and returns the choice to the calling activity as intent extras under
 * Global.COMMUNITY_SELECT_RESULT. onCreate first tries to rebuild the tree from a string cached in
 * the "district" SharedPreferences. If that string is absent or cannot be deserialized, it calls
 * getBaseCommunity instead, and a handler message with what == 1 later caches the entity and
 * builds the views. Both paths end in initSearchData, which flattens the tree into searchEntity,
 * and initAdapter, which wires the list views. The "position", "areaselectId", "Jposition" and
 * "name" extras read in initView are sent back unchanged in every result.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalmevio.testcontrol.adapter.CommunitySearchAdapter;
import com.dalmevio.testcontrol.adapter.RegionAdapter;
import com.dalmevio.testcontrol.adapter.SelectedAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.entity.AreaEntity;
import com.dalmevio.testcontrol.entity.CommunityEntity;
import com.dalmevio.testcontrol.entity.CommunityPostEntity;
import com.dalmevio.testcontrol.entity.CommunitySearchEntity;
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

public class CommunitySelectActivity extends BaseActivity {

	private String TAG = "CommunitySelectActivity";
	@InjectView(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@InjectView(R.id.tv_selected)
	TextView tvSelected;
	@InjectView(R.id.ll_data)
	LinearLayout llData;
	@InjectView(R.id.et_search)
	EditText etSearch;
	@InjectView(R.id.lv_searchresult)
	ListView lvSearchresult;
	@InjectView(R.id.ll_search)
	LinearLayout llSearch;
	@InjectView(R.id.bt_clear)
	Button btClear;
	@InjectView(R.id.tv_line)
	TextView tvLine;
	@InjectView(R.id.ll_back)
	LinearLayout llBack;
	@InjectView(R.id.iv_right)
	ImageView ivRight;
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

	EallApi api;
	DistrictEntity entity;
	/**
	 * Replaced in onCreate by the subclass that handles the load-result messages, so only messages
	 * sent after that replacement reach its switch.
	 */
	Handler handler = new Handler();
	List<String> selectedData;
	CommunityAdapter communityAdapter;
	AreaAdapter areaAdapter;
	RegionAdapter regionAdapter;
	SelectedAdapter selectedAdapter;
	private String strResult;
	/**
	 * Holds the current search hits. Its indexes match the rows of lvSearchresult, which the
	 * item-click handler relies on to pick the result.
	 */
	private List<CommunitySearchEntity> newSearchEntity;
	/**
	 * Flattened list with one entry per community, built from entity by initSearchData and only
	 * read by the search watcher.
	 */
	private List<CommunitySearchEntity> searchEntity = new ArrayList<CommunitySearchEntity>();
	private String Idposition;
	private String saveId;
	private String Jposition;
	private String name;
	CommunitySearchAdapter searchAdapter;
	List<RegionEntity> regionEntity;
	List<CommunityEntity> communityEntity;
	/**
	 * Public and static, so it outlives this activity and can be filled from other classes. The
	 * confirm button sends whatever fields it holds at the moment of the click.
	 */
	public static CommunityPostEntity postEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_communityselect);
		ButterKnife.inject(this);
		initView();
		// The preferences file and the key are both "district". The value is the URL-encoded
		// serialized DistrictEntity written in the case 1 branch below.
		SharedPreferences sp = getSharedPreferences("district",
				MODE_PRIVATE);
		String jsonobject = sp.getString("district", null);
		if (!IsNullOrEmpty.isEmpty(jsonobject)) {
			try {
				entity = deSerialization(jsonobject);
				// A null result means the stored string decoded to no object, so loading falls
				// back the same way as for an empty or unreadable cache.
				if (null == entity) {// 对象解析失败，重新去服务器请求数据
					getBaseCommunity();
				} else {// 对象解析成功，直接用
					initSearchData();
					initAdapter();
				}
			} catch (IOException e) {
				e.printStackTrace();
				getBaseCommunity();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				getBaseCommunity();
			}
		} else {
			getBaseCommunity();
		}
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("district_id", postEntity.getDistrict_id());
				intent.putExtra("district", postEntity.getDistrict());
				intent.putExtra("region_id", postEntity.getRegion_id());
				intent.putExtra("region", postEntity.getRegion());
				intent.putExtra("community_id", postEntity.getCommunity_id());
				intent.putExtra("community", postEntity.getCommunity());
				intent.putExtra("saveId", saveId);
				intent.putExtra("position", Idposition);
				intent.putExtra("Jposition", Jposition);
				intent.putExtra("name", name);
				setResult(Global.COMMUNITY_SELECT_RESULT, intent);
				finish();
			}
		});

		lvSearchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes newSearchEntity, which afterTextChanged rebuilds and hands to a
				// new adapter in the same pass, so each row and its entry stay aligned.
				intent.putExtra("district_id",
						newSearchEntity.get(position).getDistrict_id());
				intent.putExtra("district",
						newSearchEntity.get(position).getDistrict());
				intent.putExtra("region_id",
						newSearchEntity.get(position).getRegion_id());
				intent.putExtra("region",
						newSearchEntity.get(position).getRegion());
				intent.putExtra("community_id",
						newSearchEntity.get(position).getCommunity_id());
				intent.putExtra("community",
						newSearchEntity.get(position).getCommunity());
				intent.putExtra("saveId", saveId);
				intent.putExtra("position", Idposition);
				intent.putExtra("Jposition", Jposition);
				intent.putExtra("name", name);
				setResult(Global.COMMUNITY_SELECT_RESULT, intent);
				finish();
			}
		});
		etSearch.addTextChangedListener(watcher);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// what == 0 only shows a failure toast; no adapters are built and the cache is
				// left as it was.
				case 0:
					Toast.makeText(CommunitySelectActivity.this,
							getString(R.string.failed_to_get_data),
							Toast.LENGTH_SHORT).show();
					break;
				// what == 1 expects entity to be set already. It is cached first so the next
				// launch can skip getBaseCommunity, and then the search data and adapters are
				// built from it.
				case 1:
					SharedPreferences sp = getSharedPreferences("district",
							MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					try {
						// If serializing fails, the exception is only logged and commit runs with
						// no pending change, so the previously cached value stays in place.
						edit.putString("district", serialize(entity));
					} catch (IOException e) {
						e.printStackTrace();
					}
					edit.commit();
					initSearchData();
					initAdapter();
					break;
				default:
					break;
				}
			}
		};
	}

	private void initAdapter() {
		/**
		 * 已选择的适配器
		 */
		selectedData = new ArrayList<String>();
		// The selected-items adapter and the area adapter created below receive the same
		// selectedData list instance.
		selectedAdapter = new SelectedAdapter(CommunitySelectActivity.this,
				selectedData, areaAdapter, regionAdapter, communityAdapter,
				entity, Idposition, saveId, true, Jposition);
		lvSelected.setAdapter(selectedAdapter);

		/**
		 * 区域列表
		 */
		areaAdapter = new AreaAdapter(CommunitySelectActivity.this,
				entity.getData(), lvTwo, lvThree, selectedData, selectedAdapter, true, Idposition,
				saveId, true, tvSelected, Jposition);
		// lvOne gets the district list here; lvTwo and lvThree get no adapter in this class and
		// are only passed into AreaAdapter.
		lvOne.setAdapter(areaAdapter);
		areaAdapter.notifyDataSetChanged();
	}

	/** 
	 * 初始化界面
	 */
	private void initView() {
		// Every result intent sends these four values back unchanged. Any of them is null if the
		// caller did not supply it.
		Idposition = getIntent().getStringExtra("position");
		saveId = getIntent().getStringExtra("areaselectId");
		Jposition = getIntent().getStringExtra("Jposition");
		name = getIntent().getStringExtra("name");
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvRight.setText(getResources().getString(R.string.confirm));
		newSearchEntity = new ArrayList<CommunitySearchEntity>();
		llSearch.setVisibility(View.GONE);
		// A fresh instance on each creation, discarding whatever the static field held from an
		// earlier use of this screen.
		postEntity = new CommunityPostEntity();
		// Clear returns empty strings for all six selection keys with the normal result code, so
		// the caller receives an emptied selection rather than a cancel.
		btClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("district_id", "");
				intent.putExtra("district", "");
				intent.putExtra("region_id", "");
				intent.putExtra("region", "");
				intent.putExtra("community_id", "");
				intent.putExtra("community", "");
				intent.putExtra("saveId", saveId);
				intent.putExtra("position", Idposition);
				intent.putExtra("Jposition", Jposition);
				intent.putExtra("name", name);
				setResult(Global.COMMUNITY_SELECT_RESULT, intent);
				finish();

			}
		});
		etSearch.setHint(getString(R.string.searchcommunityhint));
	}



	/** 
	 * 初始化搜索数据
	 */
	private void initSearchData() {
		// Rebuilt from scratch, so a second call after a reload does not duplicate entries.
		searchEntity = new ArrayList<CommunitySearchEntity>();
		String district, district_id, region, region_id, community, community_id, spell;
		// The three nested loops copy the district and region names and ids down onto each
		// community. For example, 2 districts with 3 regions each and 4 communities per region
		// yield 24 entries, while a region with no communities adds none.
		for (int i = 0; i < entity.getData().size(); i++) {
			district = entity.getData().get(i).getDistrict();
			district_id = entity.getData().get(i).getId();
			List<RegionEntity> regionEntities = entity.getData().get(i)
					.getRelevance_region();
			for (int j = 0; j < regionEntities.size(); j++) {
				region = regionEntities.get(j).getRegion();
				region_id = regionEntities.get(j).getId();
				List<CommunityEntity> communityEntities = regionEntities.get(j)
						.getRelevance_community();
				for (int k = 0; k < communityEntities.size(); k++) {
					CommunitySearchEntity data = new CommunitySearchEntity();
					community = communityEntities.get(k).getCommunity();
					community_id = communityEntities.get(k).getId();
					spell = communityEntities.get(k).getSpell();
					data.setDistrict(district);
					data.setDistrict_id(district_id);
					data.setRegion(region);
					data.setRegion_id(region_id);
					data.setCommunity(community);
					data.setCommunity_id(community_id);
					data.setSpell(spell);
					searchEntity.add(data);
				}
			}
		}
	}

	/**
	 * 对象保存
	 */
	// 把对象序列化
	private String serialize(DistrictEntity o) throws IOException {
		// Standard Java serialization into memory. writeObject throws if DistrictEntity or
		// anything it references is not Serializable.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(o);
		oos.flush();
		// ISO-8859-1 maps each byte from 0 to 255 to exactly one char, so the raw bytes survive
		// conversion to a String; for example, byte 0xE9 becomes 'é'.
		String serStr = baos.toString("ISO-8859-1");
		// URL encoding turns those chars into plain ASCII for storage; the 'é' above is stored as
		// "%C3%A9".
		serStr = URLEncoder.encode(serStr, "UTF-8");
		oos.close();
		baos.close();
		return serStr;
	}

	// 把对象反序列化
	private DistrictEntity deSerialization(String str) throws IOException,
			ClassNotFoundException {
		// Reverses serialize step by step: URL-decode with UTF-8, then turn each char back into
		// one byte with ISO-8859-1. Any other pair of charsets would corrupt the byte stream.
		String redStr = URLDecoder.decode(str, "UTF-8");
		ByteArrayInputStream bais = new ByteArrayInputStream(
				redStr.getBytes("ISO-8859-1"));
		ObjectInputStream ois = new ObjectInputStream(bais);
		// A string that does not hold a valid serialized stream makes the constructor or
		// readObject throw, which onCreate treats like an empty cache.
		DistrictEntity districtEntity = (DistrictEntity) ois.readObject();
		ois.close();
		bais.close();
		return districtEntity;
	}

	/**
	 * 搜索
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text hides the tree and shows the result list. Clearing the field
			// switches back to the tree without touching newSearchEntity.
			if (etSearch.getText().length() > 0) {
				llSearch.setVisibility(View.VISIBLE);
				llData.setVisibility(View.GONE);
				newSearchEntity = new ArrayList<CommunitySearchEntity>();
				String text = etSearch.getText().toString();
				for (int i = 0; i < searchEntity.size(); i++) {
					// A case-sensitive substring match on the spell field only. For example, spell
					// "abcd" matches "bc" but not "BC", and the community name itself is not
					// searched.
					if (searchEntity.get(i).getSpell().contains(text)) {
						CommunitySearchEntity data = new CommunitySearchEntity();
						data.setCommunity(searchEntity.get(i).getCommunity());
						data.setDistrict(searchEntity.get(i).getDistrict());
						data.setDistrict_id(searchEntity.get(i)
								.getDistrict_id());
						data.setRegion(searchEntity.get(i).getRegion());
						data.setRegion_id(searchEntity.get(i).getRegion_id());
						data.setCommunity(searchEntity.get(i).getCommunity());
						data.setCommunity_id(searchEntity.get(i)
								.getCommunity_id());
						data.setSpell(searchEntity.get(i).getSpell());
						newSearchEntity.add(data);
					}
				}
				// Both branches attach a new adapter, so a search with no matches still replaces
				// the earlier results with an empty list.
				if (null != newSearchEntity && newSearchEntity.size() > 0) {
					searchAdapter = new CommunitySearchAdapter(
							CommunitySelectActivity.this, newSearchEntity);
					lvSearchresult.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				} else {
					newSearchEntity = new ArrayList<CommunitySearchEntity>();
					searchAdapter = new CommunitySearchAdapter(
							CommunitySelectActivity.this, newSearchEntity);
					lvSearchresult.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				}
			} else {
				llSearch.setVisibility(View.GONE);
				llData.setVisibility(View.VISIBLE);
			}
		}
	};
	
}
