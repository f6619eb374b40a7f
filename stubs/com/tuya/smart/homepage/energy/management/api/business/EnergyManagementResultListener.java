// Stand-in for the home page's energy-management module: the entrance-check callback (whether the
// home shows the energy entrance, and the energy panel's product id) or an error.
package com.tuya.smart.homepage.energy.management.api.business;

public interface EnergyManagementResultListener {
    void onSuccess(boolean isSupport, String pid);

    void onError(String errorCode, String errorMsg);
}
