/*
 * Shows a success screen after a device integration, with a circular progress that fills over 20
 * seconds through ProgressTimer before the close and import buttons are enabled. The type extra
 * chooses between the ihc title and the Philips title and tips. On close, the devId extra is
 * removed from DeviceActivatorHolder; on import, it is passed on with type to
 * WiserImportDevicesSelectActivity. The timer is started in initView and cancelled in onDestroy,
 * and back presses are ignored.
 */
package com.tuya.smart.activator.bind.success.ihc

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView
import unnamed.ActivityTransition2
import unnamed.BaseActivity
import unnamed.DeviceActivatorHolder
import unnamed.FontLoader
import unnamed.PadLayoutUtils
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResString
import unnamed.TrackerLog

class WiserIHCSuccessActivity : BaseActivity() {
    private var progressView: CircleProgressView? = null
    var timer: ProgressTimer? = null

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.isCustomThemeEnabled()
    }

    /**
     * initView must run after setContentView because it looks up views and starts the timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.activity_ihc_success)

        PadLayoutUtils.adaptLayout(this)
        initToolbar()
        initView()
        initData()
    }

    override fun initToolbar() {
        super.initToolbar()
        // Any type other than ihc, including a missing extra, gets the Philips title.
        if ("ihc" != intent.getStringExtra("type")) {
            setTitle(getString(ResString.wiser_philips_integration_title))
        } else {
            setTitle(getString(ResString.wiser_ihc_integration_title))
        }
    }

    fun initView() {
        val closeBtn = findViewById<TextView>(ResId.tv_close)
        val importBtn = findViewById<TextView>(ResId.tv_import_device)

        closeBtn.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            TrackerLog.send("close_all")
            TrackerLog.send("config_close")
            val deviceId = intent.getStringExtra("devId")
            // Closing drops the device from the activator holder before finishing, whereas the
            // import path does not call removeDevice.
            DeviceActivatorHolder.getInstance().removeDevice(deviceId)
            ActivityTransition2.finishWithDefaultTransition(this)
        }
        importBtn.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            val intent = Intent(this, WiserImportDevicesSelectActivity::class.java)
            intent.putExtra("devId", this.intent.getStringExtra("devId"))
            intent.putExtra("type", this.intent.getStringExtra("type"))
            startActivity(intent)
            // finish removes this screen so the import flow does not come back to it.
            finish()
        }

        progressView = findViewById<CircleProgressView>(ResId.circleView)
        progressView?.setTextTypeface(FontLoader.loadBoldFont(this))
        progressView?.setValue(0f)
        // The timer runs 20000 ms in total with a tick every 1000 ms, giving roughly twenty
        // progress updates before onFinish.
        timer = ProgressTimer(20000, 1000, object : OnProgressListener {
            override fun onProgress(progress: Float) {
                progressView?.setValueAnimated(progress)
            }

            @SuppressLint("HandlerCheck")
            override fun onFinish() {
                progressView?.setValueAnimated(100f)
                // 动画结束后启用 importBtn 和 closeBtn
                Handler().postDelayed({
                    importBtn.isEnabled = true
                    closeBtn.isEnabled = true
                    closeBtn.alpha = 1f
                }, 1200)
            }
        })
        timer?.start()

        if ("ihc" != intent.getStringExtra("type")) {
            val tip1Tv = findViewById<TextView>(ResId.tv_tip_1)
            val tip2Tv = findViewById<TextView>(ResId.tv_tip_2)

            tip1Tv.text = getString(ResString.wiser_philips_success_tip_1)
            tip2Tv.text = getString(ResString.wiser_philips_success_tip_2)
        }
    }

    fun initData() {
    }

    override fun getPageName(): String {
        return "WiserIHCSuccessActivity"
    }

    override fun onDestroy() {
        super.onDestroy()
        progressView?.setValue(0f)
        // Cancelling stops further ticks from reaching the listener after the activity is gone.
        timer?.cancel()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    // 定义一个回调接口
    interface OnProgressListener {
        fun onProgress(progress: Float)
        fun onFinish()
    }

    // 自定义计时器类，接受一个回调接口作为参数
    class ProgressTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val listener: OnProgressListener?,
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Progress is derived from a fixed 20000 ms, not from millisInFuture; for example,
            // millisUntilFinished 15000 gives (20000 - 15000) * 100 / 20000 = 25.
            val progress = (20000 - millisUntilFinished) * 100f / 20000
            "millisUntilFinished：$millisUntilFinished, progress：$progress"
            listener?.onProgress(progress)
        }

        override fun onFinish() {
            // The last tick can report less than 100, so onFinish is where the view is set to 100.
            listener?.onFinish()
        }
    }
}
