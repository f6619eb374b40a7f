/*
 * Removes a batch of home items strictly one after another and sorts each outcome into removed,
 * error or failed. start begins the chain, and each service callback records the current item and
 * then calls removeNext, so the next removal only starts once the previous one has answered. When
 * the queue empties, cancel is set or no device service is found, all three lists go to the
 * MultiRemoveCallback in one RemoveResult. Groups are handed to D1 and other items to C1.
 */
package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback
import com.tuya.smart.homepage.device.management.MultiRemoveCallback
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.wiserlib.WiserCommonBusiness

class DeviceRemoveManager(
    items: List<HomeItemUIBean>,
    private val callback: MultiRemoveCallback) {
    private val tag = "HomeDeviceManager"

    /**
     * These lists only grow and are passed as they are in every RemoveResult.
     */
    private val removedList: ArrayList<HomeItemUIBean> = ArrayList()
    private val errorList: ArrayList<HomeItemUIBean> = ArrayList()
    private val failedList: ArrayList<HomeItemUIBean> = ArrayList()

    /**
     * Holds the item whose removal is in flight; callbacks read it, which relies on only one
     * removal running at a time.
     */
    private lateinit var current: HomeItemUIBean

    private val removeResultCallback: RemoveResultCallback by lazy {
        RemoveResultCallback(this)
    }

    /**
     * A copy of the given items, consumed from the front as removals start.
     */
    val pendingDevices = ArrayList<HomeItemUIBean>(items)

    private var started = false
    private var cancelled = false

    fun isStarted() = started

    /**
     * Checked only in removeNext, so a removal already in flight still finishes and is recorded
     * before the final result is sent.
     */
    fun cancel() {
        cancelled = true
    }

    private var business: WiserCommonBusiness? = WiserCommonBusiness()

    /**
     * Works outside the removal queue and changes none of the result lists.
     */
    fun unbindDevices(pid: String, deviceIds: String, listener: Business.ResultListener<Boolean?>) {
        business?.deleteSchneiderGroup(pid, deviceIds, listener)
    }

    fun start() {
        // Prevents a second call from starting a parallel chain that would overwrite current.
        if (started) return
        started = true
        removeNext()
    }

    private val deviceService: AbsDeviceService? by lazy {
        ServiceLocator.getService(AbsDeviceService::class.java.name) as AbsDeviceService?
    }

    private fun removeNext() {
        if (!pendingDevices.isNullOrEmpty() && !cancelled) {
            removeDevice(pendingDevices.removeAt(0))
        } else {
            callback.onRemoveResult(RemoveResult(removedList, errorList, failedList))
        }
    }

    private fun removeDevice(deviceBean: HomeItemUIBean) {
        current = deviceBean
        val deviceService = deviceService
        // The item was already taken off pendingDevices, so without a service it ends up in none
        // of the lists.
        if (deviceService == null) {
            callback.onRemoveResult(RemoveResult(removedList, errorList, failedList))
        } else if (deviceBean.isGroup) {
            deviceService.D1(DeviceParamsMapper.toParams(deviceBean) , removeResultCallback)
        } else if (!deviceBean.isGroup) {
            deviceService.C1(DeviceParamsMapper.toParams(deviceBean) , removeResultCallback)
        }
    }

    inner class RemoveResultCallback(private val manager: DeviceRemoveManager) :
        ISingleDeviceRemoveResultCallback {
        override fun onRemoveFailure(code: String?, msg: String?) {
            // A failure callback whose code is the string success is counted as removed, not
            // failed.
            if (code == "success") {
                removedList.add(current)
                removeNext()
            } else {
                failedList.add(current)
                removeNext()
            }
        }

        override fun onRemoveSuccess() {
            // Nothing to do when unbinding of the current device starts.
        }

        /**
         * Errors go to errorList, kept apart from failures reported through onRemoveFailure.
         */
        override fun onError(code: String?, error: String?) {
            errorList.add(current)
            removeNext()
        }

        override fun onSuccess() {
            removedList.add(current)
            removeNext()
        }

    }
}
