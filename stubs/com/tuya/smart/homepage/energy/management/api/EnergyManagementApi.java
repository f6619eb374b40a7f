// Stand-in for the home page energy-entrance library's API handed to the home page.
package com.tuya.smart.homepage.energy.management.api;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

import unnamed.GuideController;

public interface EnergyManagementApi {
    GuideController createTriggerListener(Fragment fragment);

    /** Loads the home's energy data; the listener may be null. */
    void loadEnergyData(long homeId, EnergyManagementResultListener listener);
}
