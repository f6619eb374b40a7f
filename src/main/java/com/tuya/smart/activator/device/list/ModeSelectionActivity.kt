/*
 * Shows a screen that lets the user choose between an Ethernet reset path and an AP-mode path for
 * the device currently selected in ActivatorState, with layout and texts chosen by the custom app
 * sign resource and the selected bean's pid. The launcher companion builds the intent and stores a
 * link mode and a gateway flag as extras, which initListener reads back later. Each path sets the
 * shared reset flag in ActivatorState before starting the next screen and finishing this one: true
 * for the Ethernet path, false for the AP-mode path.
 */
package com.tuya.smart.activator.device.list

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.ActivityLauncher
import unnamed.BaseFragment2
import unnamed.ActivatorState
import com.tuya.smart.uibizcomponents.iconfonts.IconfontManager

class ModeSelectionActivity : BaseFragment2() {
    /**
     * Compares the custom app sign string resource with a fixed literal; only an exact match
     * selects the alternative layout, and any other value falls back to the default layout.
     */
    override fun getLayoutId(): Int {
        return if ("Elko" == getString(R.string.custom_app_sign)){
            R.layout.activity_mode_selection_elko
        }else R.layout.activity_mode_selection
    }

    companion object : ActivityLauncher() {

        override fun createIntent(context: Context): Intent {
            return Intent(context, ModeSelectionActivity::class.java)
        }

        /**
         * context!! throws a NullPointerException when a null context is passed. The fromNoGateway
         * argument is stored under the "fromGateWay" key, and both keys must match the ones read
         * in initListener. The let block returns the Intent, because putExtra returns it, so apply
         * starts that same Intent.
         */
        fun start(context: Context?, linkMode: Int, fromNoGateway: Boolean) {
            createIntent(context!!).let {
                it.putExtra("linkMode", linkMode)
                it.putExtra("fromGateWay", fromNoGateway)
            }.apply {
                context.startActivity(this)

            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.sewiser_mode_selection_title))

        // When no bean is selected, nothing in the block below runs: the title keeps the layout
        // text and the tip setup is skipped.
        val bean = ActivatorState.getSelectedBean()

        // Only pids in these two fixed sets replace the title description; any other pid keeps the
        // title from the layout.
        bean?.let {
            if (bean.pid in
                setOf("umbbx66nt7hxajtd", "wzhayl9zk11wb3sx", "j8as6gzoc94laln9")
            ) {

                findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.sewiser_mode_selection_basic_hub_title_desc)

            } else if (bean.pid in setOf("wzghwmu2ukgqcyjl", "vfyw6yyeibln4s0i", "rzqxtvst4ajuj4jp")) {

                findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.sewiser_mode_selection_power_tag_title_desc)

            }

            // The tip styling and its click dialog are set up only under the same app sign match
            // used in getLayoutId, which chooses the layout that holds tvApModeTip.
            if ("Elko"==getString(R.string.custom_app_sign)){
                // The typeface is applied only when the manager returns one, so a null result
                // keeps the TextView's default font.
                val sfUi = IconfontManager.getInstance(this).getTypeface(null) //字体
                if (sfUi!=null){
                    findViewById<TextView>(R.id.tvApModeTip).setTypeface(sfUi)
                }
                val alertString = IconfontManager.getInstance(this).getIconText(null,"mine_cell_FAQ_IC3_S6")
                val string2d = getString(R.string.wiser_ap_mode_tip_2043)
                val word = string2d+" "+alertString
                val spanned = SpannableString(word)
                // The span starts one character after the tip text, which skips the joining space,
                // and runs to the end. For example, a 3-character tip gives a span from index 4 to
                // the end, enlarging only the icon glyph by 1.5 times.
                spanned.setSpan(RelativeSizeSpan(1.5f), string2d.length+1, spanned.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tvApModeTip).setText(spanned)

                findViewById<TextView>(R.id.tvApModeTip).setOnClickListener{
                    var startIndex2043 = 0
                    var endIndex2043 = 0
                    val string = getString(R.string.sewiser_ap_mode_dialog_content_elko)
                    val string2043 = getString(R.string.sewiser_ap_mode_dialog_content_2043)
                    val spanned2043 = SpannableString(string)
                    val colorStyle2043 = ForegroundColorSpan(
                        resources.getColor(R.color.red)
                    )
                    // If the highlight string is empty, contains is true and both indices become
                    // 0, so the endIndex check below leaves the text without a span.
                    if (string.contains(string2043)) {
                        startIndex2043 = string.indexOf(string2043)
                        endIndex2043 = startIndex2043+string2043.length
                    }
                    // The red span is applied only when the match was found.
                    if (endIndex2043 != 0) {
                        spanned2043.setSpan(colorStyle2043,
                            startIndex2043,
                            endIndex2043,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // Inflated with a null parent, so the root's layout parameters from XML are
                    // not applied.
                    val centerView = LayoutInflater.from(this).inflate(R.layout.wiser_tip_ap_mode_dialog_center_view, null)
                    // The dialog has a confirm button only, passing an empty cancel label, and
                    // both callbacks just return true without starting any screen.
                    FamilyDialogUtils.showCustomViewDialog(this,
                        getString(R.string.sewiser_ap_mode_dialog_title),
                        spanned2043,
                        getString(R.string.ty_alert_confirm),
                        "",
                        false,
                        true,
                        centerView,object : BooleanConfirmAndCancelListener {
                            override fun onCancel(data: Any?): Boolean {
                                return true
                            }
                            override fun onConfirm(data: Any?): Boolean {
                                return true
                            }
                        })

                }

            }



        }
    }

