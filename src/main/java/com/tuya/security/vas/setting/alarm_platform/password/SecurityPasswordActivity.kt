package com.tuya.security.vas.setting.alarm_platform.password

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import unnamed.BaseActivity
import unnamed.LayoutResources3
import unnamed.SchemeNavigator
import unnamed.SecurityBusiness
import unnamed.ServiceManager
import unnamed.StringResources
import unnamed.ViewIds

/**
 * The alarm platform's security passcode of a location: shows whether one is set, and a tap opens
 * the passcode page in its set mode (changePswType 1, isSetPsw picking its button label).
 */
class SecurityPasswordActivity : BaseActivity() {
    private var locationId: Long = 0
    private var passwordSet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_setting_activity_change_security_password_pre)
        val dataSource = ServiceManager.getInstance().getService(VasDataSourceService::class.java.name) as VasDataSourceService
        locationId = intent.getLongExtra("location_id", 0L).takeIf { it != 0L } ?: dataSource.getFamilyId()
        val toolbar = findViewById<ActivityToolBar>(ViewIds.toolbar)
        toolbar.setCenterTitle(getString(StringResources.hs_security_security_passCode))
        toolbar.setLeftImageOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(ViewIds.security_manage_mode_rl).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val bundle = Bundle()
            bundle.putInt("changePswType", 1)
            bundle.putBoolean("isSetPsw", passwordSet)
            bundle.putLong("location_id", locationId)
            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this, "securityChangeCode", bundle))
        }
    }

    // Read on each resume, so a passcode set on the next page shows on return.
    override fun onResume() {
        super.onResume()
        SecurityBusiness().getPassword(locationId, 2, object : Business.ResultListener<String> {
            override fun onFailure(response: BusinessResponse?, code: String?, message: String?) {
                Toast.makeText(this@SecurityPasswordActivity, message, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(response: BusinessResponse?, password: String?, apiName: String?) {
                passwordSet = !TextUtils.isEmpty(password)
                findViewById<TextView>(ViewIds.tv_password_status).text =
                    getString(if (passwordSet) StringResources.hs_reset_password else StringResources.hs_security_not_set)
            }
        })
    }
}
