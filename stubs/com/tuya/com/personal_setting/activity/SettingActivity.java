// Stand-in for the personal-settings module's settings screen (route "setting", the Me tab's
// settings row): hosts the settings navigation graph (res/xml/setting_nav) in the view
// fragmentContainerView, starting at the settings menu (SettingFragment).
package com.tuya.com.personal_setting.activity;

import android.os.Bundle;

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
}
