// Stand-in for the personal-settings module's settings screen (route "setting", the Me tab's
// settings row): hosts the settings navigation graph (res/xml/setting_nav) in the view
// fragmentContainerView, starting at the settings menu (SettingFragment). Results of screens that
// its pages start go to the page on show.
package com.tuya.com.personal_setting.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.BaseActivity;
import unnamed.R;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentContainerView container = new FragmentContainerView(this);
        container.setId(R.id.fragmentContainerView);
        setContentView(container);
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.setting_nav);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainerView, host)
                    .setPrimaryNavigationFragment(host).commitNow();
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
