// Stand-in for the home page energy-entrance library's service contract.
package com.tuya.smart.homepage.energy.management.api;

import androidx.fragment.app.Fragment;

public interface IEnergyManagementService {
    EnergyManagementApi createEnergyApi(Fragment fragment);
}
