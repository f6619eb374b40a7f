/*
 * Drives a device-binding screen. refreshView starts a countdown from 240 seconds and asks the
 * backend to activate a device identified by pairingToken and pairingKey. Once activation
 * succeeds, the presenter calls the reboot endpoint about once a second and maps each returned
 * status to a view step, to a stop, or to the failure page. When 30 seconds remain, it checks the
 * home for newly added e-mobility devices, and if the count goes below zero it opens the failure
 * page. The flags deviceFound, failedPageOpened and destroyed are shared by the countdown, the
 * polling chain and the callbacks, and they stop further polling.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log

import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.ui.body.WiserEmoBindFailedActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.wiserlib.WiserPidUtil

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

public class WiserEmoBindPresenter(val mContext: Context, val mView: IActivatorView) :
    BasePagePresenter() {
    private val tag: String = "WiserEmo_" + WiserEmoBindPresenter::class.java.simpleName
    /**
     * Together with stepTwoSent, makes each view step change happen at most once, however many
     * poll results repeat it.
     */
    private var stepOneSent = false
    private var stepTwoSent = false
    /**
     * Used only by the countdown. After shutdown it cannot accept new tasks, and its periodic task
     * is cancelled.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * 设备是否被激活
     */
    private var deviceFound = false

    /**
     * 失败页是否已打开
     */
    private var failedPageOpened = false

    /**
     * Presenter 是否被销毁
     */
    private var destroyed = false

    /**
     * 是否停止了配网流程
     */
    private var stopped = false

    private var activeManager: ITyActiveManager? = null
    /**
     * pairingToken and pairingKey must be set before refreshView, because startPairing sends them
     * as thirdDeviceIdentifier and pid.
     */
    var pairingToken = ""
    var pairingKey = ""
    /**
     * The first tick runs at once and lowers this to 239. The tick that brings it to -1 is the
     * 241st, about 240 s after the start.
     */
    var remainingSeconds = 240L
    private var handler: SafeHandler? = null

    /**
     * Also called by the countdown and by poll results, and setting failedPageOpened makes
     * pollBindingStatus return early.
     */
    private fun openFailedPage() {
        if (destroyed) return
        failedPageOpened = true
        val intent = Intent(mContext, WiserEmoBindFailedActivity::class.java)
        mContext.startActivity(intent)
        ActivityFinisher.finish(mContext)
    }

    /**
     * Called for every waiting status, but it changes the view to its second step only the first
     * time.
     */
    private fun notifyStepOne() {
        if (!stepOneSent) {
            stepOneSent = true
            mView.showStepTwo()
        }
    }

    /**
     * Shutting down the scheduler stops the countdown, so the timeout can no longer open the
     * failure page, and deviceFound ends polling. The view is told only for the first device.
     */
    fun onDeviceFound(deviceBean: DeviceBean) {
        if (!deviceFound) {
            deviceFound = true
            mView.onDeviceActivated(deviceBean)
        }
        scheduler.shutdown()
    }

    /**
     * Runs on the "Available" status and moves the view to its third step only once.
     */
    private fun notifyStepTwo() {
        if (!stepTwoSent) {
            stepTwoSent = true
            mView.showStepThree()
        }
    }

    /**
     * Takes a snapshot of the cached e-mobility device ids, then fetches the home detail again.
     * Any e-mobility device missing from the snapshot counts as new: with cached [A] and fetched
     * [A, B], B is reported. onError does nothing, so a failed query leaves the countdown running
     * toward the failure page.
     */
    private fun queryHomeEvChargers() {
        L.i(tag, "queryHomeHasCurEvCharger")

        val activator = DeviceManagerHolder.HomeManagerHolder
        val homeId = activator.getCurrentHomeId()

        val currentDevices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)
            .filter { WiserPidUtil.isEmobility(it.getProductId()) }
            .map { it.devId }

        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onError(errorCode: String?, errorMsg: String?) {

            }

            override fun onSuccess(bean: HomeBean?) {
                val deviceList = bean?.getDeviceList() ?: arrayListOf()

                deviceList
                    .filter { WiserPidUtil.isEmobility(it.productId) }
                    .forEach {
                        if (currentDevices.contains(it.devId).not()) {
                            onDeviceFound(it)
                            // Posted once for each new device found, even though onDeviceFound
                            // notifies the view only once.
                            TuyaSdk.getEventBus().post(RefreshEvent2("refreshAll"))
                        }
                    }
            }
        })
    }


    /**
     * Ticks every 1000 ms, starting with no delay. Each tick is moved to the main thread, where
     * remainingSeconds is read and changed.
     */
    private fun startCountdown() {
        try {
            scheduler.scheduleAtFixedRate(
                {
                    MainThreadRunner.runOnMainThread {
                        remainingSeconds--
                        if (remainingSeconds < 0) {
                            scheduler.shutdown()
                            openFailedPage()
                        } else {
                            // Happens on a single tick, about 210 s after the start.
                            if (remainingSeconds == 30L) {
                                queryHomeEvChargers()
                            }
                            mView.updatePercent(remainingSeconds)
                        }
                    }
                }, 0, 1000, TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
            // Reached when the scheduler is already shut down, for example when refreshView runs
            // after onDestroy or after a device was found. The error is only logged.
            Log.w(tag, "start task illegal$e")
        }
    }

    /**
     * groupId comes from the family service's w1() and appId from a resource integer. If
     * activation fails, the failure page opens at once with no retry.
     */
    private fun startPairing() {

        val business = EvseRequestBusiness()
        val service = ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService

        business.activateThirdDevice(
            groupId = service.w1().toString(),
            appId = mContext.resources.getInteger(R.integer.appId),
            pid = pairingKey,
            thirdDeviceIdentifier = pairingToken,
            listener = object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    L.e(this@WiserEmoBindPresenter.tag, "onFailure bizResponse：" + bizResponse?.errorMsg)
                    openFailedPage()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    handler = SafeHandler()
                    // polling runs on this handler, whose pending retries onDestroy clears
                    pollBindingStatus(business, handler!!)
                }
            }
        )
    }

    /**
     * Each call sends one reboot request. Its listener posts the next call one second later, so
     * only one request from this chain is pending at a time.
     */
    private fun pollBindingStatus(business: EvseRequestBusiness, handler: SafeHandler) {
        if (destroyed) return
        if (deviceFound) return
        if (failedPageOpened) return

        val service = ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService

        // 调用reboot接口
        business.rebootThirdDevice(
            groupId = service.w1().toString(),
            appId = mContext.resources.getInteger(R.integer.appId),
            pid = pairingKey,
            thirdDeviceIdentifier = pairingToken,
            listener = PairingResultListener(handler, business)
        )
    }

    override fun loadData() {

    }

    override fun refreshView() {
        startCountdown()
        startPairing()
    }

    override fun bindEvents() {

    }

    /**
     * Setting destroyed first makes a response that arrives later, and any retry it posts, return
     * at the guard in pollBindingStatus. Clearing the handler drops retries that are already
     * waiting.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.destroyed = true
        this.scheduler.shutdown()
        this.remainingSeconds = 0
        unbindEvents()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * The stopped flag makes stopActive run at most once; with no activeManager, only the flag
     * changes.
     */
    override fun unbindEvents() {
        if (!stopped) {
            activeManager?.stopActive()
            stopped = true
        }
    }

    /**
     * Turns each reboot status into a view step, another poll, a stop, or the failure page.
     */
    private inner class PairingResultListener(
        private val handler: SafeHandler,
        private val business: EvseRequestBusiness
    ) : Business.ResultListener<String> {

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: String?,
            apiName: String?
        ) {
            // Request failures are retried every second with no limit, until destroy, a found
            // device or the failure page stops the chain.
            L.e(this@WiserEmoBindPresenter.tag, "onFailure bizResponse：" + bizResponse?.errorMsg)
            // 1s 后进入重试
            handler.postDelayed({
                pollBindingStatus(business, handler)
            }, 1000)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: String?,
            apiName: String?
        ) {
            // A null result ends the polling chain, because no retry is posted.
            if (bizResult == null) return

            when (bizResult) {
                "Unavailable_Restart", "Unavailable_Disconnect", "Enrolled_Available" -> {
                    // 需要1,2,之间配网
                    notifyStepOne()

                    // 1s 后进入重试
                    handler.postDelayed({
                        pollBindingStatus(business, handler)
                    }, 1000)
                }

                "Available" -> {
                    // 配网完成
                    notifyStepTwo()

                    // 停止轮询
                    handler.removeCallbacksAndMessages(null)
                }

                "Faulted" -> {
                    // 配网失败
                    handler.removeCallbacksAndMessages(null)
                    // The countdown keeps running after this; failedPageOpened only stops polling.
                    openFailedPage()
                }

                else -> {
                    // 1s 后进入重试
                    handler.postDelayed({
                        // Statuses not listed above are retried like the waiting ones, but the
                        // view step does not change.
                        pollBindingStatus(business, handler)
                    }, 1000)
                }
            }
        }
    }

}
