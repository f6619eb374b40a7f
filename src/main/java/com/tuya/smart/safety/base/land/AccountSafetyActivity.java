package com.tuya.smart.safety.base.land;

import com.tuya.smart.personal.base.activity.PushSettingActivity;

import unnamed.R;

/**
 * The account and security page (AccountFragment) on a screen of its own: route "account_and_safety"
 * (Settings → Account and Security of a trial account, the drawer head of a third-party account with
 * neither phone nor e-mail).
 */
public class AccountSafetyActivity extends PushSettingActivity {

    @Override
    protected int startPage() {
        return R.id.nav_setting_account_manager;
    }
}
