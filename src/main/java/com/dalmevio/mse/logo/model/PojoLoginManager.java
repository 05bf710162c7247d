package com.dalmevio.mse.logo.model;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 腾讯IM 登录（开发者测试登录：密码即 UserSig）
 */
public class PojoLoginManager {

    private static final String MODULE = "PojoLoginManager";
    private static PojoLoginManager instance = new PojoLoginManager();

    public static PojoLoginManager getInstance() {
        return instance;
    }

    private PojoLoginManager() {
    }

    public interface LoginCallback {
        void onSuccess(String secret);

        void onFail(String module, int errCode, String errMsg);
    }

    /**
     * 开发者测试登录
     *
     * @param userName 用户名（IM 的 identifier）
     * @param userPwd  密码（开发者在控制台生成的 UserSig）
     */
    public void imloginForDev(final String userName, final String userPwd, final LoginCallback callback) {
        TIMManager.getInstance().login(userName, userPwd, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onFail(MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(userPwd);
                }
            }
        });
    }
}
