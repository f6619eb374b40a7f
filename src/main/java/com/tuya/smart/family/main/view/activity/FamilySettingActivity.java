package com.tuya.smart.family.main.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * The family settings screen of a phone: the settings pane (FamilySettingFragment) full screen,
 * given the intent's extras ("familyBean", "familyListSize") as its arguments. The pane comes
 * with the family module; without it the screen stays empty.
 */
public class FamilySettingActivity extends BaseActivity {
    static final String SETTINGS_FRAGMENT = "com.tuya.smart.family.main.view.activity.land.family.FamilySettingFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_setting);
        if (savedInstanceState != null) {
            return;
        }
        Fragment pane;
        try {
            pane = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), SETTINGS_FRAGMENT);
        } catch (Fragment.InstantiationException e) {
            return;
        }
        Bundle arguments = getIntent().getExtras();
        pane.setArguments(arguments == null ? new Bundle() : arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.family_setting_content, pane).commitNow();
    }
}
