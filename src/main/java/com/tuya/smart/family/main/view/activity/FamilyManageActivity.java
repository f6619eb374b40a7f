package com.tuya.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.tuya.smart.family.main.view.activity.land.family.FamilyManageDelegate;

import unnamed.BaseActivity;
import unnamed.FamilyViewIds;
import unnamed.R;

/**
 * The family management screen (route "family_manage", the personal centre's home entry): the
 * family list of FamilyManageDelegate, with the open family's settings (navigation graph
 * family_manage_nav) beside it. Results of the pages it opens go to the delegate.
 */
public class FamilyManageActivity extends BaseActivity {
    public FamilyManageDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_manage);
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.family_manage_nav);
            getSupportFragmentManager().beginTransaction().replace(FamilyViewIds.fragmentContainerView, host)
                    .setPrimaryNavigationFragment(host).commitNow();
        }
        delegate = new FamilyManageDelegate(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }
}
