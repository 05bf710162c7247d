/*
 * Binds the login screen's six view fields by looking each id up in a source and casting it to the
 * field's widget type, and unbinds them by setting them to null. The fields are assigned directly
 * from here, so they must not be private on the activity.
 */
package com.dalmevio.mse.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.mse.R;

public class LoginActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails with the quoted field description
   * when the id is absent. The cast then requires the found view to have the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalmevio.mse.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_logo, "field 'llLogo'");
    target.llLogo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_company_code, "field 'etCompanyCode'");
    target.etCompanyCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_btn_commit, "field 'loginBtnCommit'");
    target.loginBtnCommit = (Button) view;
  }

  /**
   * Nulls all six fields that inject sets, dropping the activity's references to its views.
   */
  public static void reset(com.dalmevio.mse.activity.LoginActivity target) {
    target.llLogo = null;
    target.tvAppVersion = null;
    target.etCompanyCode = null;
    target.etUsername = null;
    target.etPassword = null;
    target.loginBtnCommit = null;
  }
}
