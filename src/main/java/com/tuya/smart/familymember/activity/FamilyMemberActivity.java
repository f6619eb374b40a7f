package com.tuya.smart.familymember.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.R;

/**
 * The family member page on a screen of its own: the member pane (FamilyMemberFragment) in the
 * family graph, started with the intent's extras ("member", "role").
 */
public class FamilyMemberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavHostFragment host = NavHostFragment.create(R.xml.family_manage_nav);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(R.xml.family_manage_nav);
        graph.setStartDestination(R.id.fragment_family_member);
        controller.setGraph(graph, getIntent().getExtras());
    }
}
