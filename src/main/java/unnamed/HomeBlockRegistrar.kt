/*
 * Registers five home-page logic blocks with the shared AbsHomeCommonLogicService as soon as it is
 * constructed for an activity. The blocks handle refresh, device groups, device clicks, beacon
 * status updates and Bluetooth/location permission results. Each block is given
 * setProceedAndPriority(false, 0) before it is registered, and they are registered in the order
 * written. Nothing is kept by this class after init.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.inner.BeaconStatusUpdateBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.common.block.inner.DeviceGroupBlock
import com.tuya.smart.homepage.common.block.inner.HomeDeviceClickBlock
import com.tuya.smart.homepage.common.block.inner.HomeRefreshBlock

class HomeBlockRegistrar(private val activity: FragmentActivity) {
    init {
        // The service is looked up by its class name; when the locator returns null, no block is
        // registered and construction still succeeds.
        val logicService = ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        if(logicService != null) {
            //刷新模块
            var homeRefreshBlock = HomeRefreshBlock(activity)
            homeRefreshBlock.setProceedAndPriority(false, 0)
            logicService.registerBlock(homeRefreshBlock)
            //设备组模块
            var groupBlock = DeviceGroupBlock(activity, activity)
            groupBlock.setProceedAndPriority(false, 0)
            logicService.registerBlock(groupBlock)
            // 设备点击事件逻辑模块
            var homeDeviceClickBlock = HomeDeviceClickBlock(activity, activity)
            homeDeviceClickBlock.setProceedAndPriority(false, 0)
            logicService.registerBlock(homeDeviceClickBlock)
            //Beacon状态更新逻辑
            var  beaconStatusUpdateBlock = BeaconStatusUpdateBlock(activity)
            beaconStatusUpdateBlock.setProceedAndPriority(false,0)
            logicService.registerBlock(beaconStatusUpdateBlock)
            // 蓝牙和定位权限结果处理
            var  blueAndLocationPermissionResultBlock = BlueAndLocationPermissionResultBlock(activity,activity)
            blueAndLocationPermissionResultBlock.setProceedAndPriority(false,0)
            logicService.registerBlock(blueAndLocationPermissionResultBlock)

        }
    }
}