    override fun initListener() {
        super.initListener()

        // Cancel takes the same route as the system back action.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onBackPressed()
        }

        // Marks a reset as pending, forwards the stored link mode (-1 when the extra is missing)
        // to the reset screen, and finishes this screen so that back does not return here.
        findViewById<RelativeLayout>(R.id.rlEthernetMode).setOnClickListener {
            ActivatorState.setResetFlag(true)
            DeviceResetActivity.start(this, intent.getIntExtra("linkMode", -1), false)
            finish()
        }

        findViewById<RelativeLayout>(R.id.rlApMode).setOnClickListener {

            var startIndex2035 = 0
            var endIndex2035 = 0
            // The highlighted dialog text is built on every click, even when one of the early
            // returns below skips the dialog.
            val string = getString(R.string.sewiser_ap_mode_dialog_content)
            val string2035 = getString(R.string.sewiser_ap_mode_dialog_content_2035)
            val spanned2035 = SpannableString(string)
            val colorStyle2035 = ForegroundColorSpan(
                resources.getColor(R.color.red)
            )
            // The same highlight rule applies here as in the tip dialog. The span is set only when
            // the sub-string is found.
            if (string.contains(string2035)) {
                startIndex2035 = string.indexOf(string2035)
                endIndex2035 = startIndex2035+string2035.length
            }
            if (endIndex2035 != 0) {
                spanned2035.setSpan(colorStyle2035,
                    startIndex2035,
                    endIndex2035,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // For one specific pid, the AP-mode path goes straight to the Wi-Fi screen with
            // argument 2 and skips the confirmation dialog.
            ActivatorState.getSelectedBean()?.let {
                if (it.pid == "umbbx66nt7hxajtd") {
                    val gatewayBean = ActivatorState.getGatewayBean()
                    val fromGateWay = intent.getBooleanExtra("fromGateWay", false)

                    // The gateway bean is written back only when one exists and the launch extra
                    // flag is true.
                    if (gatewayBean != null && fromGateWay) {
                        ActivatorState.setGatewayBean(gatewayBean)
                    }
                    ActivatorState.setResetFlag(false)
                    ApModeWifiShowActivity.start(this, 2)
                    finish()
                    return@setOnClickListener
                }
            }

            // The pid check runs first, and this app sign check also skips the dialog; both
            // branches run the same steps as the dialog's confirm callback.
            if ("Elko" == getString(R.string.custom_app_sign)) {
                val gatewayBean = ActivatorState.getGatewayBean()
                val fromGateWay = intent.getBooleanExtra("fromGateWay", false)

                if (gatewayBean != null && fromGateWay) {
                    ActivatorState.setGatewayBean(gatewayBean)
                }
                ActivatorState.setResetFlag(false)
                ApModeWifiShowActivity.start(this, 2)
                finish()
                return@setOnClickListener//跳转返回
            }

            //AP模式确认弹窗

            val centerView =
                LayoutInflater.from(this).inflate(R.layout.wiser_ap_mode_dialog_center_view, null)
            // In every other case the user must confirm before leaving: only onConfirm starts the
            // next screen.
            FamilyDialogUtils.showCustomViewDialog(this,
                getString(R.string.sewiser_ap_mode_dialog_title),
                spanned2035,
                getString(R.string.ty_confirm),
                getString(R.string.cancel),
                false,
                true,
                centerView,
                object : BooleanConfirmAndCancelListener {
                    // Within this anonymous listener, intent and finish refer to the enclosing
                    // activity, so confirming runs the same steps as the direct branches above and
                    // closes this screen.
                    override fun onConfirm(data: Any?): Boolean {
                        val gatewayBean = ActivatorState.getGatewayBean()
                        val fromGateWay = intent.getBooleanExtra("fromGateWay", false)

                        if (gatewayBean != null && fromGateWay) {
                            ActivatorState.setGatewayBean(gatewayBean)
                        }

                        ActivatorState.setResetFlag(false)
                        ApModeWifiShowActivity.start(this@ModeSelectionActivity,
                            2)
                        finish()
                        return true
                    }

                    // Cancelling only returns true, so the user stays on the mode selection
                    // screen.
                    override fun onCancel(data: Any?): Boolean {
                        return true
                    }
                })

        }
    }

}
