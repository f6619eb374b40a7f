package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.LayoutResources;
import unnamed.LoadingDialogUtils;
import unnamed.LoginInitializer;
import unnamed.LoginViewIds;
import unnamed.PasswordInputPresenter;

/**
 * The verification-code step. The caller hands an "obj" map: title, username, mode (1 register,
 * 2 log in with the code, 3 forgotten password), countryName and countryCode. "Get code" asks the
 * cloud to send a code to the account; registration and the forgotten password also take the new
 * password twice and go on through PasswordInputPresenter.
 */
public class AccountInputActivity extends BaseActivity implements View.OnClickListener, IPasswordInputView {
    public static final int MODE_REGISTER = 1;
    public static final int MODE_CODE_LOGIN = 2;

    public EditText edt_account;
    public EditText edt_code;
    public EditText edt_password;
    public EditText edt_password_again;
    public TextView tv_error_msg;
    public int mode;
    public String countryCode;
    public PasswordInputPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.login_activity_account_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        HashMap<?, ?> args = (HashMap<?, ?>) getIntent().getSerializableExtra("obj");
        setTitle((String) args.get("title"));
        mode = (Integer) args.get("mode");
        countryCode = (String) args.get("countryCode");
        edt_account = findViewById(LoginViewIds.edt_account);
        edt_account.setText((String) args.get("username"));
        edt_code = findViewById(LoginViewIds.edt_code);
        edt_password = findViewById(LoginViewIds.edt_password);
        edt_password_again = findViewById(LoginViewIds.edt_password_again);
        tv_error_msg = findViewById(LoginViewIds.tv_error_msg);
        if (mode == MODE_CODE_LOGIN) {
            edt_password.setVisibility(View.GONE);
            edt_password_again.setVisibility(View.GONE);
        }
        findViewById(LoginViewIds.btn_get_code).setOnClickListener(this);
        findViewById(LoginViewIds.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        tv_error_msg.setText("");
        if (v.getId() == LoginViewIds.btn_get_code) {
            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(i(), getRegion(), countryCode, mode, new IResultCallback() {
                @Override
                public void onSuccess() {
                    edt_code.requestFocus();
                }

                @Override
                public void onError(String code, String error) {
                    tv_error_msg.setText(error);
                }
            });
        } else if (mode != MODE_CODE_LOGIN) {
            // The password step: the presenter takes the account and code as they stand now.
            if (presenter != null) {
                presenter.onDestroy();
            }
            presenter = new PasswordInputPresenter(this, this);
            presenter.submitPassword();
        } else {
            A0(true);
            if (ValidatorUtil.isEmail(i())) {
                TuyaHomeSdk.getUserInstance().loginWithEmailCode(countryCode, i(), u7(), loginCallback);
            } else {
                TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, i(), u7(), loginCallback);
            }
        }
    }

    public final ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
            A0(false);
            LoginInitializer.initAfterLogin(AccountInputActivity.this);
        }

        @Override
        public void onError(String code, String error) {
            c(18, new Result(code, error));
        }
    };

    @Override
    public String d() {
        return countryCode;
    }

    @Override
    public String i() {
        return edt_account.getText().toString().replace(" ", "");
    }

    @Override
    public String getRegion() {
        return "";
    }

    @Override
    public String u7() {
        return edt_code.getText().toString().trim();
    }

    @Override
    public int m() {
        return mode;
    }

    @Override
    public int kc() {
        return ValidatorUtil.isEmail(i()) ? 0 : 1;
    }

    @Override
    public String getPassword() {
        return edt_password.getText().toString();
    }

    @Override
    public String F6() {
        return edt_password_again.getText().toString();
    }

    @Override
    public void A0(boolean busy) {
        if (busy) {
            LoadingDialogUtils.show(this);
        } else {
            LoadingDialogUtils.hide();
        }
    }

    @Override
    public void c(int what, Result result) {
        A0(false);
        tv_error_msg.setText(result.error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
