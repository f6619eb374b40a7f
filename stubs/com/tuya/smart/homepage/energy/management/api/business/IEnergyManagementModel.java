// Stand-in for the home page's energy-management module: the model contract (entrance check of a
// home, product info of the energy panel).
package com.tuya.smart.homepage.energy.management.api.business;

public interface IEnergyManagementModel {
    void requestEnergyManagement(long homeId, EnergyManagementResultListener listener);

    void requestPanelInfo(long homeId, String productIds, boolean zigbeeGroup, EnergyManagementPanelInfoResultListener listener);
}
