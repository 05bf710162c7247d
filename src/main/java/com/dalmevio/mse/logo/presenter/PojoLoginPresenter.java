/*
 * Sends a developer login through the shared PojoLoginManager and relays the outcome to the view.
 * On success it saves the account and the returned secret in the UserInfo singleton, writes them
 * to cache through the application instance, then tells the view. Failures go straight to the
 * view.
 */
package com.dalmevio.mse.logo.presenter;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.logo.model.PojoLoginManager;
import com.dalmevio.mse.logo.model.UserInfo;
import com.dalmevio.mse.logo.ui.ILoginView;

public class PojoLoginPresenter {

    PojoLoginManager mManager;
    ILoginView mView;
    public PojoLoginPresenter(ILoginView view){
        mManager = PojoLoginManager.getInstance();
        mView = view;
    }

    /**
     * 开发者测试登录
     * @param userName 用户名
     * @param userPwd 密码
     */
    public void imLoginForDev(final String userName,String userPwd){
        // userName is final because the anonymous callback captures it.
        mManager.imloginForDev(userName, userPwd,new PojoLoginManager.LoginCallback(){
            @Override
            public void onSuccess(String secret) {
                UserInfo.getInstance().setAccount(userName);
                // Stores the secret from the callback, not the userPwd that was passed in.
                UserInfo.getInstance().setPassword(secret);
                UserInfo.getInstance().writeToCache(EallApplication.getInstance());
                // Runs after the cache write, so the view sees persisted credentials.
                mView.onLoginSuccess(secret);
            }

            @Override
            public void onFail(String module, int errCode, String errMsg) {
                mView.onLoginFail(module, errCode, errMsg);
            }
        });
    }
}
