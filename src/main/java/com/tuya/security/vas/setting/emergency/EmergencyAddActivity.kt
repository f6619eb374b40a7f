/*
 * Screen for entering an emergency contact: first name, last name, phone number, optional email
 * and an area code, which it validates and passes to ContactsViewModel.addContact. onCreate must
 * run loadEditingBean before initView, because initView prefills the fields from emergencyBean,
 * and observeSaveResult then listens for the add result. The text watchers call updateSaveState,
 * which sets saveEnabled, and the save button does nothing while that flag is false. phoneCode is
 * shared by the area-code label, the phone-number rules and the saved contact. The country picker
 * can change phoneCode through onActivityResult.
 */
package com.tuya.security.vas.setting.emergency

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.emergency.bean.EmergencyBean
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk

import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.ContactsViewModel
import unnamed.CountryListUtil
import unnamed.CountrySelectProxy
import unnamed.InputValidators
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.ToastUtil2
import unnamed.ViewIds

class EmergencyAddActivity : BaseActivity() {

    /**
     * Read from the intent by loadEditingBean. When it is non-null, initView copies its names,
     * phone and email into the fields; when it is null, the fields start empty.
     */
    private var emergencyBean: EmergencyBean? = null
    /**
     * Written only by updateSaveState. It is true only while the first name, last name and phone
     * fields each hold at least one character.
     */
    var saveEnabled = false
    /**
     * This key and the next one are the extras read from the country-list result in
     * onActivityResult.
     */
    private val phoneCodeKey = "PHONE_CODE"
    private val countryNameKey = "COUNTRY_NAME"
    /**
     * Area code without the "+". initView replaces the initial "" with a default, and
     * onActivityResult replaces it with the picked code, which is null if that extra is absent.
     * The phone watcher reads it to choose its rules, and save copies it into the contact.
     */
    var phoneCode: String? = ""
    private val viewModel: ContactsViewModel by viewModels()

    override fun getPageName(): String {
        return "EmergencyAddActivity"
    }

