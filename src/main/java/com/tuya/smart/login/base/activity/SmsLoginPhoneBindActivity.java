package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.BaseActivity;
import unnamed.LayoutResources;
import unnamed.LoginInitializer;
import unnamed.LoginViewIds;

/**
 * Binds a phone number or e-mail ("phoneOrEmailType" names which, for the title) to the account:
 * a code goes to the new name, and the right code binds it. After a password log-in whose account
 * must still bind an e-mail ("islogin"), the user kept under "json_user" logs in first and the
 * start follows the bind; otherwise, and when a logged-in user changes the bound phone or e-mail
 * ("IS_FROM_CHANGE_USER"), the screen answers RESULT_OK with the bound name ("phone") and its
 * calling code ("country_code"; the user's own when the caller names none).
 */
public class SmsLoginPhoneBindActivity extends BaseActivity implements View.OnClickListener {
    private static final int CODE_TYPE_BIND = 5;

    public EditText edt_account;
    public EditText edt_code;
    public TextView tv_error_msg;
    public String countryCode;
    public boolean login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.login_activity_account_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        if (getIntent().getStringExtra("phoneOrEmailType") != null) {
            setTitle(getIntent().getStringExtra("phoneOrEmailType"));
        }
        countryCode = getIntent().hasExtra("countrycode") ? getIntent().getStringExtra("countrycode") : getIntent().getStringExtra("countryCode");
        if (countryCode == null && TuyaHomeSdk.getUserInstance().getUser() != null) {
            countryCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
        }
        login = getIntent().getBooleanExtra("islogin", false) && !getIntent().getBooleanExtra("IS_FROM_CHANGE_USER", false);
        edt_account = findViewById(LoginViewIds.edt_account);
        edt_account.setText(getIntent().getStringExtra("username"));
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
        String account = edt_account.getText().toString().trim();
        if (v.getId() == LoginViewIds.btn_get_code) {
            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", countryCode, CODE_TYPE_BIND, resultCallback(false));
            return;
        }
        if (login) {
            TuyaHomeSdk.getUserInstance().loginSuccess(JSON.parseObject(StorageHelper.getStringValue("json_user", null), User.class));
        }
        String code = edt_code.getText().toString().trim();
        if (ValidatorUtil.isEmail(account)) {
            TuyaHomeSdk.getUserInstance().bindEmail(countryCode, account, code, TuyaHomeSdk.getUserInstance().getUser().getSid(), resultCallback(true));
        } else {
            TuyaHomeSdk.getUserInstance().bindMobile(countryCode, account, code, resultCallback(true));
        }
    }

    private IResultCallback resultCallback(final boolean bound) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                if (!bound) {
                    edt_code.requestFocus();
                } else if (login) {
                    LoginInitializer.initAfterLogin(SmsLoginPhoneBindActivity.this);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("phone", edt_account.getText().toString().trim()).putExtra("country_code", countryCode));
                    finish();
                }
            }

            @Override
            public void onError(String code, String error) {
                tv_error_msg.setText(error);
            }
        };
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
