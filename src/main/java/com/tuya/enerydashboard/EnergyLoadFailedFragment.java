/*
 * Retry screen that the dashboard shows when its panel cannot load. Its refresh button asks the
 * dashboard to run refreshState(false), but only when the network is available. The target is the
 * dashboard given at construction or, when that is null, the parent fragment.
 */
package com.tuya.enerydashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class EnergyLoadFailedFragment extends BaseFragment {
    /**
     * The dashboard passed in at construction, or null when recreated by the framework. It (or the
     * parent dashboard fragment) receives refreshState(false) when refresh is tapped.
     */
    public final EnergyDashboardFragment dashboard;

    /**
     * No-arg form used when the framework recreates the fragment. On click, the dashboard is then
     * found through getParentFragment.
     */
    public EnergyLoadFailedFragment() {
        this(null);
    }

    public EnergyLoadFailedFragment(EnergyDashboardFragment dashboardFragment) {
        this.dashboard = dashboardFragment;
    }

    /**
     * Static accessor for the dashboard given at construction, which may be null.
     */
    public static EnergyDashboardFragment getDashboard(EnergyLoadFailedFragment fragment) {
        return fragment.dashboard;
    }

    @Override
    public String getPageName() {
        return "TestFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_energy_load_failed, container, false);
        this.initView(view);
        return view;
    }

    public final void initView(View view) {
        View refreshButton = view.findViewById(IdRes.tv_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Without network the tap does nothing, and the retry screen stays.
                if (NetworkUtil.networkAvailable(requireContext())) {
                    EnergyDashboardFragment target = dashboard;
                    if (target == null && getParentFragment() instanceof EnergyDashboardFragment) {
                        target = (EnergyDashboardFragment) getParentFragment();
                    }
                    if (target != null) {
                        target.refreshState(false);
                    }
                }
            }
        });
    }
}
