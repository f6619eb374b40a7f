/*
 * Intro screen of the charger flow. It sets a white status bar and a toolbar whose back icon calls
 * onBackPressed, and its Next button opens WiserEmoModeSelectActivity, forwarding this screen's
 * "pid" extra unchanged. It stays on the SDK event bus from onCreate to onDestroy so that
 * broadcast close events can end it.
 */
package com.tuya.smart.activator.ui.body

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.sdk.TuyaSdk

import unnamed.StringPayload
import unnamed.StatusBarHelper
import unnamed.BaseActivity
import unnamed.ActivatorIds
import unnamed.PadLayoutUtils
import unnamed.LayoutRes11
import unnamed.ColorRes

class WiserEmoIdentifyActivity : BaseActivity(), ActivityCloseEvent {
    val simpleName = WiserEmoIdentifyActivity::class.java.simpleName

    override fun getPageName(): String = simpleName
    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#FFFFFFFF"))
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.activator_wiser_emo_back) {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        toolBar!!.setBackgroundColor(resources.getColor(ColorRes.white))
    }


    fun initView() {
        val tvNext = findViewById<TextView>(ActivatorIds.tvNext)
        tvNext.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val intent = Intent(this, WiserEmoModeSelectActivity::class.java)
            // If the incoming intent has no "pid", null is forwarded and the next screen reads
            // null too.
            intent.putExtra("pid", getIntent().getStringExtra("pid"))
            startActivity(intent)
        }
    }

    override fun isUseCustomTheme(): Boolean = PadLayoutUtils.isCustomThemeEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes11.activity_emo_identify)
        PadLayoutUtils.applyTo(this)

        initToolbar()
        initView()
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    override fun onEvent(event: StringPayload?) {
        // Every payload except "startAgain" closes the screen, a null event included. The
        // "startAgain" payload posted from the identify progress screen therefore leaves this
        // screen open while the screens that finish on any payload close.
        if (event?.text != "startAgain") {
            finish()
        }
    }
}