    /**
     * Needs the layout to be set already. It wires the toolbar, fills the area-code label,
     * prefills from emergencyBean and then attaches the watchers, in that order.
     */
    fun initView() {
        findViewById<ActivityToolBar>(ViewIds.emergency_add_toolbar).apply {
            setCenterTitle(getString(StringResources.home_add_emergent_connect))
            setCenterTitleColor(ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_toolbar_title))
            setLeftText(getString(StringResources.ty_cancel))
            setLeftTextColor(ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_toolbar_subtitle))
            // Cancel closes the screen without saving anything.
            setsetLeftTextOnClickListener {
                ViewTrackerAgent.onClick(it)
                finish()
            }
            setRightText(getString(StringResources.save))
            // The divider color is the same one updateSaveState uses for the disabled state, so
            // Save starts out looking disabled.
            setRightTextColor(ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_page_single_divider))
            setsetRightTextOnClickListener {
                ViewTrackerAgent.onClick(it)
                if (!saveEnabled) return@setsetRightTextOnClickListener
                // Hides the previous error before validating again, so a stale message does not
                // remain if this attempt passes.
                this@EmergencyAddActivity.findViewById<TextView>(ViewIds.tv_tips).visibility = View.GONE
                val name1 = this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_first_name_et).text.toString()
                val name2 = this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_last_name_et).text.toString()
                val email = this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_email_name_et).text.toString()
                val accountId = this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_account_name_et).text.toString()
                // The checks run in order and the first failure wins; only that field is tinted
                // with the warn color. For example, a blank first name together with a malformed
                // email shows only the first-name message.
                val errMsg = when {
                    name1.isBlank() -> {
                        this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_first_name_et).setTextColor(
                            ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_color_warn)
                        )
                        getString(StringResources.hs_security_enter_first_name)
                    }

                    name2.isBlank() -> {
                        this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_last_name_et).setTextColor(
                            ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_color_warn)
                        )
                        getString(StringResources.hs_security_enter_last_name)
                    }

                    accountId.isBlank() -> {
                        this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_account_name_et).setTextColor(
                            ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_color_warn)
                        )
                        getString(StringResources.hs_emergency_phone_not_empty)
                    }

                    // An empty email skips the format check, so email is optional.
                    email.isNotEmpty() && !InputValidators.FormatValidator.isValidEmail(email) -> {
                        if (email.isNotEmpty()) {
                            this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_email_name_et).setTextColor(
                                ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_color_warn)
                            )
                            getString(StringResources.hs_emergency_email_format_error)
                        } else {
                            ""
                        }
                    }

                    // Length limits are checked only after the emptiness and email checks pass. A
                    // 32-character first name fails here; 31 characters pass.
                    name1.length > 31 -> {
                        this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_first_name_et).setTextColor(
                            ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_color_warn)
                        )
                        getString(StringResources.hs_emergency_max_input_count)
                    }

                    name2.length > 31 -> {
                        this@EmergencyAddActivity.findViewById<EditText>(ViewIds.emergency_add_last_name_et).setTextColor(
                            ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_color_warn)
                        )
                        getString(StringResources.hs_emergency_max_input_count)
                    }

                    else -> ""
                }
                // On any error the message appears in tv_tips and no contact is sent.
                if (errMsg.isNotEmpty()) {
                    this@EmergencyAddActivity.findViewById<TextView>(ViewIds.tv_tips).visibility = View.VISIBLE
                    this@EmergencyAddActivity.findViewById<TextView>(ViewIds.tv_tips).text = errMsg
                    return@setsetRightTextOnClickListener
                }
                // areaCode takes whatever phoneCode holds right now, which may be the default or a
                // code picked from the country list.
                val contact = EmergencyContactBean()
                contact.areaCode = phoneCode
                contact.firstName = name1
                contact.lastName = name2
                contact.email = email
                contact.phone = accountId
                // The outcome arrives through addResultLiveData, which observeSaveResult handles.
                viewModel.addContact(contact)
            }
        }
        // The default area code is the logged-in user's phone code. If that is null or empty, it
        // falls back to CountrySelectProxy's country code.
        val user = TuyaHomeSdk.getUserInstance().user
        phoneCode = user?.phoneCode
        if (phoneCode.isNullOrEmpty()) {
            phoneCode = CountrySelectProxy.getCountryData(this).countryCode
        }
        // The code is matched against the country list to get a display name. If the list is null
        // or nothing matches, the label shows only "+" and the code.
        val countrys =
            CountryListUtil.getCountryList(ServiceLocator.context())
        val country = countrys?.find { it.code == phoneCode }
        val phoneCodeTxt = StringBuilder()
        // The Chinese country name is used when the context reports Chinese; otherwise the English
        // name is used.
        if (TyCommonUtil.isZh(ServiceLocator.context())) {
            phoneCodeTxt.append(country?.chinese ?: "")
        } else {
            phoneCodeTxt.append(country?.english ?: "")
        }
        phoneCodeTxt.append("+").append(phoneCode)
        findViewById<TextView>(ViewIds.emergency_add_area_code_tv).text = phoneCodeTxt.toString()
        // Opens the "country_list" route with request code 1; the choice comes back in
        // onActivityResult.
        findViewById<TextView>(ViewIds.emergency_add_area_code_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            SchemeNavigator.openRoute(
                SchemeNavigator.createRouteWithRequestCode(
                    this,
                    "country_list",
                    null,
                    1
                )
            )
        }


        // The fields are prefilled before any watcher is attached, so setText triggers no watcher.
        // updateSaveState is therefore called directly, letting complete prefilled data enable
        // Save at once.
        emergencyBean?.let {
            findViewById<EditText>(ViewIds.emergency_add_first_name_et).setText(
                it.firstName
            )
            findViewById<EditText>(ViewIds.emergency_add_last_name_et).setText(
                it.lastName
            )
            findViewById<EditText>(ViewIds.emergency_add_account_name_et).setText(
                it.phone
            )
            findViewById<EditText>(ViewIds.emergency_add_email_name_et).setText(
                it.email
            )
            updateSaveState()
        }

        // Shared by the first-name, last-name and email fields. Any non-empty change hides the tip
        // and resets all four fields to the normal color, and every change recomputes the save
        // state. Clearing a field to empty keeps any warn tint.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    findViewById<TextView>(ViewIds.tv_tips).visibility = View.GONE
                    findViewById<EditText>(ViewIds.emergency_add_first_name_et).setTextColor(
                        ContextCompat.getColor(
                            this@EmergencyAddActivity, ColorResources.theme_list_title
                        )
                    )
                    findViewById<EditText>(ViewIds.emergency_add_last_name_et).setTextColor(
                        ContextCompat.getColor(
                            this@EmergencyAddActivity, ColorResources.theme_list_title
                        )
                    )
                    findViewById<EditText>(ViewIds.emergency_add_account_name_et).setTextColor(
                        ContextCompat.getColor(
                            this@EmergencyAddActivity, ColorResources.theme_list_title
                        )
                    )
                    findViewById<EditText>(ViewIds.emergency_add_email_name_et).setTextColor(
                        ContextCompat.getColor(this@EmergencyAddActivity, ColorResources.theme_list_title)
                    )
                }
                updateSaveState()
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        findViewById<EditText>(ViewIds.emergency_add_first_name_et).addTextChangedListener(textWatcher)
        findViewById<EditText>(ViewIds.emergency_add_last_name_et).addTextChangedListener(textWatcher)


        // Restricts the phone field to numeric input.
        findViewById<EditText>(ViewIds.emergency_add_account_name_et).setInputType(InputType.TYPE_CLASS_NUMBER)
        findViewById<EditText>(ViewIds.emergency_add_account_name_et).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Separate watcher for the phone field, because its rules depend on phoneCode and
                // it must also refresh the save state.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // For area code 86 the number has to start with "1"
                    if (phoneCode == "86" && !s.isNullOrBlank() && s[0].toString() != "1") {
                        // Clearing the text runs this watcher again with an empty value. That
                        // value passes the check, so the clearing does not repeat.
                        findViewById<EditText>(ViewIds.emergency_add_account_name_et).setText("")
                    }
                    updateSaveState()
                }

                // Caps the phone length at 11 when phoneCode is "86" and at 20 otherwise, showing
                // a toast and truncating. Pasting 12 digits under "86" keeps the first 11. The
                // truncated text is exactly at the cap, so the re-entered watcher does not
                // truncate again.
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        if (phoneCode == "86") {
                            val maxLength = 11
                            if (it.length > maxLength) {
                                ToastUtil2.showToast(
                                    this@EmergencyAddActivity,
                                    resources.getString(StringResources.hs_phone_length_specification)
                                )
                                findViewById<EditText>(ViewIds.emergency_add_account_name_et).setText(
                                    it.substring(
                                        0, 11
                                    )
                                )
                                // setText resets the cursor, so this moves it back to the end of
                                // the text.
                                findViewById<EditText>(ViewIds.emergency_add_account_name_et).setSelection(
                                    findViewById<EditText>(
                                        ViewIds.emergency_add_account_name_et
                                    ).text.length
                                )
                            }
                        } else {
                            val maxLength = 20
                            if (it.length > maxLength) {
                                ToastUtil2.showToast(
                                    this@EmergencyAddActivity,
                                    resources.getString(StringResources.hs_phone_not_compliant)
                                )
                                findViewById<EditText>(ViewIds.emergency_add_account_name_et).setText(
                                    it.substring(
                                        0, 20
                                    )
                                )
                                findViewById<EditText>(ViewIds.emergency_add_account_name_et).setSelection(
                                    findViewById<EditText>(
                                        ViewIds.emergency_add_account_name_et
                                    ).text.length
                                )
                            }
                        }
                    }
                }
            })
        // The email field shares the generic watcher, but updateSaveState ignores email, so it
        // never blocks Save.
        findViewById<EditText>(ViewIds.emergency_add_email_name_et).addTextChangedListener(textWatcher)
    }

    /**
     * Acts only on request code 1 with RESULT_OK. It updates phoneCode and rebuilds the label from
     * the returned country name, "+" and the code, without the locale lookup used in initView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            phoneCode = data?.getStringExtra(phoneCodeKey)
            val phoneCodeTxt =
                StringBuilder().append(data?.getStringExtra(countryNameKey)).append("+")
                    .append(data?.getStringExtra(phoneCodeKey))
            findViewById<TextView>(ViewIds.emergency_add_area_code_tv).text = phoneCodeTxt.toString()
        }
    }

    /**
     * The layout must be set before initView looks up views, and loadEditingBean must come before
     * initView so the prefill sees the bean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_setting_homearmed_activity_emergency_add)
        loadEditingBean()
        initView()
        observeSaveResult()
    }

    /**
     * Save is enabled when the first name, last name and phone each have length greater than 0.
     * Whitespace counts toward that length, so such input enables Save here but is caught by the
     * isBlank checks when Save is clicked.
     */
    private fun updateSaveState() {
        val isValid =
            findViewById<EditText>(ViewIds.emergency_add_first_name_et).length() > 0 && findViewById<EditText>(
                ViewIds.emergency_add_last_name_et
            ).length() > 0 && findViewById<EditText>(ViewIds.emergency_add_account_name_et).length() > 0

        if (isValid) {
            findViewById<ActivityToolBar>(ViewIds.emergency_add_toolbar).setRightTextColor(
                ContextCompat.getColor(this, ColorResources.theme_color_accent)
            )
        } else {
            findViewById<ActivityToolBar>(ViewIds.emergency_add_toolbar).setRightTextColor(
                ContextCompat.getColor(this, ColorResources.theme_page_single_divider)
            )
        }
        saveEnabled = isValid
    }

    /**
     * Returns null when the extra is absent. The cast throws if the extra holds a different type.
     */
    fun loadEditingBean() {
        emergencyBean = intent.getSerializableExtra("emergencyBean") as EmergencyBean?
    }

    /**
     * The observer is tied to this activity's lifecycle. Loading shows a dialog, failure dismisses
     * it and shows the message, and success closes the screen.
     */
    fun observeSaveResult() {
        viewModel.addResultLiveData.observe(this) { result ->
            result.dispatchByName(
                loading = { LoadingDialogUtils.show(this) },
                fail = { _, msg ->
                    LoadingDialogUtils.dismiss()
                    showToast(msg)
                },
                success = {
                    finish()
                }
            )
        }
    }
}
