/*
 * Shows a service agreement page with a toolbar, the agreement's web content and agree/disagree
 * buttons. The content URL comes from the "service_url" intent extra and is handed to a
 * WebFragment placed in the container view. The view model's showAction LiveData controls whether
 * the action row is visible. Agreeing calls agreeServiceAgreement and closes the page only on
 * success. Failures from either call show a toast and leave the page open.
 */
package com.tuya.security.vas.setting.alarm_platform.policy

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import kotlinx.android.synthetic.main.vas_armed_alarm_activity_platform_policy.*
import unnamed.AlarmPlatformServiceViewModel
import unnamed.BaseActivity
import unnamed.LayoutResources3
import unnamed.StringResources
import unnamed.ViewIds

class AlarmPlatformServicePolicyActivity : BaseActivity() {
    companion object

    /**
     * viewModels() ties the view model to this activity, so it outlives configuration changes.
     */
    private val viewModel: AlarmPlatformServiceViewModel by viewModels()

    override fun getPageName(): String {
        return AlarmPlatformServicePolicyActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_armed_alarm_activity_platform_policy)
        findViewById<ActivityToolBar>(ViewIds.toolbar).setCenterTitle(getString(StringResources.hs_service_agreement))
        findViewById<ActivityToolBar>(ViewIds.toolbar).setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // This runs on every onCreate, so after recreation a fresh fragment replaces any restored
        // one.
        loadWebFragment()
        // A success value shows or hides the action row; a null success value would throw because
        // of the force-unwrap.
        viewModel.showAction().observe(this, Observer { action ->
            action.dispatchByName(
                fail = { _, value ->
                    showToast(value)
                },
                success = {
                    rl_action.isVisible = it!!
                }
            )
        })
        tv_agree.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Each click starts a new request and observes its own LiveData, so repeated clicks
            // can send several requests.
            viewModel.agreeServiceAgreement().observe(this, Observer { result ->
                result.dispatchByName(
                    fail = { _, value ->
                        showToast(value)
                    },
                    success = {
                        finish()
                    }
                )
            })
        }
        // Declining only closes the page and makes no view model call.
        tv_disagree.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
    }

    fun loadWebFragment() {
        // If the extra is missing, the URL is null and WebFragment falls back to about:blank.
        val url = intent.getStringExtra("service_url")
        supportFragmentManager.beginTransaction().replace(ViewIds.container, WebFragment.newInstance(url)).commit()
    }
}
