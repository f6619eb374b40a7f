/*
 * Animates a progress ring for 20 seconds. After that it asks WiserCommonBusiness to update the
 * bridge's "ihc" sub-devices using the devId and subDeviceIds extras, then opens the success or
 * failure page according to the callback. onCreate calls initData before initView, so the business
 * object exists before the timer that uses it starts. ProgressCountDownTimer turns each tick into
 * a 0–100 percentage and passes it to an OnProgressListener, whose onFinish sends the request.
 * onDestroy cancels the timer and tears the business object down.
 */
package com.tuya.smart.activator.bind.success.ihc

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView
import com.tuya.smart.wiserlib.WiserCommonBusiness
import unnamed.BaseActivity
import unnamed.FontLoader
import unnamed.PadLayoutUtils
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResString

class WiserImportDevicesProgressActivity : BaseActivity() {

    /**
     * The ring is looked up in initView and updated on every tick and on success.
     */
    private var progressView: CircleProgressView? = null

    /**
     * Created in initData and released in onDestroy. It stays in use until the request callback
     * returns.
     */
    @SuppressLint("TuyaBusinessDestroy")
    private var business: WiserCommonBusiness? = null
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private var timer: ProgressCountDownTimer? = null

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }
    override fun getPageName(): String {
        return "WiserImportDevicesProgressActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.activity_import_device_progress)
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initData()
        initView()
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(ResString.wiser_ihc_import_devices))
        // Unlike the result pages, this page enables up navigation, so the user can leave while
        // waiting.
        setDisplayHomeAsUpEnabled()
    }

    fun initData() {
        business = WiserCommonBusiness()
    }

    fun initView() {
        progressView = findViewById(ResId.circleView)
        progressView?.run {
            setTextTypeface(FontLoader.loadBoldFont(this@WiserImportDevicesProgressActivity))
            // Starts the ring empty; the first tick then animates it upward.
            value = 0f
        }
        // Progress runs for 20 s; the import request is sent once the timer finishes.
        timer = ProgressCountDownTimer(20000L, 1000L, object : OnProgressListener {
            override fun onProgress(progress: Float) {
                progressView?.setValueAnimated(progress)
            }

            override fun onFinish() {
                val devId = intent.getStringExtra("devId")
                val subDeviceIds = intent.getStringExtra("subDeviceIds")
                TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                // business is non-null here because initData runs before initView starts the
                // timer.
                business?.updateBridgeSubDevices(
                    "ihc",
                    devId,
                    subDeviceIds,
                    object : Business.ResultListener<Boolean> {
                        override fun onFailure(
                            bizCode: BusinessResponse?,
                            result: Boolean?,
                            errorMsg: String?
                        ) {
                            // Only devId and fromPanel are forwarded, so the failure page
                            // shows a size of 0.
                            startActivity(Intent(this@WiserImportDevicesProgressActivity, WiserImportDevicesFailedActivity::class.java).apply {
                                putExtra("devId", devId)
                                // fromPanel is forwarded so the result page can decide whether to
                                // remove the device from DeviceActivatorHolder.
                                putExtra("fromPanel", intent.getBooleanExtra("fromPanel", false))
                            })
                            finishActivity()
                        }

                        override fun onSuccess(
                            bizCode: BusinessResponse?,
                            result: Boolean?,
                            errorMsg: String?
                        ) {
                            // CountDownTimer delivers its ticks only while time remains, so the
                            // ring stops short of 100. This sets it to full before moving on.
                            progressView?.value = 100f
                            // The result page is started before this page is closed.
                            startActivity(
                                Intent(this@WiserImportDevicesProgressActivity, WiserImportDevicesSuccessActivity::class.java).apply {
                                    putExtra("devId", devId)
                                    putExtra("fromPanel", intent.getBooleanExtra("fromPanel", false))
                                }
                            )
                            finishActivity()
                        }
                    }
                )
            }
        }).apply { start() }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressView?.value = 0f
        // Cancelling here stops onFinish from firing after the page is gone, which would otherwise
        // send the request and open a result page.
        timer?.cancel()
        business?.onDestroy()
    }

    /**
     * Lets the timer report progress and completion without knowing about the views or the
     * request.
     */
    internal interface OnProgressListener {
        fun onProgress(progress: Float)
        fun onFinish()
    }

    private class ProgressCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val listener: OnProgressListener?
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            listener?.onFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // The 20000 here must match the duration passed at construction. For example, 15000 ms
            // left gives (20000 − 15000) × 100 / 20000 = 25.
            val progress = (20000 - millisUntilFinished) * 100f / 20000
            listener?.onProgress(progress)
        }
    }
}
