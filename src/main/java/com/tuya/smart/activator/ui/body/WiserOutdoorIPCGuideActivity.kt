/*
 * Shows a two-step setup guide for an outdoor camera and then opens the network-configuration
 * screen that matches the link mode. `start` puts `linkMode` and `gwId` into the intent, and
 * `onCreate` reads them back into fields before it builds the toolbar and buttons. Prev, Next and
 * Skip swap the page between step one and step two. Finishing or skipping closes this screen and
 * passes the stored fields to `routeLinkMode`. The current step is not kept in a field: it is read
 * back from the Next button's label.
 */
package com.tuya.smart.activator.ui.body

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import unnamed.ActivationPrefs
import unnamed.ActivatorIds
import unnamed.ActivatorLayouts
import unnamed.ActivatorStrings
import unnamed.ActivityTransition2
import unnamed.BaseActivity
import unnamed.ConnectType
import unnamed.PadLayoutUtils
import unnamed.SchemeNavigator
import unnamed.StatusBarHelper

class WiserOutdoorIPCGuideActivity : BaseActivity() {
    companion object {
        /**
         * 供外部Activity跳转
         */
        fun start(context: Context, linkMode: Int, gwId: String?) {
            val intent = Intent(context, WiserOutdoorIPCGuideActivity::class.java)
            intent.putExtra("linkMode", linkMode)
            intent.putExtra("gwId", gwId)
            // The context is cast to `Activity`, so callers must pass an `Activity`; any other
            // `Context` throws `ClassCastException` here.
            ActivityTransition2.startActivityWithTransition(
                context as Activity,
                intent,
                0,
                false,
            )
        }
    }

    /**
     * Stays -1 when the intent carries no `linkMode` extra, and `routeLinkMode` receives -1 like
     * any other value.
     */
    private var linkMode: Int = -1
    private var gwId: String? = null

    private var actionBarLayout: FrameLayout? = null

