/*
 * Keeps the most recent activation results (a device list and a failure list) in a process-wide
 * singleton, along with the listeners that receive them. publishResults stores copies of both
 * lists and forwards them to the device listener. A device listener registered later is given the
 * cached pair at once. saveState and restoreState carry the pair across a Bundle as JSON strings,
 * storing devices only by their ids.
 */
package unnamed

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.activator.result.success.interfaces.IDeviceResultListener
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceResultCache {
    /**
     * Null until publishResults or restoreState fills it; clear sets it back to null.
     */
    private var deviceList: List<DeviceBean>? = null
    private var deviceResultListener: IDeviceResultListener? = null
    var isEnabled: Boolean = true
        private set
    private var failureList: List<TyDeviceActiveLimitBean>? = null
    private var resultListener: IResultListener? = null

    @JvmStatic
    fun notifyResultListener(isPanelOpen: Boolean, failDevs: List<String>) {
        val iResultListener = resultListener
        if (iResultListener != null) {
            iResultListener.onResult(isPanelOpen, failDevs)
        }
    }

    @JvmStatic
    fun clear() {
        resultListener = null
        deviceList = null
        failureList = null
        isEnabled = true
    }

    @JvmStatic
    fun saveState(outState: Bundle) {
        // No "DeviceIdList" key is written when the list is null or empty, but a non-null failure
        // list is written even when it is empty.
        val ids = deviceList?.map { it.devId }
        if (!ids.isNullOrEmpty()) {
            outState.putString("DeviceIdList", JSON.toJSONString(ids))
        }
        failureList?.let {
            outState.putString("FailureList", JSON.toJSONString(it))
        }
    }

    @JvmStatic
    fun publishResults(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        // The cache holds its own ArrayList copies, so later changes to the caller's lists do not
        // alter what listeners receive.
        val devices = ArrayList(deviceList)
        val failures = ArrayList(failureList)
        this.deviceList = devices
        this.failureList = failures
        deviceResultListener?.onResult(devices, failures)
    }

    @JvmStatic
    fun setDeviceResultListener(listener: IDeviceResultListener?) {
        deviceResultListener = listener
        // Replays cached results to a late listener, but only when both lists are non-null; a null
        // listener is simply stored.
        val devices = deviceList
        val failures = failureList
        if (devices != null && failures != null) {
            listener?.onResult(devices, failures)
        }
    }

    @JvmStatic
    fun setResultListener(listener: IResultListener?) {
        resultListener = listener
    }

    fun getResultListener(): IResultListener? {
        return resultListener
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val failureJson = savedInstanceState.getString("FailureList")
            val ids = JSON.parseArray(savedInstanceState.getString("DeviceIdList"), String::class.java)
            if (!ids.isNullOrEmpty()) {
                val devices = mutableListOf<DeviceBean>()
                // Ids the device list manager no longer knows are dropped, so 3 saved ids with 1
                // unknown restore as 2 devices.
                for (devId in ids) {
                    val device = TuyaPluginFacade.getDeviceListManager().getDev(devId)
                    if (device != null) {
                        devices.add(device)
                    }
                }
                deviceList = devices
            }
            // Overwritten for every non-null bundle, independently of whether any device ids were
            // restored.
            failureList = JSON.parseArray(failureJson, TyDeviceActiveLimitBean::class.java)
        }
    }
}
