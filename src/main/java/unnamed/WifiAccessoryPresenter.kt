/*
 * Waits up to 30 seconds for a device to be added whose meta holds accessType 1. refreshView
 * registers a device-status listener and starts a countdown that ticks once per second. When a
 * matching device is added, it is cached, a search is started and the host activity is finished.
 * unbindEvents, also called from onDestroy, unregisters the listener, saves the time left and
 * cancels the timer.
 */
package unnamed

import android.app.Activity
import android.os.CountDownTimer
import com.tuya.smart.activator.relation.api.TyActivatorCommonBizInterface
import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.activator.ui.body.ui.contract.WifiAccessoryContract
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.DeviceManagerHolder.HomeManagerHolder

class WifiAccessoryPresenter(private val context: Activity, val mView: WifiAccessoryContract.View) : BasePagePresenter() {

    private val TAG = "WifiAccessoryPresenter"
    private val ACCESS_TYPE_KEY = "accessType"
    private val ACCESS_TYPE_VALUE = 1
    private val INTERVAL: Long = 1000 //计时时间间隔
    private val TIMEOUT: Long = 30 * 1000L //总计时时长
    private var millisUntilFinished: Long = 0
    private var surplusTime: Long = 0

    /**
     * Only device additions are acted on; the other events are ignored.
     */
    private val deviceStatusListener = object : IRelationDeviceStatusChangeListener {

        override fun onDeviceAdded(devId: String?) {
            checkDeviceAccessType(devId)
        }

        override fun onDeviceRemoved(devId: String?) {
        }

        override fun onGroupAdded(groupId: Long) {
        }

        override fun onGroupRemoved(groupId: Long) {
        }

        override fun onMeshAdded(meshId: String?) {
        }

    }

    private fun checkDeviceAccessType(devId: String?) {
        val bizInterface: TyActivatorCommonBizInterface = HomeManagerHolder.bizInterface()
        // The !! throws if the callback delivers a null device id.
        val deviceBean = bizInterface.getDeviceBean(devId!!)
        val meta = deviceBean?.meta
        // A missing bean or meta leaves accessType null, so the device never matches.
        var accessType = if (deviceBean != null && meta != null) {
            meta[ACCESS_TYPE_KEY]
        } else {
            null
        }
        // The meta value is compared by equality with the Int 1.
        if (accessType == ACCESS_TYPE_VALUE) {
            onDeviceMatched(deviceBean)
        }
    }

    fun onDeviceMatched(deviceBean: DeviceBean?) {
        // 缓存设备信息
        DeviceCacheManager.getInstance().addDevice(deviceBean)
        DeviceActivator2.startSearch(context)
        if (!context.isFinishing) {
            context.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindEvents()
    }

    override fun loadData() {

    }

    override fun refreshView() {
        // 注册设备添加监听并开始计时
        HomeManagerHolder.bizInterface().registerDeviceStatusListener(deviceStatusListener)
        countDownTimer.start()
    }

    override fun bindEvents() {
    }

    /**
     * TIMEOUT and INTERVAL are declared above this property, so they are already set when the
     * timer is constructed.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(TIMEOUT, INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
            this@WifiAccessoryPresenter.millisUntilFinished = millisUntilFinished
            // Shows status once the time elapsed since the timer started passes the saved
            // surplusTime; with 12000 saved, this happens when 18000 ms or less remain. With
            // surplusTime 0, no tick shows status.
            if (surplusTime > 0 && millisUntilFinished <= TIMEOUT - surplusTime) {
                mView.showStatus(0)
            }
        }

        override fun onFinish() {
            // Both values go back to 0, so later ticks do not show status until unbindEvents saves
            // a new value.
            millisUntilFinished = 0
            surplusTime = millisUntilFinished
            mView.showStatus(0)
        }

    }

    override fun unbindEvents() {
        HomeManagerHolder.bizInterface().unregisterDeviceStatusListener(deviceStatusListener)

        // Saves the time left at the last tick before the timer is cancelled.
        surplusTime = millisUntilFinished
        countDownTimer.cancel()
    }
}
