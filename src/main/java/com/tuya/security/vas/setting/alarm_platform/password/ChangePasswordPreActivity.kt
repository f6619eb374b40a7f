/*
 * Screen that shows whether a security password exists for a location and routes a tap on the
 * entry either to setting one or to account verification. onCreate builds the toolbar, reads the
 * location id and disables the entry. Each onResume then queries the password, caches it in
 * securityPassword, enables the entry and updates the status text. onClick branches on that cached
 * value, so it relies on the query having answered first. initData must run before onResume
 * because it assigns the lateinit service fields the query uses.
 */
package com.tuya.security.vas.setting.alarm_platform.password

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.user.model.IUser
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.verify.AccountVerifyActivity
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk

import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.LayoutResources3
import unnamed.SchemeNavigator
import unnamed.SecurityBusiness
import unnamed.ServiceManager
import unnamed.StatusBarHelper
import unnamed.StringResources
import unnamed.ViewIds

class ChangePasswordPreActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays 0 when no extra is given; onResume then queries with the family id instead.
     */
    private var locationId: Long = 0
    private lateinit var mTuyaSecurityBaseSdk: SecurityBusiness
    private lateinit var mAbsFamilyService: VasDataSourceService

    /**
     * Null until a query succeeds; success stores "" when there is no password, so null means not
     * yet known.
     */
    private var securityPassword: String? = null
    /**
     * Fixed value passed as "mode" in both verification bundles.
     */
    private val mode = 1

    override fun getPageName(): String {
        return "VoicePasswordSetting"
    }

    fun initData() {
        // The lookup is cast to VasDataSourceService, so a missing or different service fails here
        // in onCreate rather than later in onResume.
        mAbsFamilyService = ServiceManager.getInstance().getService(VasDataSourceService::class.java.name) as VasDataSourceService
        mTuyaSecurityBaseSdk = SecurityBusiness()
        if (intent.extras != null) {
            locationId = intent.extras?.getLong("location_id", 0L)!!
        }
    }

    fun initView() {
        val commonToolbar = findViewById<ActivityToolBar>(ViewIds.toolbar)
        commonToolbar.setCenterTitle(getString(StringResources.hs_settings))
        commonToolbar.setLeftImageOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                this@ChangePasswordPreActivity.onBackPressed()
            }
        })
    }

    fun initManageModeEntry() {
        // Disabled until the password query answers, so a tap cannot act on an unknown password
        // state.
        findViewById<LinearLayout>(ViewIds.security_manage_mode_rl).isEnabled = false
        findViewById<LinearLayout>(ViewIds.security_manage_mode_rl).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val bundle = Bundle()
        // With no password stored, the set route opens directly with no account verification.
        if (TextUtils.isEmpty(securityPassword)) {
            bundle.putLong("location_id", locationId)
            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this, "securityChangeCode", bundle))
        } else {
            // With no current user, or a user with neither email nor mobile, a tap does nothing.
            val iUser: IUser = TuyaHomeSdk.getUserInstance()
            val user: User? = iUser.user
            if (user != null) {
                //邮箱
                if (!TextUtils.isEmpty(user.email)) {
                    bundle.putString("username", user.email)
                    bundle.putString("countryCode", user.phoneCode)
                    bundle.putInt("mode", mode)
                    bundle.putBoolean("isPhoneType", false)
                    bundle.putInt("changePswType", 3)
                    bundle.putString("title", getString(StringResources.ty_input_validate_code))
                    bundle.putLong("location_id", locationId)
                    startActivity(AccountVerifyActivity.createIntent(this, bundle))
                } else if (!TextUtils.isEmpty(user.mobile)) {
                    //手机
                    bundle.putString("username", StatusBarHelper.formatMobile(user.mobile))
                    bundle.putString("countryCode", user.phoneCode)
                    bundle.putInt("mode", mode)
                    bundle.putBoolean("isPhoneType", true)
                    bundle.putInt("changePswType", 3)
                    bundle.putLong("location_id", locationId)
                    bundle.putString("title", getString(StringResources.ty_input_validate_code))
                    startActivity(AccountVerifyActivity.createIntent(this, bundle))
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_setting_activity_change_security_password_pre)
        initView()
        initData()
        initManageModeEntry()
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the set or verify screens refreshes the status.
        // The id falls back to the family id when locationId is 0, and 2 is passed through
        // unchanged.
        mTuyaSecurityBaseSdk.getPassword(if (locationId == 0L) mAbsFamilyService.getFamilyId() else locationId, 2, object : Business.ResultListener<String> {
            override fun onFailure(businessResponse: BusinessResponse?, errorCode: String?, errorMessage: String?) {
                // Failure keeps the previous securityPassword. On a first load that value is null,
                // so the entry stays disabled until a later query answers.
                findViewById<LinearLayout>(ViewIds.security_manage_mode_rl).isEnabled = securityPassword != null
            }

            override fun onSuccess(businessResponse: BusinessResponse?, password: String?, apiName: String?) {
                // Once any query succeeds, securityPassword is non-null, so later failures keep
                // the entry enabled.
                findViewById<LinearLayout>(ViewIds.security_manage_mode_rl).isEnabled = true
                securityPassword = password ?: ""
                // Empty or null means no password: the warning colour with the not-set text;
                // otherwise the description colour with the reset text.
                if (TextUtils.isEmpty(password)) {
                    findViewById<TextView>(ViewIds.tv_password_status).text = getString(StringResources.hs_security_not_set)
                    findViewById<TextView>(ViewIds.tv_password_status).setTextColor(ContextCompat.getColor(this@ChangePasswordPreActivity, ColorResources.theme_color_warn))
                } else {
                    findViewById<TextView>(ViewIds.tv_password_status).text = getString(StringResources.hs_reset_password)
                    findViewById<TextView>(ViewIds.tv_password_status).setTextColor(ContextCompat.getColor(this@ChangePasswordPreActivity, ColorResources.theme_list_description))
                }
            }
        })
    }
}
