package com.dalmevio.mse.activity;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位选取地址：网页的JsChooseMap动作（jsonData带callBack，选中的点经广播refreshWapData交回网页），
 * 或表单的MapLocationJson控件（isJsonBack为false，按id返回value和json）
 */
public class MapLocaActivity extends MapLocationActivity {

    @Override
    protected void deliverPoint() {
        String jsonData = getIntent().getStringExtra("jsonData");
        if (TextUtils.isEmpty(jsonData)) {
            super.deliverPoint();
            return;
        }
        String callBack = "";
        try {
            callBack = new JSONObject(jsonData).optString("callBack");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setAction("refreshWapData");
        intent.setPackage(getPackageName());
        intent.putExtra("value", getPointJson());
        intent.putExtra("callBack", callBack);
        sendBroadcast(intent);
    }
}
