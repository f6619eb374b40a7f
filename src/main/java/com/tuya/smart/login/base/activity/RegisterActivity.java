package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;

import java.util.HashMap;

import unnamed.ActivityNavigator2;
import unnamed.BaseActivity;
import unnamed.LayoutResources;
import unnamed.LoginViewIds;
import unnamed.R_string;
import unnamed.ServiceLocator;
import unnamed.ToastUtil2;

/**
 * First step of registration: the country and the account (phone number or email). Next hands
 * the account to the verification-code step (AccountInputActivity, mode 1) and hands it back to
 * the caller with result 1 (extras countryName, countryCode, username), so a log-in screen that
 * is returned to shows it.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    public static final int MODE_REGISTER = 1;

    public EditText edt_account;
    public String countryName;
    public String countryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.login_activity_register);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R_string.login_register_title));
        CountrySelectService service = ServiceLocator.getServiceManager().findService(CountrySelectService.class.getName());
        CountryData data = service.getCountryData(this);
        countryName = data.getCountryName();
        countryCode = data.getCountryCode();
        ((TextView) findViewById(LoginViewIds.tv_country_info)).setText(String.format("%s +%s", countryName, countryCode));
        edt_account = findViewById(LoginViewIds.edt_account);
        findViewById(LoginViewIds.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        String account = edt_account.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(account)) {
            ToastUtil2.showToast(this, getString(R_string.account_not_empty));
            return;
        }
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("title", getString(R_string.login_register_title));
        argsMap.put("username", account);
        argsMap.put("mode", MODE_REGISTER);
        argsMap.put("countryName", countryName);
        argsMap.put("countryCode", countryCode);
        Intent intent = new Intent(this, AccountInputActivity.class);
        intent.putExtra("obj", argsMap);
        ActivityNavigator2.start(this, intent, 0, false);

        Intent result = new Intent();
        result.putExtra("countryName", countryName);
        result.putExtra("countryCode", countryCode);
        result.putExtra("username", account);
        setResult(1, result);
        finish();
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
