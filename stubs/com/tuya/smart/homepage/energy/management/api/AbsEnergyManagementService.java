// Stand-in for the home page energy-entrance library's service, found by this class's name.
package com.tuya.smart.homepage.energy.management.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsEnergyManagementService extends MallServiceApi implements IEnergyManagementService {
}
