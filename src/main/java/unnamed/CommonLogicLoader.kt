package unnamed

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.homepage.common.block.common.ConfigBlock
import com.tuya.smart.homepage.common.block.common.DeviceLimitBlock
import com.tuya.smart.homepage.common.block.common.HomeActivatorBlock
import com.tuya.smart.homepage.common.block.common.HomeDataBlock
import com.tuya.smart.homepage.common.block.common.MeshRefreshBlock
import com.tuya.smart.homepage.common.block.common.PrivacyAndLogOffLogic
import com.tuya.smart.homepage.common.block.common.ScanBlock
import com.tuya.smart.homepage.common.block.common.device.HomeDeviceBlock
import com.tuya.smart.homepage.common.block.common.family.HomeFamilyBlock
import com.tuya.smart.homepage.common.block.common.family.HomeNoFamilyBlock

/**
 * Registers the home activity's own blocks, the ones its container starts by itself: the config
 * fetch, the device limit, the privacy and log-off check and the home data (each tells the
 * container when it no longer needs starting), the current home, whose changes the home page
 * follows, the home's device and group events, the discovery of nearby unpaired devices, what
 * pairing reports (devices added, a device's panel to open), a user with no home (the no-home page)
 * and a pull's mesh refresh.
 */
class CommonLogicLoader(activity: FragmentActivity, container: LogicContainer) {
    init {
        val logicService = ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        if (logicService != null) {
            logicService.registerBlock(ConfigBlock(container, activity))
            logicService.registerBlock(DeviceLimitBlock(container, activity))
            logicService.registerBlock(PrivacyAndLogOffLogic(container, activity))
            logicService.registerBlock(HomeDataBlock(activity, container))
            logicService.registerBlock(HomeFamilyBlock(activity))
            logicService.registerBlock(HomeNoFamilyBlock(activity))
            logicService.registerBlock(MeshRefreshBlock(activity))
            logicService.registerBlock(HomeDeviceBlock(activity))
            logicService.registerBlock(ScanBlock(activity, activity.resources))
            logicService.registerBlock(HomeActivatorBlock(activity))
        }
    }
}
