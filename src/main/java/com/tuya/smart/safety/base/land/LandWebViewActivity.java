package com.tuya.smart.safety.base.land;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import unnamed.BaseActivity;

/**
 * The web page screen (route "tuyaweb"): shows LandWebViewFragment with the route's extras ("Uri",
 * "Title", ...) as its arguments. The page is the screen's only destination, so going up from it
 * (its close button and navigation icon) closes the screen; back presses go to the page first,
 * which steps back through its history.
 */
public class LandWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = findViewById(android.R.id.content);
        Navigation.setViewNavController(content, new NavController(this) {
            @Override
            public boolean navigateUp() {
                finish();
                return true;
            }
        });
        if (savedInstanceState == null) {
            LandWebViewFragment page = new LandWebViewFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        LandWebViewFragment page = (LandWebViewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
