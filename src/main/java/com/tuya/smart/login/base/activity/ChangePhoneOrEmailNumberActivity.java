package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * Hosts the change-phone/email pages (route "wiser_change_phone_email" through WiserLoginApp): its
 * navigation graph starts at ChangePhoneOrEmailNumberFragment, which takes the intent's extras as
 * its arguments and moves on to the input page. The results of the screens that its pages open go
 * to the page on show; once a page has popped the graph (back to the account page), the flow ends.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
        if (host.getNavController().getCurrentDestination() == null) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
