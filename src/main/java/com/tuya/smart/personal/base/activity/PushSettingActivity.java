package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.R;

/**
 * The notification settings on a screen of their own (route "push_setting", the message centre's
 * settings icon): the settings graph from its push page (NodisturbSwitchFragment), which goes on to
 * the do-not-disturb list. Results of the screens that the page starts go to the page.
 */
public class PushSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavHostFragment host;
        if (savedInstanceState == null) {
            host = new NavHostFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        } else {
            host = (NavHostFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        NavController controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(R.xml.setting_nav);
        graph.setStartDestination(startPage());
        controller.setGraph(graph, getIntent().getExtras());
    }

    /** The page of the graph that the screen opens on. */
    protected int startPage() {
        return R.id.nav_setting_push_manager;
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
