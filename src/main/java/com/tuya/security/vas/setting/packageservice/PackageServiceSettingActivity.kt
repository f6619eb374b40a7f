/*
 * Hosts the package service settings screen. onCreate sets the layout, wires the toolbar's back
 * button and title, starts a RemoteConfig refresh in a coroutine tied to this activity, and puts a
 * PackageServiceSettingFragment into the container. The fragment is built from the "commodityCode"
 * extra.
 */
package com.tuya.security.vas.setting.packageservice

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.CoroutineUtils
import unnamed.LayoutResources3
import unnamed.ColorResources
import unnamed.LifecycleScopes
import unnamed.RemoteConfig
import unnamed.StringResources
import unnamed.ViewIds

class PackageServiceSettingActivity : BaseActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutResources3.vas_setting_armed_alarm_activity_package_service)
        val toolbar = findViewById<ActivityToolBar>(ViewIds.toolbar)
        // The click goes to the tracker first, then the back press is handled as if Back were
        // pressed.
        toolbar.setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            onBackPressed()
        }
        toolbar.setCenterTitle(getString(StringResources.hs_package_service_setting_config))
        toolbar.setCenterTitleColor(
            ContextCompat.getColor(
                this, ColorResources.theme_toolbar_title
            )
        )

        // The coroutine runs in this activity's lifecycle scope, so it is cancelled with the
        // activity, and the fragment transaction below does not wait for the refresh.
        CoroutineUtils.launch(LifecycleScopes.of(this)) {
            RemoteConfig.refresh()
        }
        // Runs on every onCreate, including recreation, replacing any fragment already in the
        // container; a missing "commodityCode" extra is passed to newInstance as null.
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.container,
                PackageServiceSettingFragment.newInstance(
                    intent.getStringExtra(
                        "commodityCode"
                    )
                )
            )
            .commit()
    }

    /**
     * Reports the class's simple name, "PackageServiceSettingActivity", as the page name.
     */
    override fun getPageName(): String {
        return PackageServiceSettingActivity::class.java.simpleName
    }
}
