/*
 * Lets the user pick a department from a tree held in a DepartmentUserEntity, and returns the
 * choice to the caller through setResult. On create, it restores that entity from the
 * "departmentuser" string in the "userinfo" preferences. serialize and deSerialization convert the
 * entity to and from URL-encoded Java serialization bytes. If nothing is stored or it cannot be
 * read, getBaseDepartment supplies the entity instead. Handler message 1 caches the entity and
 * builds the root list with initAdapter. Typing in the search box swaps the tree for a flat list
 * of matching departments.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.DepartmentAdapter;
import com.dalmevio.testcontrol.adapter.DepartmentSearchAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.DepartmentEntity;
import com.dalmevio.testcontrol.entity.DepartmentUserEntity;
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

/**
 * 部门选择
 */
public class DepartmentActivity extends BaseActivity {
	@InjectView(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@InjectView(R.id.et_search)
	EditText etSearch;
	@InjectView(R.id.lv_searchresult)
	ListView lvSearchresult;
	@InjectView(R.id.ll_search)
	LinearLayout llSearch;
	@InjectView(R.id.ll_baseview)
	LinearLayout llBaseview;
	EallApi api;
	DepartmentUserEntity entity;
	@InjectView(R.id.ll_back)
	LinearLayout llBack;
	@InjectView(R.id.iv_right)
	ImageView ivRight;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	UrlManager urlManager;
	@InjectView(R.id.scroll_view)
	HorizontalScrollView scrollView;
	@InjectView(R.id.ll_container)
	LinearLayout llContainer;
	@InjectView(R.id.tv_department)
	TextView tvDepartment;
	private String TAG = "DepartmentActivity";
	/**
	 * Flat list of every department in the entity, read by both the search filter and initAdapter.
	 * It stays null until initAdapter runs, so searching before then shows an empty result list.
	 */
	List<DepartmentEntity> entities;
	DepartmentAdapter oneAdapter;
	private String jsonobject;
	private int width;
	/**
	 * Current search matches. The result-list click handler indexes into this list, so it must
	 * always be the list behind the current searchAdapter.
	 */
	List<DepartmentEntity> newEntities;
	DepartmentSearchAdapter searchAdapter;
	/**
	 * Jposition, Idposition, saveId and name are read from the launching intent in initView and
	 * echoed back in every result intent.
	 */
	private String Jposition;
	private String Idposition;
	private String department_id;
	private String name;
	private String saveId;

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

			// Reads the field rather than s. A non-empty query hides the tree and shows results;
			// clearing the query restores the tree without rebuilding it.
			if (etSearch.getText().length() > 0) {
				llSearch.setVisibility(View.VISIBLE);
				llBaseview.setVisibility(View.GONE);
				newEntities = new ArrayList<DepartmentEntity>();
				String text = etSearch.getText().toString();
				for (int i = 0; entities != null && i < entities.size(); i++) {
					// Case-sensitive substring match on the name, so "Sales" matches "East Sales"
					// but not "sales". Each match is copied with only its id, pid and name.
					if (entities.get(i).getDepartment().contains(text)) {
						DepartmentEntity data = new DepartmentEntity();
						data.setId(entities.get(i).getId());
						data.setPid(entities.get(i).getPid());
						data.setDepartment(entities.get(i).getDepartment());
						newEntities.add(data);
					}
				}
				// Both branches install a new adapter, so an empty result still clears the
				// previous matches from the list.
				if (newEntities != null && newEntities.size() > 0) {
					searchAdapter = new DepartmentSearchAdapter(
							DepartmentActivity.this, newEntities);
					lvSearchresult.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				} else {
					newEntities = new ArrayList<DepartmentEntity>();
					searchAdapter = new DepartmentSearchAdapter(
							DepartmentActivity.this, newEntities);
					lvSearchresult.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				}
			} else {
				llSearch.setVisibility(View.GONE);
				llBaseview.setVisibility(View.VISIBLE);
			}
		}
	};
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_department);
		ButterKnife.inject(this);

		initView();
		SharedPreferences preferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// Holds the URL-encoded serialized entity written by handler message 1. A null value means
		// nothing has been cached yet.
		jsonobject = preferences.getString("departmentuser", null);
		if (!IsNullOrEmpty.isEmpty(jsonobject)) {
			try {
				entity = deSerialization(jsonobject);
				// A null object or a read error falls back to getBaseDepartment. Only a
				// successfully restored entity builds the list here.
				if (entity == null) {
					entity = getBaseDepartment();
				} else {
					initAdapter();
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
		lvSearchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes newEntities directly, because searchAdapter was built from that
				// same list.
				intent.putExtra(Global.KEY_DEPARTMENT_SELECT,
						newEntities.get(position).getDepartment());
				intent.putExtra("department_id", newEntities.get(position)
						.getId());
				intent.putExtra("position", Idposition);
				intent.putExtra("saveId", saveId);
				intent.putExtra("Jposition", Jposition);
				intent.putExtra("name", name);
				setResult(Global.DEPARTMENT_SELECT_RESULT, intent);

				finish();
			}
		});
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Failure case: it only shows a toast and does not dismiss the dialog or build any
				// list.
				case 0:
					Toast.makeText(DepartmentActivity.this,
							getString(R.string.failed_to_get_data),
							Toast.LENGTH_SHORT).show();
					break;
				// Caches the current entity so a later launch can restore it instead of calling
				// getBaseDepartment. If serializing fails, commit saves no new value, but the list
				// is still built.
				case 1:
					dialog.dismiss();
					SharedPreferences sp = getSharedPreferences("userinfo",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					try {
						jsonobject = serialize(entity);
						edit.putString("departmentuser", jsonobject);
					} catch (IOException e) {
						e.printStackTrace();
					}
					edit.commit();
					initAdapter();
					break;
				}
			}
		};
	}

	/**
	 * Requires entity to be set. The first level shown is every department whose pid equals the
	 * entity's department_start. For example, with start "0", only rows with pid "0" appear. The
	 * inflated list is inserted at index 0 of llContainer, so it sits in front of the container's
	 * existing children.
	 */
	private void initAdapter() {
		// 加载根目录
		entities = entity.getDepartment();
		LinearLayout ll = (LinearLayout) LayoutInflater.from(
				DepartmentActivity.this).inflate(R.layout.layout_lvbase, null);
		ListView lvbase = (ListView) ll.findViewById(R.id.lv_base);
		List<DepartmentEntity> data = new ArrayList<DepartmentEntity>();
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i).getPid().equals(entity.getDepartment_start())) {
				data.add(entities.get(i));
			}
		}
		oneAdapter = new DepartmentAdapter(DepartmentActivity.this, data, ll,
				width, Idposition, saveId, tvDepartment,department_id,jsonobject, scrollView);
		lvbase.setAdapter(oneAdapter);
		llContainer.addView(ll, 0);
	}

	private void initView() {
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(getString(R.string.confirm));
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra(Global.KEY_DEPARTMENT_SELECT, tvDepartment
						.getText().toString());
				// The confirmed id comes from the static DepartmentAdapter.department_id, and the
				// name from whatever tvDepartment shows. This activity does not track either value
				// itself.
				intent.putExtra("department_id",
						DepartmentAdapter.department_id);
				intent.putExtra("position", Idposition);
				intent.putExtra("saveId", saveId);
				intent.putExtra("Jposition", Jposition);
				intent.putExtra("name", name);
				setResult(Global.DEPARTMENT_SELECT_RESULT, intent);
				finish();

			}
		});
		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DepartmentActivity.this.finish();

			}
		});
		urlManager = new UrlManager(this);
		WindowManager wm = this.getWindowManager();
		// Screen width in pixels, handed to DepartmentAdapter when the root list is built.
		width = wm.getDefaultDisplay().getWidth();
		// Read here, before onCreate restores the entity, because initAdapter passes Idposition
		// and saveId to DepartmentAdapter.
		Idposition = getIntent().getStringExtra("position");
		saveId = getIntent().getStringExtra("departmentId");
		Jposition = getIntent().getStringExtra("Jposition");
		name = getIntent().getStringExtra("name");
		tvDepartment.setVisibility(View.GONE);
		etSearch.addTextChangedListener(watcher);
	}

	/**
	 * Writes the object with Java serialization and maps each byte to one char via ISO-8859-1, so
	 * every byte value survives. It then URL-encodes the text so it can be stored as a preference
	 * string. For example, byte 0x0A becomes char U+000A and then "%0A".
	 */
	public String serialize(DepartmentUserEntity departmentUserEntity)
			throws IOException {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				byteArrayOutputStream);
		objectOutputStream.writeObject(departmentUserEntity);
		objectOutputStream.flush();

		String serStr = byteArrayOutputStream.toString("ISO-8859-1");
		serStr = URLEncoder.encode(serStr, "UTF-8");

		objectOutputStream.close();
		byteArrayOutputStream.close();

		return serStr;
	}

	/**
	 * Undoes serialize in reverse order: URL-decode, turn each char back into one byte with
	 * ISO-8859-1, then readObject. The input must use the same two charsets that serialize used,
	 * or the bytes will not match.
	 */
	public DepartmentUserEntity deSerialization(String str) throws IOException,
			ClassNotFoundException {
		String redStr = URLDecoder.decode(str, "UTF-8");
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				redStr.getBytes("ISO-8859-1"));
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);
		DepartmentUserEntity departmentUserEntity = (DepartmentUserEntity) objectInputStream
				.readObject();
		objectInputStream.close();
		byteArrayInputStream.close();

		return departmentUserEntity;

	}

}
