package unnamed

import androidx.fragment.app.FragmentActivity

import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.model.manager.AbsHomeDataManager
import com.tuya.smart.sdk.bean.DeviceBean

class HomeOperationBridge(val activity: FragmentActivity) : AbsHomeDataManager.IOperationBridge<DeviceBean> {
    private val selectedNames by lazy { ArrayList<String>() }
    /**
     * Collects, per device, a name when manager.isBleDevice holds and a permission flag when
     * manager.showsBleState holds. Cleared by onPrepare().
     */
    override fun onItemMapped(manager: AbsHomeDataManager<DeviceBean>, device: DeviceBean) {
        if (manager.isBleDevice(device)) {
            selectedNames.add(manager.getName(device))
        }
        if (manager.showsBleState(device)) {
            needsPermission = true
        }
    }

    private var needsPermission = false

    override fun hasLocationPermission() = BlePermissionUtil.hasLocationPermission(activity)

    override fun onPrepare() {
        selectedNames.clear()
        needsPermission = false
    }

    /**
     * Nothing is requested unless a device was collected, isBleEnvironmentReady() holds and the
     * stored prohibit choice is not set. Bluetooth permission is requested first. Location
     * permission is requested only once Bluetooth permission is granted and location is blocked.
     */
    override fun onRefresh() {
        if (selectedNames.isNotEmpty() || needsPermission) {
            if (isBleEnvironmentReady() && !TYSecurityPreferenceGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                if (BlePermissionUtil.hasBluetoothPermissions(activity)) {
                    if (BlePermissionUtil.isLocationPermissionBlocked(activity)) {
                        BlePermissionUtil.requestLocationPermission(
                            activity, BlueAndLocationPermissionResultBlock.requestCodeLocationPermission
                        )
                    }
                } else {
                    BlePermissionUtil.requestBluetoothPermissions(
                        activity, BlueAndLocationPermissionResultBlock.requestCodeBlePermission
                    )
                }
            }
        }
    }

    override fun isBleEnvironmentReady(): Boolean = BlePermissionUtil.isBleEnvironmentReady(activity)
}