    override fun getPageName(): String {
        return "WiserOutdoorIPCGuideActivity"
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, true)
    }

    override fun initToolbar() {
        super.initToolbar()
        // The cancel button in the toolbar calls `onBackPressed`, so it closes the guide the same
        // way system back does.
        setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        })
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        PadLayoutUtils.applyPadDialogLayout(this)
        // The arguments are read before the views get their click listeners, so every later call
        // to `routeLinkMode` sees the values from the intent.
        readArguments(intent.extras)
        initToolbar()
        initViews()
    }

    /**
     * The saved Wi-Fi config preference is checked first and overrides the link mode. ZIGSUB and
     * SUB433 open the reset screen only when `gwId` is non-empty, and they save it first for later
     * screens to read. For example, ZIGSUB with a null `gwId` opens nothing, even though the guide
     * has already been closed. NB and BT_QRCODE go to the mobile scan screen. Any mode not matched
     * here goes to the reset screen.
     */
    private fun routeLinkMode(linkMode: Int, gwId: String?, context: Context) {
        val automaticDiscovery = ActivationPrefs.prefs.isWifiConfig()
        if (automaticDiscovery) {
            WifiChooseActivity.start(context)
        } else if (linkMode == ConnectType.ZIGSUB.type) {
            //子设备配网
            if (!TextUtils.isEmpty(gwId)) {
                ActivationPrefs.prefs.saveGwId(gwId)
                DeviceResetActivity.start(context, linkMode)
            }
        } else if (linkMode == ConnectType.SUB433.type) {
            //子设备配网
            if (!TextUtils.isEmpty(gwId)) {
                ActivationPrefs.prefs.saveGwId(gwId)
                DeviceResetActivity.start(context, linkMode)
            }
        } else if (linkMode == ConnectType.NB.type || linkMode == ConnectType.BT_QRCODE.type) {
            //蓝牙和NB配网
            DeviceMobileScanConfigActivity.start(context as Activity, linkMode)
        } else if (linkMode == ConnectType.WN.type) {
            // For WN, the path depends on the app's `custom_app_sign` string. When it equals
            // "Northwind", the reset screen opens with its flag set to false. Otherwise the code
            // opens the `config_mode_select` route and passes `linkMode` in a bundle.
            if("Northwind" == context.getString(ActivatorStrings.custom_app_sign)){
                DeviceResetActivity.startWithFlag(context, linkMode, false)
            }
            else{
                val bundle = Bundle()
                bundle.putInt("linkMode", linkMode)
                SchemeNavigator.openRoute(
                    SchemeNavigator.createRoute(context, "config_mode_select")
                        .withBundle(bundle)
                )
            }
        } else {
            //其它模式
            DeviceResetActivity.start(context, linkMode)
        }
    }

    private fun getLayoutId() = ActivatorLayouts.wiser_outdoor_ipc_guide_layout

    private fun readArguments(args: Bundle?) {
        // A null extras bundle leaves both fields at their defaults: -1 and null.
        args?.apply {
            linkMode = this.getInt("linkMode", -1)
            gwId = this.getString("gwId")
        }
    }

    private fun initViews() {
        actionBarLayout = findViewById(ActivatorIds.ll_action_bar_layout)
        actionBarLayout?.setBackgroundColor(Color.WHITE)

        showStepOne()

        findViewById<TextView>(ActivatorIds.tvGuidePre).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showStepOne()
        }

        findViewById<TextView>(ActivatorIds.tvGuideNext).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val tvGuideNext = findViewById<TextView>(ActivatorIds.tvGuideNext)
            // The button's current label tells which step is showing: the finish label means step
            // two, and any other label advances to step two.
            if (tvGuideNext.text.equals(resources.getString(ActivatorStrings.wiser_ipc_playback_guide_finish))) {
                // The guide is closed and this activity is then used as the context for starting
                // the next screen.
                finishActivity()
                routeLinkMode(linkMode, gwId, this)
            } else {
                showStepTwo()
            }
        }

        // Skip leads to the same route as finishing, from either step.
        findViewById<TextView>(ActivatorIds.tvGuideSkip).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finishActivity()
            routeLinkMode(linkMode, gwId, this)
        }
    }

    /**
     * Resets the page to step one. It loads the step-one image, title and text, dims Prev to 40%
     * opacity, clears Prev's clickable flag, labels Next as "next" and sets the counter to "1/2".
     */
    private fun showStepOne() {
        findViewById<SimpleDraweeView>(ActivatorIds.ivGuideDisplay).setImageURI(resources.getString(ActivatorStrings.wiser_ipc_outdoor_guide_image_step1))
        findViewById<TextView>(ActivatorIds.tvGuideTitle).setText(resources.getString(ActivatorStrings.wiser_ipc_outdoor_guide_title_step1))
        findViewById<TextView>(ActivatorIds.tvGuideContent).setText(resources.getString(ActivatorStrings.wiser_ipc_outdoor_guide_content_step1))
        findViewById<TextView>(ActivatorIds.tvGuidePre).setText(resources.getString(ActivatorStrings.wiser_ipc_playback_guide_prev))
        findViewById<TextView>(ActivatorIds.tvGuidePre).setAlpha(0.4f)
        findViewById<TextView>(ActivatorIds.tvGuidePre).setClickable(false)
        findViewById<TextView>(ActivatorIds.tvGuideNext).setText(resources.getString(ActivatorStrings.wiser_ipc_playback_guide_next))
        findViewById<TextView>(ActivatorIds.tvGuideStep).setText("1/2")
    }

    /**
     * Moves to step two and brings Prev back to full opacity and clickable. It labels Next with
     * the finish string, which the Next handler compares against to decide whether to leave the
     * guide.
     */
    private fun showStepTwo() {
        findViewById<SimpleDraweeView>(ActivatorIds.ivGuideDisplay).setImageURI(resources.getString(ActivatorStrings.wiser_ipc_outdoor_guide_image_step2))
        findViewById<TextView>(ActivatorIds.tvGuideTitle).setText(resources.getString(ActivatorStrings.wiser_ipc_outdoor_guide_title_step2))
        findViewById<TextView>(ActivatorIds.tvGuideContent).setText(resources.getString(ActivatorStrings.wiser_ipc_outdoor_guide_content_step2))
        findViewById<TextView>(ActivatorIds.tvGuidePre).setAlpha(1.0f)
        findViewById<TextView>(ActivatorIds.tvGuidePre).setClickable(true)
        findViewById<TextView>(ActivatorIds.tvGuideNext).setText(resources.getString(ActivatorStrings.wiser_ipc_playback_guide_finish))
        findViewById<TextView>(ActivatorIds.tvGuideStep).setText("2/2")
    }
}
