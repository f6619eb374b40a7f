package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.BaseActivity;
import unnamed.LayoutResources;
import unnamed.LoginInitializer;
import unnamed.LoginViewIds;

/**
 * The code step of a log-in check: a code goes to the account ("user_name", "countrycode"); with
 * the right code the account logs in with its password ("password"), the caller gets RESULT_OK
 * and the start follows.
 */
public class BindPhoneVerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final int CODE_TYPE_LOGIN = 2;

    public EditText edt_code;
    public TextView tv_error_msg;
    public String userName;
    public String countryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.login_activity_account_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        userName = getIntent().getStringExtra("user_name");
        countryCode = getIntent().getStringExtra("countrycode");
        EditText account = findViewById(LoginViewIds.edt_account);
        account.setText(userName);
        account.setEnabled(false);
        edt_code = findViewById(LoginViewIds.edt_code);
        tv_error_msg = findViewById(LoginViewIds.tv_error_msg);
        findViewById(LoginViewIds.edt_password).setVisibility(View.GONE);
        findViewById(LoginViewIds.edt_password_again).setVisibility(View.GONE);
        findViewById(LoginViewIds.btn_get_code).setOnClickListener(this);
        findViewById(LoginViewIds.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        tv_error_msg.setText("");
        final boolean sending = v.getId() == LoginViewIds.btn_get_code;
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onSuccess() {
                if (sending) {
                    edt_code.requestFocus();
                } else {
                    login();
                }
            }

            @Override
            public void onError(String code, String error) {
                tv_error_msg.setText(error);
            }
        };
        if (sending) {
            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(userName, "", countryCode, CODE_TYPE_LOGIN, callback);
        } else {
            TuyaHomeSdk.getUserInstance().checkCodeWithUserName(userName, "", countryCode, edt_code.getText().toString().trim(), CODE_TYPE_LOGIN, callback);
        }
    }

    private void login() {
        String password = getIntent().getStringExtra("password");
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                setResult(RESULT_OK);
                LoginInitializer.initAfterLogin(BindPhoneVerificationCodeActivity.this);
            }

            @Override
            public void onError(String code, String error) {
                tv_error_msg.setText(error);
            }
        };
        if (ValidatorUtil.isEmail(userName)) {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, userName, password, callback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, userName, password, callback);
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
