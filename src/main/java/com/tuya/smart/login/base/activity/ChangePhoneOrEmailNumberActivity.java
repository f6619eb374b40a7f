package com.tuya.smart.login.base.activity;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * Hosts the change-phone/email pages (route "wiser_change_phone_email" through WiserLoginApp): its
 * navigation graph starts at ChangePhoneOrEmailNumberFragment, which takes the intent's extras as
 * its arguments and moves on to the input page.
 */
public class ChangePhoneOrEmailNumberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.change_phone_email_nav, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, host)
                    .setPrimaryNavigationFragment(host).commitNow();
        }
    }
}
