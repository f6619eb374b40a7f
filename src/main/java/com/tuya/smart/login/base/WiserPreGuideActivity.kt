/*
 * Entry screen before login. It offers register and login buttons and shows a privacy agreement
 * dialog as soon as it opens. The layout depends on the custom_app_sign string, and the logo on
 * the package name and drawable resources. The country code comes from CountrySelectService and is
 * used to build the privacy and service agreement URLs. The dialog's links and the two buttons
 * share one onClick handler. Declining the agreement opens a confirmation dialog: confirming
 * finishes the activity, and cancelling shows the agreement again, so the two dialogs loop until
 * the user agrees or leaves.
 */
package com.tuya.smart.login.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.country.select.api.service.CountrySelectService
import com.tuya.smart.login.R
import com.tuya.smart.login.base.activity.RegisterActivity
import com.tuya.smart.login.base.activity.SewiserGuideActivity
import com.tuya.smart.login.base.utils.rclayout.RCImageView
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils.ConfirmAndCancelListener
import unnamed.ActivityMonitor
import unnamed.ActivityNavigator2
import unnamed.BaseActivity
import unnamed.KeyValueStore
import unnamed.LayoutResources
import unnamed.LoginViewIds
import unnamed.PermissionDialogs
import unnamed.R_string
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.StatusBarHelper

class WiserPreGuideActivity : BaseActivity(), View.OnClickListener {
    /**
     * 当前国家
     */
    private lateinit var countryCode: String

    override fun getPageName(): String {
        return "WiserPreGuideActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An app whose custom_app_sign is "Elko" gets its own layout; every other app gets the
        // wiser layout.
        if ("Elko" == getString(R_string.custom_app_sign)) {
            setContentView(LayoutResources.activity_elko_pre_guide)
        } else {
            setContentView(LayoutResources.activity_wiser_pre_guide)
        }
        // Loads countryCode before the dialog is shown in initData, because the dialog's links
        // read it.
        loadCountryCode()
        initView()
        initData()
    }

    private fun loadCountryCode() {
        // The cast throws if the service is missing or has another type.
        val countrySelectService = ServiceLocator.getServiceManager().findService(CountrySelectService::class.java.name) as CountrySelectService
        countryCode = countrySelectService.getCountryData(this).countryCode
    }

    /**
     * Returning false lets this screen open without a logged-in session.
     */
    override fun needLogin(): Boolean {
        return false
    }

    private fun initData() {
        showPrivacyAgreement()
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false, true)
    }

    private fun initView() {
        applyLogo()
        findViewById<Button>(LoginViewIds.btn_wiser_register).setOnClickListener(this)
        findViewById<Button>(LoginViewIds.btn_wiser_login).setOnClickListener(this)
        ActivityMonitor.init()
    }

    private fun applyLogo() {
        val ivGuideIcon = findViewById<RCImageView>(LoginViewIds.iv_login_guide_icon)
        // The package "com.tuya.smart" uses the bundled family logo untinted. Other packages look
        // up their own login_logo drawable.
        if ("com.tuya.smart" == packageName) {
            ivGuideIcon.setImageResource(R.drawable.login_family_logo)
        } else {
            // getIdentifier returns 0 when no such drawable exists, which selects the launcher
            // icon fallback.
            var resId = resources.getIdentifier("login_logo", "drawable", packageName)
            if (resId > 0) {
                ivGuideIcon.setAdjustViewBounds(true)
                ivGuideIcon.setImageResource(resId)
            } else {
                resId = R.drawable.ic_launcher
                ivGuideIcon.setImageResource(resId)
                val params = ivGuideIcon.getLayoutParams()
                ivGuideIcon.setLayoutParams(params)
            }
            // Every logo other than the bundled family one is tinted black.
            ivGuideIcon.setColorFilter(Color.BLACK)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * One handler serves the two screen buttons and the two links inside the privacy dialog.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            LoginViewIds.btn_wiser_register -> {
                val intent = Intent(
                    this, RegisterActivity::class.java
                )
                // The extra arguments 0 and false are passed unchanged to ActivityNavigator2.
                ActivityNavigator2.startActivity(this, intent, 0, false)
            }
            LoginViewIds.btn_wiser_login -> {
                val intent = Intent(this, SewiserGuideActivity::class.java)
                ActivityNavigator2.startActivity(this, intent, 0, false)
            }

            LoginViewIds.tv_privacy_link -> {
                // The URL depends on the country loaded in onCreate.
                val url = PermissionDialogs.getPrivacyUrl(this, countryCode)
                val title = getString(R_string.privacy)
                openWebPage(url, title)
            }

            LoginViewIds.tv_service_link -> {
                val url = PermissionDialogs.getServiceAgreementUrl(this, countryCode)
                val title = getString(R_string.service_agreement)
                openWebPage(url, title)

            }
        }
    }

    /**
     * Passes the title and Login=false with the URL to SchemeNavigator.
     */
    private fun openWebPage(url: String?, title: String) {
        val bundle = Bundle()
        bundle.putString("Title", title)
        bundle.putBoolean("Login", false)
        SchemeNavigator.openUrlWithBundle(this, url, bundle)
    }

    private fun markGuideDialogShown() {
        // Stores true under is_show_guide_dialog once the agreement is accepted.
        KeyValueStore.putBoolean("is_show_guide_dialog", true)
    }

    /**
     * Confirming closes this screen, and cancelling goes back to the privacy dialog.
     */
    private fun showGuideConfirmDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R_string.sewiser_guide_confirmation_dialog_title),
            getString(R_string.sewiser_guide_confirmation_dialog_content),
            object : ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    finish()
                }

                override fun onCancelClick() {
                    showPrivacyAgreement()
                }
            })
    }

    /**
     * The confirm callback records acceptance; the cancel callback opens the confirmation dialog
     * instead of going on.
     */
    private fun showPrivacyAgreement() {
        showPrivacyDialog(object : ConfirmAndCancelListener {
            override fun onConfirmClick() {
                markGuideDialogShown()
            }

            override fun onCancelClick() {
                showGuideConfirmDialog()
            }
        })
    }

    /**
     * Inflates a fresh scroll view on each call, so reopening after a decline builds a new dialog.
     */
    private fun showPrivacyDialog(confirmAndCancelListener: ConfirmAndCancelListener) {
        val privacyScrollView =
            LayoutInflater.from(this).inflate(LayoutResources.sewiser_privacy_layout, null) as ScrollView
        val privacyLink = privacyScrollView.findViewById<TextView>(LoginViewIds.tv_privacy_link)
        val serviceAgreementLink = privacyScrollView.findViewById<TextView>(LoginViewIds.tv_service_link)
        val privacyContent = privacyScrollView.findViewById<TextView>(LoginViewIds.tv_privacy_content)
        privacyContent.text = getString(R_string.sewiser_privacy_content)
        // Link clicks go to this activity's onClick, which opens the page for the current country.
        privacyLink.setOnClickListener(this)
        serviceAgreementLink.setOnClickListener(this)

        FamilyDialogUtils.showCustomViewDialog(
            this, getString(R_string.sewiser_privacy_title), null, privacyScrollView,
            getString(R_string.ty_disagree), getString(R_string.ty_agree), confirmAndCancelListener
        )
    }

}
