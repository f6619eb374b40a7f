package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.R;

/**
 * The personal info page on a screen of its own (route "personal_info"): the personal info graph,
 * PersonalInfoFragment then its time zone picker. Results of the screens that the page starts (the
 * avatar's album and camera) go to the page.
 */
public class PersonalInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.personal_info_nav);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment host = getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment page = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
