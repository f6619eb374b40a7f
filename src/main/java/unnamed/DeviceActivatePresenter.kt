/*
 * Drives the screen that confirms scanned devices. Scan results arrive as handler messages: a
 * found device or an error bean sends the host to page 1, and an error message hides loading and
 * shows a toast. The device manager and config map come from the host at construction, so this
 * presenter shares that state with the host. On destroy it submits every collected config, split
 * by device type, unless disable() was called first.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.tuya.smart.activator.entrance.wiser.Contract
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.home.sdk.bean.LightningSearchBean
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceActivatePresenter(
    context: Context,
    view: Contract.View,
    host: Contract.HostPresenter
) : Contract.PresenterBundle(context, view, host), Contract.DeviceOperatePresenter {
    val deviceManager: DeviceActivator3

    val deviceConfigMap: Map<String, DeviceScanConfigBean>
    /**
     * Gate for submitDevices; once disable() sets it false, onDestroy submits nothing.
     */
    var enabled = true
    /**
     * A null bean is ignored. An error response replaces the host's limit list with that single
     * bean and routes to page 1; otherwise loading is shown and the device id goes to the manager.
     */
    fun handleConfigBean(configBean: DeviceScanConfigBean?) {
        if (null != configBean) {
            if (configBean.errorRespBean != null) {
                host.activeLimitBeans.clear()
                host.activeLimitBeans.add(configBean.errorRespBean)
                host.routeToPage(1)
            } else {
                view.showLoading()
                val devId = configBean.deviceBean.devId
                deviceManager.reportDeviceAdded(devId)
            }
        }
    }

    fun showError(errorMsg: String?) {
        view.hideLoading()
        ToastUtil2.showToast(context, errorMsg)
    }

    fun onDeviceFound(bean: DeviceBean) {
        view.hideLoading()
        host.devices.clear()
        host.devices.add(bean)
        host.routeToPage(1)
    }

    /**
     * Always returns true, so every message counts as handled; codes other than 4369 and 4368 do
     * nothing.
     */
    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result<*>
        when (msg.what) {
            4369 -> {
                val errorMsg = result.error
                if (errorMsg is String) showError(errorMsg)
            }
            4368 -> {
               val obj = result.obj
                if(obj is DeviceBean)
                    obj?.let { onDeviceFound(it) }

            }
        }
        return true
    }

    // hands the collected tokens, device ids and lightning beans over to their managers
    fun submitDevices() {
        if (enabled) {
            val tokens: MutableList<String> = ArrayList()
            val devIds: MutableList<String> = ArrayList()
            val lightningBeans: MutableList<LightningSearchBean> = ArrayList()
            // Only types 1 and 9 are collected. Type 1 adds a token and an id at the same index,
            // using empty strings for nulls, so both lists stay equal in length; e.g. two type-1
            // configs and one type-9 give two tokens, two ids and one lightning bean.
            for (configBean in deviceConfigMap.values) {
                if (configBean.deviceType == 1) {
                    val token = configBean.token ?: ""
                    tokens.add(token)
                    val devId = configBean.deviceBean?.devId ?: ""
                    devIds.add(devId)
                } else if (configBean.deviceType == 9) {
                    configBean.lightningBean?.let { lightningBeans.add(it) }
                }
            }
            deviceManager.addDevices(tokens, devIds)
            ActivatorService.getLightningSearchManager()
                .addSearchDevices(lightningBeans)
        }
    }

    fun disable() {
        enabled = false
    }

    override fun onDestroy() {
        submitDevices()
        deviceManager?.onDestroy()
    }

    init {
        deviceManager = host.autoScanService
        deviceConfigMap = host.scanConfigs
    }
}
