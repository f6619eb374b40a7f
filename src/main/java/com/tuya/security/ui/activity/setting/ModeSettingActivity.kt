/*
 * Shows the security mode settings screen and hands each mode row off to the arm-ability UI
 * service. onCreate inflates the layout, runs the init hooks and then binds listeners, so every
 * row and the toolbar back icon feed one onClick dispatcher. The stay, away and 24-hour rows open
 * a device page, and the stay and away delay rows open a delay page. When the service reports
 * completion, the screen opens the "ty_home_security_page" route through SchemeNavigator. The
 * service is resolved lazily and shared by every branch.
 */
package com.tuya.security.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armde_ui.R
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.armed.callback.ISecurityArmedDelayCallback
import com.tuya.security.armed.callback.ISecurityArmedDeviceCallback
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.EventTracker
import unnamed.LayoutIds2
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.StringResources4
import unnamed.ViewIds4

/**
 * 安防模式设置界面
 */
class ModeSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * The service is resolved through ServiceLocator by class name on first access, which is the
     * first mode-row click. If the locator returns something that is not this type, the cast
     * throws at that point.
     */
    val mSecurityArmAbilityUIService: AbsSecurityArmAbilityUIService by lazy {
        ServiceLocator.getService(AbsSecurityArmAbilityUIService::class.java.name) as AbsSecurityArmAbilityUIService
    }

    /**
     * Uses the runtime class name, so a subclass reports its own name rather than this one.
     */
    override fun getPageName(): String {
        return javaClass.name
    }

    /**
     * Configures only the toolbar: title, back icon, an empty right text and the theme title
     * color. It depends on setContentView having run first.
     */
    fun initView() {
        val toolbar = findViewById<ActivityToolBar>(ViewIds4.protection_tool_bar)
        toolbar.setCenterTitle(getString(StringResources4.hs_security_modes))
        toolbar.setLeftImageRes(R.drawable.armed_ty_ic_top_back)
        toolbar.setRightText("")
        toolbar.setCenterTitleColor(ContextCompat.getColor(this, ColorResources.theme_toolbar_title))
    }

    /**
     * An empty hook, called from onCreate before initView.
     */
    fun initExtras() {}

    /**
     * An empty hook, called from onCreate after initView.
     */
    fun initData() {}

    /**
     * Every click is reported to ViewTrackerAgent before dispatching on the view id. A null view
     * gives a null id, which matches no branch, so only the tracker call happens.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val viewId = v?.id
        // The disarmed row is still tracked above, but nothing else is done for it.
        if (viewId == ViewIds4.mode_setting_disarmed_rl) {
            // 撤防不做处理
        } else if (viewId == ViewIds4.mode_setting_home_rl) {
            // Records a fixed event id, then asks the service for the stay-mode device page.
            // Navigation waits for the callback, not for this call.
            EventTracker.getInstance().trackEvent("4bb9e790a680c141696a0549bb9d861a")
            mSecurityArmAbilityUIService.openDevicePage(
                this@ModeSettingActivity, ModeType.MODE_STAY, object : ISecurityArmedDeviceCallback {
                    // Runs only when the service calls back. The route is built with this activity
                    // as its context.
                    override fun onComplete() {
                        SchemeNavigator
                            .openRoute(
                                SchemeNavigator.createRoute(
                                    this@ModeSettingActivity,
                                    "ty_home_security_page"
                                )
                            )
                    }
                })
        } else if (viewId == ViewIds4.mode_setting_away_rl) {
            EventTracker.getInstance().trackEvent("8bb7e2cd71dbdbb4a088560809fc80d4")
            // This is the same flow as the stay branch, using the away mode.
            mSecurityArmAbilityUIService.openDevicePage(
                this@ModeSettingActivity, ModeType.MODE_AWAY, object : ISecurityArmedDeviceCallback {
                    override fun onComplete() {
                        SchemeNavigator
                            .openRoute(
                                SchemeNavigator.createRoute(
                                    this@ModeSettingActivity,
                                    "ty_home_security_page"
                                )
                            )
                    }
                })
        } else if (viewId == ViewIds4.mode_setting_24hour_rl) {
            EventTracker.getInstance().trackEvent("8bb7e2cd71dbdbb4a088560809fc80d4")
            // This is the same device-page flow, using the 24-hour mode.
            mSecurityArmAbilityUIService.openDevicePage(
                this@ModeSettingActivity, ModeType.MODE_24HOUR, object : ISecurityArmedDeviceCallback {
                    override fun onComplete() {
                        SchemeNavigator
                            .openRoute(
                                SchemeNavigator.createRoute(
                                    this@ModeSettingActivity,
                                    "ty_home_security_page"
                                )
                            )
                    }
                })
        } else if (viewId == ViewIds4.mode_setting_home_delay_rl) {
            EventTracker.getInstance().trackEvent("e89abdfdce9b00c2723fae189007efa1")
            // Delay rows open the service's delay page instead of the device page, here for stay
            // mode. They return through an ISecurityArmedDelayCallback.
            mSecurityArmAbilityUIService.openDelayPage(
                this@ModeSettingActivity,
                ModeType.MODE_STAY,
                object : ISecurityArmedDelayCallback {
                    override fun onComplete() {
                        SchemeNavigator
                            .openRoute(
                                SchemeNavigator.createRoute(
                                    this@ModeSettingActivity,
                                    "ty_home_security_page"
                                )
                            )

                    }
                })
        } else if (viewId == ViewIds4.mode_setting_away_delay_rl) {
            EventTracker.getInstance().trackEvent("fbf41e96584a52ec49d33f90ce04b327")
            // This is the away-mode variant of the delay-page flow.
            mSecurityArmAbilityUIService.openDelayPage(
                this@ModeSettingActivity,
                ModeType.MODE_AWAY,
                object : ISecurityArmedDelayCallback {
                    override fun onComplete() {
                        SchemeNavigator
                            .openRoute(
                                SchemeNavigator.createRoute(
                                    this@ModeSettingActivity,
                                    "ty_home_security_page"
                                )
                            )

                    }
                })
        } else if (viewId == ViewIds4.toolbar_left_iv) {
            // Reached through the toolbar's left-image listener bound in bindClickListeners.
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any init or bind step, because they all call findViewById.
        setContentView(LayoutIds2.armed_activity_mode_setting)
        initExtras()
        initView()
        initData()
        bindClickListeners()
    }


    /**
     * There are seven listeners, each an id that onClick checks for. The toolbar registers through
     * setLeftImageOnClickListener, and onClick expects that click to arrive with the
     * toolbar_left_iv id.
     */
    fun bindClickListeners() {
        findViewById<RelativeLayout>(ViewIds4.mode_setting_disarmed_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds4.mode_setting_home_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds4.mode_setting_away_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds4.mode_setting_24hour_rl).setOnClickListener(this)
        findViewById<ActivityToolBar>(ViewIds4.protection_tool_bar).setLeftImageOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds4.mode_setting_home_delay_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds4.mode_setting_away_delay_rl).setOnClickListener(this)
    }

}
