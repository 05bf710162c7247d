/*
 * Receives results sent back from the Douyin open SDK: onCreate creates the API object and passes
 * the launching intent to handleIntent, which calls back into this activity as the
 * IApiEventHandler. Only onResp does any work. It first toasts the raw error code and message,
 * then for share responses (type 4) shows a message per error code and closes the activity. On a
 * successful share it first reads a JSON action from the "douYinShare" preferences and runs its
 * callBack part through ActionUtil.
 */
package com.dalmevio.mse.douyinapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Toast.makeText(this, "error code:" + baseResp.errorCode + " error Msg:" + baseResp.errorMsg, Toast.LENGTH_LONG).show();

        // Only type 4 is handled; for any other type the activity is not finished here.
        switch (baseResp.getType()) {
            // share response
            case 4:
                // The cast relies on type 4 identifying a Share.Response.
                Share.Response response = (Share.Response) baseResp;
                switch (response.errorCode) {
                    case -5:
                        ToastUtils.showToast("文件解析错误");
                        finish();
                        break;
                    case -4:
                        ToastUtils.showToast("未获取分享权限或获取权限失败");
                        finish();
                        break;
                    case -3:
                        ToastUtils.showToast("发送失败");
                        finish();
                        break;
                    case -2:
                        ToastUtils.showToast("已取消");
                        finish();
                        break;
                    case -1:
                        ToastUtils.showToast("未知错误"+response.errorMsg);
                        finish();
                        break;
                    case 0:
                        ToastUtils.showToast("分享成功");
                        // The stored action runs before finish(), while this activity still serves
                        // as its context.
                        setAction();
                        finish();
                        break;
                    // Codes outside -5..0 show no message and leave the activity open.
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // 错误数据
    }

    /**
     * 分享成功后回调
     */
    private void setAction(){
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("douYinShare", Context.MODE_PRIVATE);
            // The action is stored as a JSON string. When nothing was stored, the empty default
            // fails to parse and the catch below skips the action.
            String douyin_share = sharedPreferences.getString("douyin_action", "");
            JSONObject jsonObject = new JSONObject(douyin_share);
            JSONObject click = jsonObject.optJSONObject("callBack");
            ActionEntity actionEntity = JsonPaser.parseAction(click);
            new ActionUtil(this,actionEntity).ActionClick();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
