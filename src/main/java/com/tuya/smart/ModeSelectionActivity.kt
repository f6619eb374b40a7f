/*
 * Lets the user pick between two setup paths. The Ethernet row forwards the caller's linkMode to
 * DeviceResetActivity and closes. The AP row opens a confirm dialog whose message has one phrase
 * in red. Confirming may store the selected bean as the ActivatorState target, then opens
 * ApModeWifiShowActivity and closes. Both extras written by start are read back later from this
 * activity's intent.
 */
package com.tuya.smart

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivatorState
import unnamed.ActivityLauncher
import unnamed.BaseFragment2

class ModeSelectionActivity : BaseFragment2() {
    companion object : ActivityLauncher() {
        fun start(context: Context?, linkMode: Int, isApModeEnabled: Boolean) {
            // Unlike the other start helpers, a null context is not tolerated here: the !! throws
            // a NullPointerException.
            val intent = createIntent(context!!)
            intent.putExtra("linkMode", linkMode)
            // Read back in onConfirm under the same key, with false as the default.
            intent.putExtra("isSwitchToApMode", isApModeEnabled)
            context.startActivity(intent)
        }

        override fun createIntent(context: Context): Intent {
            return Intent(context, ModeSelectionActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mode_selection
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.rlEthernetMode).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The linkMode extra is passed through unchanged, or -1 if the caller never set it.
            DeviceResetActivity.start(
                this@ModeSelectionActivity,
                intent.getIntExtra("linkMode", -1), false
            )
            finish()
        }
        findViewById<RelativeLayout>(R.id.rlApMode).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val contentString: String =
                getString(R.string.sewiser_ap_mode_dialog_content)
            val redContentString: String =
                getString(R.string.sewiser_ap_mode_dialog_content_2035)
            val spannableContent = SpannableString(contentString)
            val redSpan = ForegroundColorSpan(resources.getColor(R.color.red))
            // Finds where the red phrase sits in the message, e.g. content "Hold reset for 5s" and
            // red text "5s" give start 15 and end 17, so only "5s" turns red; if the phrase is
            // absent, start is -1 and end 0.
            val start =
                if (contentString.contains(redContentString)) contentString.indexOf(redContentString) else -1
            val end = if (contentString.contains(redContentString)) start + redContentString.length else 0
            // The highlight is skipped when the red text is missing.
            if (start >= 0 && end != 0) {
                spannableContent.setSpan(redSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // With a null parent, the root's layout_ attributes from the XML are not applied when
            // inflating.
            val view = LayoutInflater.from(this).inflate(R.layout.wiser_ap_mode_dialog_center_view, null)
            FamilyDialogUtils.showCustomViewDialog(
                this@ModeSelectionActivity,
                getString(R.string.sewiser_ap_mode_dialog_title),
                spannableContent,
                getString(R.string.ty_confirm),
                getString(R.string.cancel),
                false, true,
                view,

                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(date: Any?): Boolean {
                        val deviceConfigSocketTcpSSID: CategoryLevelThirdBean? =
                            ActivatorState.getSelectedBean()
                        val isSwitchToApModule =
                            this@ModeSelectionActivity.intent.getBooleanExtra("isSwitchToApMode", false)
                        // The target is changed only when a bean is selected and the caller
                        // enabled the AP switch; otherwise ActivatorState is left as it was.
                        if (deviceConfigSocketTcpSSID != null && isSwitchToApModule) {
                            ActivatorState.setTarget(deviceConfigSocketTcpSSID)
                        }
                        // The link mode 2 is passed here whatever linkMode this screen received.
                        ApModeWifiShowActivity.start(this@ModeSelectionActivity, 2)
                        finish()
                        return true
                    }

                    override fun onCancel(date: Any?): Boolean {
                        return true
                    }
                })
        }
    }

    override fun initView() {
        super.initView()
        // The title is set after super.initView() has run.
        title = getString(R.string.sewiser_mode_selection_title)
    }

}
