/*
 * Shows a list of properties. Each time the screen starts, it loads the locally stored properties
 * into the adapter, then requests up to 100 remote properties and appends only those whose
 * propertyId is not already present. The list field is handed to the adapter and refilled in
 * place, so both see the same entries. A failed request is turned into a short toast chosen by its
 * error code, and the button opens the house setting screen.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.KFModeListAdapter;
import com.telveza.vrhouse.vrkanfang.KanFangSDK;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;

import java.util.ArrayList;
import java.util.List;

public class KFModeListActivity extends BaseActivity {
    @BindView(R.id.rv_hous_list)
    RecyclerView rvHousList;
    @BindView(R.id.btn_hous_list_photo)
    Button btnHousListPhoto;
    KFModeListAdapter mAdapter;
    ArrayList<KFProperty> mPropertyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kfmode_list);
        // Must run after setContentView so that the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        initTitleBar("房源列表");
        mAdapter = new KFModeListAdapter(mPropertyList, this);
        // Keeps any layout manager declared in the layout; otherwise falls back to a vertical
        // linear list.
        if (rvHousList.getLayoutManager() == null) {
            rvHousList.setLayoutManager(new LinearLayoutManager(this));
        }
        rvHousList.setAdapter(mAdapter);
        btnHousListPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KFModeListActivity.this, KFHouseSettingActivity.class));
            }
        });
    }

    private void onRefresh() {
        // Clearing first stops repeated starts from stacking duplicate local entries.
        mPropertyList.clear();
        List<KFProperty> localList = KanFangSDK.getPropertyHelper().readLocalPropertyList();
        mPropertyList.addAll(localList);
        mAdapter.setNewData(mPropertyList);
        mAdapter.notifyDataSetChanged();
        // Requests offset 0 with size 100; the callback runs after the local entries are already
        // shown.
        KanFangSDK.getNetWorkHelper().getPropertyList(0, 100, model -> {
            if (model.success) {
                List<String> localIdList = new ArrayList<>();
                List<KFProperty> waitAdds = new ArrayList<>();
                // At this point the list holds only the local entries; null entries are skipped.
                // For example, local ids A and B with remote ids A and C add only C.
                for (KFProperty l : mPropertyList) {
                    if (l != null) {
                        localIdList.add(l.propertyId);
                    }
                }
                // only add remote properties that are not stored locally yet
                for (KFProperty v : (List<KFProperty>) model.value) {
                    if (v != null && !localIdList.contains(v.propertyId)) {
                        waitAdds.add(v);
                    }
                }
                mPropertyList.addAll(waitAdds);
                mAdapter.setNewData(mPropertyList);
            } else {
                dealError(model.code);
            }
        });
    }

    /**
     * A code not listed below leaves msg empty, so an empty toast is shown.
     */
    private void dealError(int errorCode) {
        String msg = "";
        switch (errorCode) {
            case 60100:
                msg = "token过期";
                break;
            case 50200:
                msg = "余额不足";
                break;
            case 60500:
                msg = "未知网络错误";
                break;
            case 60200:
                msg = "网络异常";
                break;
            case 60300:
                msg = "数据解析错误";
                break;
            case 50500:
                msg = "连接上传服务器失败";
                break;
            case 60400:
                msg = "服务器异常";
                break;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing here rather than in onCreate reloads the list whenever the screen becomes
        // visible again, such as after the setting screen closes.
        onRefresh();
    }
}
