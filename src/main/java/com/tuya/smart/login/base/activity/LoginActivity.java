package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.base.view.ILoginView;

import unnamed.BaseActivity;
import unnamed.LayoutResources;
import unnamed.LoadingDialogUtils;
import unnamed.LoginPresenter;
import unnamed.LoginViewIds;
import unnamed.R_string;
import unnamed.ToastUtil2;

/** The plain log-in screen: country, account (phone number or email) and password. */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView {
    public EditText edt_account;
    public EditText edt_password;
    public TextView tv_country_info;
    public TextView tv_error_msg;
    public LoginPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.login_activity_login);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R_string.login_btn_login));
        edt_account = findViewById(LoginViewIds.edt_account);
        edt_password = findViewById(LoginViewIds.edt_password);
        tv_country_info = findViewById(LoginViewIds.tv_country_info);
        tv_error_msg = findViewById(LoginViewIds.tv_error_msg);
        findViewById(LoginViewIds.rl_country_code).setOnClickListener(this);
        findViewById(LoginViewIds.btn_login).setOnClickListener(this);
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == LoginViewIds.rl_country_code) {
            presenter.selectCountry();
            return;
        }
        String account = edt_account.getText().toString().trim();
        String password = edt_password.getText().toString();
        if (account.isEmpty()) {
            ToastUtil2.showToast(this, getString(R_string.account_not_empty));
        } else if (password.isEmpty()) {
            ToastUtil2.showToast(this, getString(R_string.login_password_not_empty));
        } else {
            presenter.login(account, password, ValidatorUtil.isEmail(account) ? 1 : 0);
        }
    }

    @Override
    public void onActionResult(int actionId, Result result) {
        LoadingDialogUtils.hide();
        if (actionId == 16) {
            tv_error_msg.setText(result.error);
        }
    }

    @Override
    public void updateCountryInfo(String countryName, String countryCode, String host, boolean needLoginOut) {
        tv_country_info.setText(String.format("%s +%s", countryName, countryCode));
    }

    @Override
    public void checkUserName(String userName) {
    }

    @Override
    public void onCountryAndPhone(String country, String tel) {
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.show(this);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialogUtils.hide();
    }

    @Override
    public void onLoginRefresh() {
    }

    @Override
    public void onLoginReset() {
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
