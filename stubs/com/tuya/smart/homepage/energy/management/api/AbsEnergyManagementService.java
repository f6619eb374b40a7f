// Stand-in for the home page energy-entrance library's service, found by this class's name.
package com.tuya.smart.homepage.energy.management.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsEnergyManagementService extends MallServiceApi implements IEnergyManagementService {
    /** Tells the service's listeners that the energy entrance is shown or hidden (View.VISIBLE/GONE). */
    public abstract void notifyVisibilityChanged(int visibility);
}
