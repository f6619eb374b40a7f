/*
 * Shows the e-mobility bind failure screen and uses a pad dialog layout when PadLayoutUtils says
 * so. Cancel records the "activity_wifi_choose" tracker entry and closes the screen. Start again
 * only closes it, without recording anything. Help opens a web route that points at the help URL
 * string resource.
 */
package com.tuya.smart.activator.ui.body

import android.os.Bundle
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.ActivatorIds
import unnamed.BaseActivity
import unnamed.LayoutRes11
import unnamed.PadLayoutUtils
import unnamed.SchemeNavigator
import unnamed.StringRes5
import unnamed.TrackerLog

class WiserEmoBindFailedActivity : BaseActivity() {

    override fun getPageName(): String {
        return "WiserEmoBindFailedActivity"
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes11.activity_emo_bind_failed)
        PadLayoutUtils.applyPadDialogLayout(this)
        initView()
    }

    private fun initView() {

        findViewById<TextView>(ActivatorIds.tvCancel).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            val list: ArrayList<String> = ArrayList()
            list.add("activity_wifi_choose")
            TrackerLog.record(list)
            finish()
        }

        val startAgain = findViewById<TextView>(ActivatorIds.tv_start_again)
        val help = findViewById<TextView>(ActivatorIds.tv_help)

        startAgain.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            finish()
        }

        help.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            val bundle = Bundle()
            bundle.putString("Uri", getString(StringRes5.wiser_emo_identification_failed_help_url))
            // The help URL goes in under the "Uri" key of the bundle handed to the "tuyaweb"
            // route.
            val route = SchemeNavigator.createRouteWithBundle(this, "tuyaweb", bundle)
            SchemeNavigator.openRoute(route)
        }

    }

}
