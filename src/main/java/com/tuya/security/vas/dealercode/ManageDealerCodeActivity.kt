package com.tuya.security.vas.dealercode

import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.ArmedAlarmResIds
import unnamed.BaseToolbarActivity
import unnamed.DealerViewModel
import unnamed.ResourceIds
import unnamed.RouteManager

/** The dealer (service) code the account is bound to, with the way to change it (route ChangeServiceCode). */
class ManageDealerCodeActivity : BaseToolbarActivity() {
    private val viewModel: DealerViewModel by viewModels()

    override fun getLayoutId(): Int = ArmedAlarmResIds.vas_activity_manage_dealer_code

    override fun initData() {
        findViewById<TextView>(ResourceIds.tv_change).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            RouteManager.openRoute(RouteManager.createRoute(this, "ChangeServiceCode"))
        }
    }

    // Read again on each resume, so a code changed on the next page shows on return.
    override fun onResume() {
        super.onResume()
        viewModel.reconnect().observe(this, Observer {
            it.resolveResponse(fail = { _, message -> showToast(message) }, success = { code ->
                findViewById<TextView>(ResourceIds.tv_code).text = code?.uppercase() ?: ""
            })
        })
    }
}
