/*
 * Waits up to 20 seconds for the gateway to report bridges while a circular indicator fills.
 * `onCreate` starts the `ProgressTimer` and registers `deviceListener` on the device built from
 * the saved gateway id, and `onDestroy` cancels the timer and unregisters. Each data-point update
 * received while the screen is resumed is parsed into sub-devices, and only those with a bridge id
 * are kept. No bridges opens the failure screen; one bridge stores its id and opens activation in
 * ZIGSUB mode; several bridges open a selection screen. If the timer runs out first, the failure
 * screen opens.
 */
package com.tuya.smart.activator.ui.body

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView
import com.tuya.smart.wiserlib.WiserCommonBusiness
import unnamed.ActivationPrefs
import unnamed.ActivatorIds
import unnamed.ActivatorLayouts
import unnamed.ActivatorStrings
import unnamed.ActivityLauncher
import unnamed.BaseActivity
import unnamed.ConnectType
import unnamed.EmptyDevListener
import unnamed.FontLoader
import unnamed.PadLayoutUtils
import unnamed.ServiceLocator
import unnamed.SubDeviceParser
import unnamed.TuyaPluginFacade
import unnamed.LoadingDialogUtils

class WiserPhilipsBridgeScanActivity: BaseActivity() {
    companion object: ActivityLauncher() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, WiserPhilipsBridgeScanActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private var circleView: CircleProgressView? = null
    private var timer: ProgressTimer? = null
    /**
     * Set in `onResume` and cleared in `onPause`; `deviceListener` ignores updates while it is
     * false.
     */
    private var mIsOnResume: Boolean = false

    override fun getPageName(): String {
        return "WiserPhilipsBridgeScanActivity"
    }

    override fun initToolbar() {
        super.initToolbar()
        title = getString(ActivatorStrings.wiser_philips_scanning_title)
    }

    fun initView() {
        circleView = findViewById(ActivatorIds.circleView)
        circleView?.setTextTypeface(FontLoader.loadBoldFont(this))
        circleView?.value = 0f

        //开启计数 20s
        timer = ProgressTimer(20 * 1000, 1000, object : OnProgressListener {
            override fun onProgress(progress: Float) {
                circleView?.setValueAnimated(progress)
            }

            @SuppressLint("HandlerCheck")
            override fun onFinish() {
                // Fills the circle to 100 before the failure screen replaces this one.
                circleView?.setValueAnimated(100f)

                //失败弹窗
                WiserScanDeviceFailedActivity.start(this@WiserPhilipsBridgeScanActivity)
                finishActivity()

            }
        })
        timer?.start();
    }

    fun initData() {

    }

    override fun onBackPressed() {
        // Back is disabled while scanning
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivatorLayouts.activity_philips_bridge_scan)
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initView()
        initData()
        // The listener is tied to the device for the saved gateway id. `onDestroy` builds the
        // device from that same id to unregister it.
        TuyaPluginFacade.newDevice(ActivationPrefs.prefs.getGwId().orEmpty()).registerDevListener(deviceListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        circleView?.value = 0f
        //关闭计数
        timer?.cancel()

        TuyaPluginFacade.newDevice(ActivationPrefs.prefs.getGwId().orEmpty()).unRegisterDevListener()
    }

    override fun onPause() {
        super.onPause()
        mIsOnResume = false
    }

    override fun onResume() {
        super.onResume()
        mIsOnResume = true
    }

    private val deviceListener = object : EmptyDevListener() {
        override fun onDpUpdate(devId: String?, dpStr: String?) {
            super.onDpUpdate(devId, dpStr)
            // Updates that arrive while paused are dropped, not queued for later.
            if (!mIsOnResume) return

            LoadingDialogUtils.dismissLoading()

            // When parsing gives null, nothing happens and the timer keeps running, so a later
            // update or the timeout decides the outcome.
            val list: List<SubDeviceBean>? = SubDeviceParser.parseSubDevices(dpStr)
            if (list != null) {
                var filteredList: MutableList<SubDeviceBean> = mutableListOf()
                for (devBean in list) {
                    // Entries with a null or empty `bridgeid` are discarded. For example, three
                    // parsed devices with one bridge id take the single-bridge branch.
                    if (!TextUtils.isEmpty(devBean.bridgeid)) {
                        filteredList.add(devBean)
                    }
                }
                if (filteredList.isEmpty()) {
                    // Every branch cancels the timer first, so its `onFinish` cannot open the
                    // failure screen after this screen has navigated away.
                    timer?.cancel()
                    //失败弹窗
                    WiserScanDeviceFailedActivity.start(this@WiserPhilipsBridgeScanActivity)
                    finishActivity()
                } else if (filteredList.size == 1) {
                    timer?.cancel()
                    val bridgeId = filteredList[0].bridgeid
                    registerBridge(bridgeId)
                    // Only the saved gateway id and `ConnectType.ZIGSUB` are passed; all other
                    // arguments are null or 0.
                    DeviceActivatorActivity.start(this@WiserPhilipsBridgeScanActivity, null, null, null, null, ActivationPrefs.prefs.getGwId(), null, null, 0, 0, ConnectType.ZIGSUB, null, null, null)
                    finishActivity()
                } else if (filteredList.size > 1) {
                    timer?.cancel()
                    WiserAddDeviceActivity.start(this@WiserPhilipsBridgeScanActivity, ArrayList(filteredList))
                    finishActivity()
                    //多个选择添加
                }
            }
        }
    }

    /**
     * Stores the bridge id as a hex string under the current home's Philips key.
     */
    private fun registerBridge(ip: String) {
        // The id is stored as hex. The key is the current home id followed by "-PHILIPS-WISER",
        // for example home 123 gives "123-PHILIPS-WISER". If the service is missing, the home id
        // part becomes the text "null".
        val hexStr = HexUtil.stringToHexString(ip)
        var service: AbsFamilyService? = ServiceLocator.getService(AbsFamilyService::class.java.getName());
        var key = service?.getCurrentHomeId().toString() + "-PHILIPS-WISER"
        var commonBusiness = WiserCommonBusiness();
        // The save runs asynchronously, and navigation goes ahead without waiting for its result.
        commonBusiness.saveStorageValue(key, hexStr, SaveConfigCallback());
    }

    class SaveConfigCallback : Business.ResultListener<Boolean> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            // Failure is ignored
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        }
    }

    class ProgressTimer(millisInFuture: Long, countDownInterval: Long, val listener: OnProgressListener?):
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Progress is measured against a fixed 20 000 ms, the same total passed in `initView`.
            // For example, 15 000 ms left gives (20 000 − 15 000) × 100 / 20 000 = 25.
            var progress = (20 * 1000 - millisUntilFinished) * 100f / (20 * 1000)
            listener?.onProgress(progress)
        }

        override fun onFinish() {
            listener?.onFinish()
        }
    }

    /**
     * Gets the timer's percentage on each tick and one call when the countdown ends.
     */
    interface OnProgressListener {
        fun onProgress(progress: Float);
        fun onFinish()
    }

}
