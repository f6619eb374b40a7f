/*
 * Shows the first guide step. From here the user either moves on to WiserEmoGuideTwoActivity,
 * which gets the pid this screen was started with, or closes the step with cancel. The screen
 * registers on the SDK event bus in onCreate and unregisters in onDestroy, finishing on any
 * StringPayload, so a close event posted elsewhere also ends this step. Launcher.launch sets the
 * pid extra that the next button forwards.
 */
package com.tuya.smart.activator.ui.body

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.sdk.TuyaSdk
import unnamed.ActivatorIds
import unnamed.ActivityTransition2
import unnamed.BaseActivity
import unnamed.LayoutRes11
import unnamed.PadLayoutUtils
import unnamed.StringPayload

class WiserEmoGuideOneActivity : BaseActivity(), ActivityCloseEvent {
    private val pageName: String = WiserEmoGuideOneActivity::class.java.simpleName
    override fun getPageName(): String = pageName

    override fun isUseCustomTheme(): Boolean = PadLayoutUtils.shouldApplyPadDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes11.activity_emo_guide_one)
        PadLayoutUtils.applyPadDialogLayout(this)
        val tvNext = findViewById<TextView>(ActivatorIds.tvNext)
        val tvCancel = findViewById<TextView>(ActivatorIds.tvCancel)
        tvNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                // No finish is called, so this step stays beneath step two; it closes through
                // cancel, back or a bus event.
                val intent = Intent(this@WiserEmoGuideOneActivity, WiserEmoGuideTwoActivity::class.java)
                intent.putExtra("pid", getIntent().getStringExtra("pid"))
                startActivity(intent)
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                finish()
            }
        })
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * The payload is ignored, so any StringPayload closes this step.
     */
    override fun onEvent(eventModel: StringPayload?) {
        finish()
    }

    companion object Launcher {
        fun launch(context: Context, pid: String) {
            val intent = Intent(context, WiserEmoGuideOneActivity::class.java)
            intent.putExtra("pid", pid)
            // context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            ActivityTransition2.startActivityWithTransition(context as Activity, intent, 0, false)
        }
    }
}
