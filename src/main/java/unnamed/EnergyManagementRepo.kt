/*
 * Implements IEnergyManagementModel by passing both requests, with their arguments unchanged, to
 * one EnergyManagementBusiness instance. Neither method returns anything, so results arrive only
 * through the listener that is passed in.
 */
package unnamed

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energy.management.api.business.IEnergyManagementModel

class EnergyManagementRepo : IEnergyManagementModel {
    /**
     * Created lazily on the first request and reused for all later ones.
     */
    val model: EnergyManagementBusiness by lazy { EnergyManagementBusiness() }

    override fun requestEnergyManagement(homeId: Long, listener: EnergyManagementResultListener) {
        model.requestEnergyManagement(homeId, listener)
    }

    override fun requestPanelInfo(
        homeId: Long,
        productIds: String,
        zigbeeGroup: Boolean,
        listener: EnergyManagementPanelInfoResultListener
    ) {
        model.requestPanelInfo(homeId, productIds, zigbeeGroup, listener)
    }
}
