/*
 * Callbacks a login screen implements to receive the login outcome.
 */
package com.dalmevio.mse.logo.ui;

public interface ILoginView {
    void onLoginSuccess(Object object);
    void onLoginFail(String module,int code,String message);
}
