package unnamed

import android.content.Context
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.tuya.smart.ota.ui.kit.bean.IUpgradeChecker
import com.tuya.smart.ota.ui.kit.bean.MyUpgradeClickChecker
import com.tuya.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.tuya.smart.ota.ui.kit.model.IUpgradeDevListModel
import com.tuya.smart.panel.ota.api.IOtaLogicPlugin
import com.tuya.smart.panel.ota.api.IOtaUseCase
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean
import com.tuya.smart.panel.ota.listener.IOtaStatusListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * The devices of a home (relationId) that have new firmware, through the OTA use case, and the
 * upgrade of each through its OTA logic plugin, after the user confirms. Answers go to the callback.
 */
class UpgradeDevListModel(
    private val context: Context,
    private val relationId: String,
    private val callback: Callback,
    private val useCase: IOtaUseCase = DefaultOtaUseCase()
) : IUpgradeDevListModel {

    interface Callback {
        fun onDevicesLoaded(list: List<UpgradeDevUIBean>)

        fun onLoadFailed(errorCode: String?, errorMessage: String?)

        /** A device's upgrade reported a new status. */
        fun onDevStatusChanged(status: DevOtaStatusUIBean)

        /** The list after a status was taken in. */
        fun onListChanged(status: DevOtaStatusUIBean, list: List<UpgradeDevUIBean>)
    }

    private val devices = LinkedHashMap<String, UpgradeDevListBean.UpgradeDeviceBean>()
    private val items = ArrayList<UpgradeDevUIBean>()
    private val plugins = HashMap<String, IOtaLogicPlugin>()

    override fun loadUpgradeDevices() {
        useCase.queryUpgradeDevices(relationId, object : ITuyaDataCallback<UpgradeDevListBean> {
            override fun onSuccess(result: UpgradeDevListBean?) {
                devices.clear()
                items.clear()
                result?.list?.forEach {
                    devices[it.devId] = it
                    items.add(toUiBean(it))
                }
                callback.onDevicesLoaded(ArrayList(items))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onLoadFailed(errorCode, errorMessage)
            }
        })
    }

    override fun startDevUpgrade(devId: String, keepContinue: Boolean) {
        val device = devices[devId] ?: return
        val plugin = plugin(device)
        if (keepContinue) {
            plugin.setSilentMode(true)
        }
        plugin.setUpgradeList(upgradable(device))
    }

    /** The plugin's startUpgrade hands the firmware type to the service's cancel. */
    override fun cancelDevUpgrade(devId: String) {
        val device = devices[devId] ?: return
        val type = upgradable(device).firstOrNull()?.type ?: return
        plugin(device).startUpgrade(type, object : IResultCallback {
            override fun onSuccess() {}

            override fun onError(code: String?, error: String?) {
                callback.onDevStatusChanged(DevOtaStatusUIBean(-1, devId, device.name, type, code, error))
            }
        })
    }

    override fun updateDevStatus(statusBean: DevOtaStatusUIBean) {
        val item = items.firstOrNull { it.devId == statusBean.devId } ?: return
        item.otaStatus = statusBean.status
        callback.onListChanged(statusBean, ArrayList(items))
    }

    /** The confirmation before a listed device's upgrade; null for a device not in the list. */
    override fun getUpgradeChecker(devId: String): IUpgradeChecker? =
        devices[devId]?.let { MyUpgradeClickChecker(context, devId, it.upgradeList.orEmpty()) }

    override fun destroy() {
        plugins.values.forEach { it.onDestroy() }
        plugins.clear()
        useCase.onDestroy()
    }

    private fun plugin(device: UpgradeDevListBean.UpgradeDeviceBean): IOtaLogicPlugin =
        plugins.getOrPut(device.devId) {
            useCase.getLogicPlugin(device.devId).also {
                it.setStatusListener(IOtaStatusListener { status, firmwareType, devId, _ ->
                    callback.onDevStatusChanged(DevOtaStatusUIBean(status, devId, device.name, firmwareType, null, null))
                })
            }
        }

    private fun upgradable(device: UpgradeDevListBean.UpgradeDeviceBean): List<UpgradeInfoBean> =
        device.upgradeList.orEmpty().filter { it.canUpgrade == true }

    private fun toUiBean(device: UpgradeDevListBean.UpgradeDeviceBean): UpgradeDevUIBean {
        val firmware = device.upgradeList.orEmpty()
        val first = firmware.firstOrNull()
        return UpgradeDevUIBean(
            device.devId,
            device.name.orEmpty(),
            device.icon.orEmpty(),
            firmware.joinToString("\n") { listOfNotNull(it.typeDesc, it.currentVersion?.let { v -> "$v →" }, it.version).joinToString(" ") },
            first?.desc.orEmpty(),
            firmware.firstOrNull { it.canUpgrade == false }?.remind.orEmpty(),
            upgradable(device).isNotEmpty(),
            first?.type ?: -1,
            first?.upgradeStatus ?: 1
        )
    }
}
