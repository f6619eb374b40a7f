/*
 * Shows a spinning loading image while it keeps asking EvseRequestBusiness to reset the PIN code,
 * then opens WiserEmoNewPinActivity once a request succeeds. initData builds the presenter, a
 * main-thread handler and a 210-second countdown whose ticks only update remainingSeconds.
 * initView then starts the animation, the countdown and the first request, so it relies on
 * initData having run first. Each failed request schedules another one five seconds later until
 * five or fewer seconds remain, and then a timeout dialog appears. onDestroy releases the
 * presenter, the timer, any queued retry and the event-bus registration made in onCreate.
 */
package com.tuya.smart.activator.ui.body

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.util.ResultCallback
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.ActivatorIds
import unnamed.ActivityTransition2
import unnamed.AnimRes
import unnamed.BaseFragment2
import unnamed.EvseRequestBusiness
import unnamed.LayoutRes11
import unnamed.StringPayload
import unnamed.StringRes5

class WiserEmoResetPinActivity : BaseFragment2(), ActivityCloseEvent {
    private var countDownTimer: CountDownTimer? = null
    private var presenter: EvseRequestBusiness? = null
    private var currentSsid: String? = ""
    private var handler: Handler? = null
    override fun initData() {
        super.initData()
        presenter = EvseRequestBusiness()
        handler = Handler(Looper.getMainLooper())
        // Null when the extra is absent or there is no intent; the value is passed on unchanged to
        // the next screen.
        currentSsid = intent?.getStringExtra("currentSsid")
        // 30000*7 ms is 210 seconds, ticking once per second. onFinish is empty, so the timer
        // running out shows nothing by itself; a timeout is only noticed when a failing request
        // reads remainingSeconds.
        countDownTimer = object : CountDownTimer((30000*7).toLong(), (1000).toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 12345 ms left stores 12 seconds.
                remainingSeconds = ((millisUntilFinished) / 1000).toInt()
            }

            override fun onFinish() {
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            onBackPressed()
        })
    }

    override fun initView() {
        super.initView()
        val anim = AnimationUtils.loadAnimation(this, AnimRes.emo_rotate_loading)
        val lin = LinearInterpolator()
        anim.setInterpolator(lin)
        val iv = findViewById<ImageView>(ActivatorIds.ivResetPin)
        iv.startAnimation(anim)
        countDownTimer?.start()
        queryPinStatus()
    }

    override fun getLayoutId(): Int {
        return LayoutRes11.activitu_emo_reset_pin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.onDestroy()
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Removes a queued retry so queryPinStatus is not called after destruction. Setting
        // handler to null also makes postDelayed from a late failure callback do nothing.
        handler?.removeCallbacks(retryRunnable)
        handler = null

        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Any StringPayload event closes this screen; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    override fun onEvent(e: StringPayload?) {
        finish()
    }

    /**
     * Starts at 210 to match the timer's length, so a failure before the first tick still leads to
     * a retry.
     */
    private var remainingSeconds = 30*7
    private val retryRunnable = object : Runnable {
        override fun run() {
            queryPinStatus()
        }
    }
    fun queryPinStatus() {
        presenter?.resetPinCode(object : ResultCallback {
            override fun onFailure(e: Exception) {
                // With 7 seconds left, a failure retries in 5 s. With 5 left, it gives up. The
                // countdown runs on its own, so the wait before each retry also uses up time.
                if (remainingSeconds > 5) {
                    // 继续重试
                    handler?.postDelayed(retryRunnable, 5000L)
                } else {
                    // 重试时间已过，提示超时
                    showTimeoutDialog()
                    // Restored to 210 to match a fresh countdown. The timer is cancelled because
                    // no further request follows.
                    remainingSeconds = 30*7
                    countDownTimer?.cancel()
                }
            }
            override fun onSuccess(o: String?) {
                // Keeps the next screen from opening when a callback arrives after this one has
                // started finishing.
                if (!isFinishing) {
                    WiserEmoNewPinActivity.start(this@WiserEmoResetPinActivity, currentSsid)
                    finish()
                }
            }
        })
    }

    fun showTimeoutDialog() {
        // Only the confirm button gets text. Confirming closes this screen, while cancelling
        // leaves it open.
        FamilyDialogUtils.n(this, getString(StringRes5.wiser_emo_pin_forget_guide_title)
            , getString(StringRes5.wiser_emo_pin_forget_reset_timeout)
            , getString(StringRes5.ty_alert_confirm), "", object : BooleanConfirmAndCancelListener{
                override fun onCancel(dialog: Any?): Boolean {
                    return true
                }
                override fun onConfirm(dialog: Any?): Boolean {
                    finish()
                    return true
                }
            })
    }

    companion object {
        fun start(activity: Activity?, currentSsid:String?) {
            activity?.let {
                val intent = Intent(it, WiserEmoResetPinActivity::class.java)
                intent.putExtra("currentSsid", currentSsid)
                // A null activity starts nothing.
                ActivityTransition2.startActivityWithTransition(it, intent, 3, false)
            }
        }
    }
}
