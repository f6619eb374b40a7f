/*
 * Lets the user pick a normal or installer role, saves that choice, and then opens
 * ConsentActivity. Two radio buttons are toggled by hand, and their checked state is copied into
 * two boolean flags. A helper unchecks the other button whenever both flags would be true. Tapping
 * the installer button shows the company-name row. The Next button or the keyboard's next action
 * calls submitRole. That stores the role locally, sends it as JSON through LocationBusiness and
 * moves on whether the call succeeds or fails. The business object is released in onDestroy.
 */
package com.tuya.smart.login.base

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import unnamed.BaseActivity
import unnamed.KeyValueStore
import unnamed.LayoutResources
import unnamed.LocationBusiness
import unnamed.LoginViewIds
import unnamed.StatusBarHelper

class SelectRoleActivity : BaseActivity() {

    /**
     * 单选按钮的选中状态
     */
    private var normalRoleSelected = false
    /**
     * After every click these flags match the radio buttons. submitRole checks the installer flag
     * first.
     */
    private var installerRoleSelected = false

    /**
     * 公司名输入框
     */
    private var etCompanyName: EditText? = null
    /**
     * Created in onCreate and released in onDestroy, so it lives only as long as the screen.
     */
    @SuppressLint("TuyaBusinessDestroy")
    private var business: LocationBusiness? = null

    override fun getPageName(): String {
        return "SelectRoleActivity"
    }

    /**
     * Back does nothing, so the only way forward is submitting a role.
     */
    override fun onBackPressed() {
        // ignore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_select_role)
        business = LocationBusiness()
        initView()
        // Writes "1" under handoverSection; WelcomeHomeActivity writes "2" under the same key
        // later in the flow.
        KeyValueStore.putString("handoverSection", "1")
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, true)
    }

    private fun initView() {
        val btnNext: Button = findViewById(LoginViewIds.btn_next)
        val rbSelectNormal: RadioButton = findViewById(LoginViewIds.rb_select_normal)
        val rbSelectInstallerUser: RadioButton = findViewById(LoginViewIds.rb_select_installer)
        val rlCompanyName: RelativeLayout = findViewById(LoginViewIds.rl_company_name)
        etCompanyName = findViewById(LoginViewIds.edit_company_name)

        // Starts with the normal role chosen: the flag is false, so the button is checked and the
        // flag becomes true. The installer flag then takes whatever state the layout gives that
        // button.
        rbSelectNormal.isChecked = !normalRoleSelected
        normalRoleSelected = rbSelectNormal.isChecked
        uncheckConflictingRole(rbSelectInstallerUser)
        installerRoleSelected = rbSelectInstallerUser.isChecked
        rlCompanyName.visibility = View.GONE

        rbSelectNormal.setOnClickListener {
            // The button is set from the flag, not from the click, so tapping an already selected
            // role clears it.
            rbSelectNormal.isChecked = !normalRoleSelected
            normalRoleSelected = rbSelectNormal.isChecked
            // This runs after the tapped flag is updated but before the other flag is re-read.
            // Example: normal=true, installer=false, tap installer: installer becomes true, both
            // are true, normal is unchecked, and its flag is re-read as false.
            uncheckConflictingRole(rbSelectInstallerUser)
            installerRoleSelected = rbSelectInstallerUser.isChecked
            rlCompanyName.visibility = View.GONE
        }

        rbSelectInstallerUser.setOnClickListener {
            rbSelectInstallerUser.isChecked = !installerRoleSelected
            installerRoleSelected = rbSelectInstallerUser.isChecked
            uncheckConflictingRole(rbSelectNormal)
            normalRoleSelected = rbSelectNormal.isChecked
            // The company row is shown on every installer tap, and hidden again only by a normal
            // tap.
            rlCompanyName.visibility = View.VISIBLE
        }

        btnNext.setOnClickListener {
            submitRole()
        }

        // Returning false lets the default IME handling run as well.
        etCompanyName?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                submitRole()
            }
            false
        }
    }

    private fun submitRole() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        // If neither role is selected, nothing is saved and the screen stays.
        if (installerRoleSelected) {
            KeyValueStore.putBoolean("installerRole", true)
            // LinkedHashMap keeps key order, giving JSON such as {"installer":1,"company":"..."}.
            map["installer"] = 1
            map["company"] = etCompanyName?.text?.trim().toString()
            // Both callbacks open the consent screen, so a failed save does not block the user.
            business?.saveInstallerType(JSON.toJSONString(map), object : Business.ResultListener<Boolean?> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    openConsentActivity()
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    openConsentActivity()
                }
            })
        } else if (normalRoleSelected) {
            KeyValueStore.putBoolean("installerRole", false)
            // The normal role always sends an empty company, e.g. {"installer":0,"company":""}.
            map["installer"] = 0
            map["company"] = ""
            business?.saveInstallerType(JSON.toJSONString(map), object : Business.ResultListener<Boolean?> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    openConsentActivity()
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    openConsentActivity()
                }
            })
        }
    }

    /**
     * Acts only when both flags are true, which leaves at most one role selected.
     */
    private fun uncheckConflictingRole(rbUnSelect: RadioButton) {
        if (normalRoleSelected && installerRoleSelected) {
            rbUnSelect.isChecked = false
        }
    }

    private fun openConsentActivity() {
        val intent = Intent(this, ConsentActivity::class.java)
        // Passes on the countryCode extra this screen received.
        intent.putExtra("countryCode", getIntent().getStringExtra("countryCode"))
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        business?.onDestroy()
    }
}
