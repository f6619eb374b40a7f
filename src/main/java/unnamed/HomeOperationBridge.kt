package unnamed

import androidx.fragment.app.FragmentActivity

import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.model.manager.AbsHomeDataManager
import com.tuya.smart.sdk.bean.DeviceBean

class HomeOperationBridge(val activity: FragmentActivity) : AbsHomeDataManager.IOperationBridge<DeviceBean> {
    private val selectedNames by lazy { ArrayList<String>() }
    /**
     * Collects, per device, a name when manager.z holds and a permission flag when manager.C
     * holds. Cleared by c().
     */
    override fun b(manager: AbsHomeDataManager<DeviceBean>, device: DeviceBean) {
        if (manager.z(device)) {
            selectedNames.add(manager.l(device))
        }
        if (manager.C(device)) {
            needsPermission = true
        }
    }

    private var needsPermission = false

    override fun a() = BlePermissionUtil.hasLocationPermission(activity)

    override fun c() {
        selectedNames.clear()
        needsPermission = false
    }

    /**
     * Nothing is requested unless a device was collected, e() holds and the stored prohibit choice
     * is not set. Bluetooth permission is requested first. Location permission is requested only
     * once Bluetooth permission is granted and location is blocked.
     */
    override fun d() {
        if (selectedNames.isNotEmpty() || needsPermission) {
            if (e() && !TYSecurityPreferenceGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                if (BlePermissionUtil.hasBluetoothPermissions(activity)) {
                    if (BlePermissionUtil.isLocationPermissionBlocked(activity)) {
                        BlePermissionUtil.requestLocationPermission(
                            activity, BlueAndLocationPermissionResultBlock.f()
                        )
                    }
                } else {
                    BlePermissionUtil.requestBluetoothPermissions(
                        activity, BlueAndLocationPermissionResultBlock.e()
                    )
                }
            }
        }
    }

    override fun e(): Boolean = BlePermissionUtil.isBleEnvironmentReady(activity)
}
