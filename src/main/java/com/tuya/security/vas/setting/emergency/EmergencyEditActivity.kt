/*
 * Shows one emergency contact passed in through the intent and lets a home admin edit each field
 * or remove the contact. onCreate reads the serialized bean and the "size" extra, fills the views
 * and subscribes to the view model's update and delete results. Each edit comes from an input
 * dialog or the country-list route. The handler checks the text, changes the shared emergencyBean
 * in place and calls updateContact. The update observer then redraws the fields from that bean,
 * and the delete observer closes the screen on success.
 */
package com.tuya.security.vas.setting.emergency

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.emergency.bean.EmergencyBean
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.utils.DialogUtil

import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.ContactsViewModel
import unnamed.CountryListUtil
import unnamed.HomeAdminChecker
import unnamed.HomeInfoHelper
import unnamed.InputValidators
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.ViewIds

/**
 * Registers itself as the click listener for the editable fields, and onClick picks the action by
 * view id.
 */
class EmergencyEditActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the "size" extra. A value of 1 only swaps the warning text in the remove dialog, and
     * both branches delete the contact the same way.
     */
    private var contactType = 0
    private val viewModel by viewModels<ContactsViewModel>()
    /**
     * Set in readIntentExtras, so it must be read only after onCreate has called that method.
     * Edits change this object before updateContact runs, so it already holds the new value even
     * if the update then fails.
     */
    lateinit var emergencyBean: EmergencyBean
    /**
     * Extra keys read from the country-list result in onActivityResult.
     */
    private val areaCodeExtraKey = "PHONE_CODE"
    private val countryNameExtraKey = "COUNTRY_NAME"

    override fun getPageName(): String {
        return "EmergencyEditActivity"
    }

    private fun initView() {
        // tooBar
        findViewById<ActivityToolBar>(ViewIds.emergency_edit_toolbar)
            .setCenterTitle(getString(StringResources.hs_emergency_contact_detail))
        findViewById<ActivityToolBar>(ViewIds.emergency_edit_toolbar)
            .setCenterTitleColor(ContextCompat.getColor(this, ColorResources.theme_toolbar_title))
        findViewById<ActivityToolBar>(ViewIds.emergency_edit_toolbar)
            .setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                finish()
            }

        // Finds the country whose code equals the contact's area code. If the list is null or
        // nothing matches, cbNow is null and the name part is empty, so area code "44" alone shows
        // as "+44".
        val cb = CountryListUtil.getCountryList(ServiceLocator.getAppContext())
        val cbNow = cb?.firstOrNull {
            it.code == emergencyBean.areaCode
        }
        val sbAreaCode = StringBuilder()
        // The device language picks the Chinese or the English country name, giving a label such
        // as "<name>+44".
        if (TyCommonUtil.isZh(ServiceLocator.getAppContext())) {
            sbAreaCode.append(cbNow?.chinese ?: "")
        } else {
            sbAreaCode.append(cbNow?.english ?: "")
        }
        sbAreaCode.append("+")
            .append(emergencyBean.areaCode)
        findViewById<TextView>(ViewIds.tv_first_name_content).text = emergencyBean.firstName
        findViewById<TextView>(ViewIds.tv_last_name_content).text = emergencyBean.lastName
        findViewById<TextView>(ViewIds.tv_country_code_content).text = sbAreaCode.toString()
        findViewById<TextView>(ViewIds.tv_phone_content).text = emergencyBean.phone
        findViewById<TextView>(ViewIds.tv_email_content).text = emergencyBean.email

        // Only admins of the current home get click listeners and the remove button. Other users
        // see plain read-only text.
        if (HomeAdminChecker.isAdminOfHome(HomeInfoHelper.getHomeId())) {
            findViewById<TextView>(ViewIds.tv_first_name_content).setOnClickListener(this)
            findViewById<TextView>(ViewIds.tv_last_name_content).setOnClickListener(this)
            findViewById<TextView>(ViewIds.tv_country_code_content).setOnClickListener(this)
            findViewById<TextView>(ViewIds.tv_phone_content).setOnClickListener(this)
            findViewById<TextView>(ViewIds.tv_email_content).setOnClickListener(this)
            findViewById<TextView>(ViewIds.tv_remove_contact).setOnClickListener(this)
            findViewById<TextView>(ViewIds.tv_remove_contact).visibility = View.VISIBLE
        } else {
            listOf(
                findViewById<TextView>(ViewIds.tv_first_name_content),
                findViewById<TextView>(ViewIds.tv_last_name_content),
                findViewById<TextView>(ViewIds.tv_country_code_content),
                findViewById<TextView>(ViewIds.tv_phone_content),
                findViewById<TextView>(ViewIds.tv_email_content)
            ).forEach {
                // Zero resource ids clear every compound drawable, so the fields no longer show
                // any edit hint image.
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            findViewById<TextView>(ViewIds.tv_remove_contact).visibility = View.GONE
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the code passed to createRouteWithRequestCode for the
            // country-code field in onClick.
            when (requestCode) {
                1 -> {
                    emergencyBean.areaCode = data?.getStringExtra(areaCodeExtraKey)
                    val builder = StringBuilder()
                        .append(data?.getStringExtra(countryNameExtraKey))
                        .append("+")
                        .append(data?.getStringExtra(areaCodeExtraKey))

                    // The country label is written here directly, because the update observer only
                    // redraws the name, phone and email fields.
                    findViewById<TextView>(ViewIds.tv_country_code_content).text = builder.toString()
                    viewModel.updateContact(emergencyBean)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            ViewIds.tv_first_name_content -> {
                showInputDialog(
                    getString(StringResources.hs_security_first_name),
                    findViewById<TextView>(
                        ViewIds.tv_first_name_content
                    ).text.toString()
                ) {
                    // Null or blank input shows the "enter first name" toast and leaves the bean
                    // unchanged.
                    if (!it.isNullOrBlank()) {
                        // Caps names at 31 characters: 31 is accepted, while 32 shows a toast and
                        // returns without an update.
                        if (it.length > 31) {
                            this.showToast(StringResources.hs_emergency_max_input_count)
                            return@showInputDialog
                        }
                        // The non-null assertion holds because the isNullOrBlank check above has
                        // already ruled out null.
                        emergencyBean.firstName = it!!
                        viewModel.updateContact(emergencyBean)
                    } else {
                        this.showToast(StringResources.hs_security_enter_first_name)
                    }
                }
            }
            ViewIds.tv_last_name_content -> {
                showInputDialog(
                    getString(StringResources.hs_security_last_name),
                    findViewById<TextView>(
                        ViewIds.tv_last_name_content
                    ).text.toString()
                ) {
                    if (!it.isNullOrBlank()) {
                        // The same 31-character cap as the first name applies here.
                        if (it.length > 31) {
                            this.showToast(StringResources.hs_emergency_max_input_count)
                            return@showInputDialog
                        }
                        emergencyBean.lastName = it!!
                        viewModel.updateContact(emergencyBean)
                    } else {
                        this.showToast(StringResources.hs_security_enter_last_name)
                    }
                }
            }
            ViewIds.tv_country_code_content -> {
                // Opens the country list with request code 1. The chosen code and name come back
                // through onActivityResult.
                SchemeNavigator.openRoute(
                    SchemeNavigator.createRouteWithRequestCode(
                        this,
                        "country_list",
                        null,
                        1
                    )
                )
            }
            ViewIds.tv_phone_content -> {
                showInputDialog(
                    getString(StringResources.hs_connect_phone),
                    findViewById<TextView>(
                        ViewIds.tv_phone_content
                    ).text.toString()
                ) {
                    // The input must pass the phone validator and be shorter than 20 characters,
                    // so 19 characters pass and 20 fail. A null input counts as length 0, so only
                    // the validator decides for it.
                    if (InputValidators.formatValidator.isValidPhone(it) && (it?.length ?: 0) < 20) {
                        if (!it.isNullOrBlank()) {
                            // A blank input that passes the checks is not saved, yet the next line
                            // still shows it in the field.
                            emergencyBean.phone = it
                            viewModel.updateContact(emergencyBean)
                        }
                        findViewById<TextView>(ViewIds.tv_phone_content).text = it
                    } else {
                        this.showToast(StringResources.hs_emergency_phone_format_error)
                    }
                }
            }
            ViewIds.tv_email_content -> {
                showInputDialog(
                    getString(StringResources.hs_connect_email),
                    findViewById<TextView>(
                        ViewIds.tv_email_content
                    ).text.toString()
                ) {
                    // Only the validator's answer decides here, with no length cap as the name and
                    // phone fields have.
                    if (InputValidators.formatValidator.isValidEmail(it)) {
                        emergencyBean.email = it!!
                        viewModel.updateContact(emergencyBean)
                    } else {
                        this.showToast(StringResources.hs_emergency_email_format_error)
                    }
                }
            }
            ViewIds.tv_remove_contact -> {
                // The two branches differ only in the message shown, and both delete the same
                // contact id.
                if (contactType != 1) {
                    DialogUtil.showConfirmDialog(
                        this,
                        getString(StringResources.hs_emergency_contact_remove_notice)
                    ) { dialog, which ->
                        ViewTrackerAgent.onClick(dialog, which)
                        // Any button other than the positive one only dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // A missing id is sent as 0. The delete observer closes the screen
                            // once this succeeds.
                            viewModel.batchDeleteContacts(arrayListOf(emergencyBean.id ?: 0))
                        } else {
                            dialog.dismiss()
                        }
                    }
                } else {
                    DialogUtil.showConfirmDialog(this,
                        getString(StringResources.hs_delete_em_tips)
                    ) { dialog, which ->
                        ViewTrackerAgent.onClick(dialog, which)
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            viewModel.batchDeleteContacts(arrayListOf(emergencyBean.id ?: 0))
                        } else {
                            dialog.dismiss()
                        }
                    }
                }

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_setting_homearmed_activity_emergency_edit)
        readIntentExtras()
        initView()
        observeViewModel()
    }

    private fun readIntentExtras() {
        // The bundle and the "emergencyBean" entry must both be present. A null result cast to the
        // non-null EmergencyBean type throws, and so does the assertion on the next line when the
        // extras are null.
        val bundle = intent.extras
        emergencyBean = bundle?.getSerializable("emergencyBean") as EmergencyBean
        // getInt returns 0 when the "size" key is absent, which gives the default remove warning.
        contactType = intent.extras?.getInt("size", 0)!!
    }

    private fun observeViewModel() {
        // Shows a loading dialog while the delete runs. On failure it hides the dialog and toasts
        // the error, and on success it finishes the activity.
        viewModel.deleteResultLiveData.observe(this) {
            it.dispatchByName(
                loading = {
                    LoadingDialogUtils.showLoading(this)
                },
                fail = { _, err ->
                    LoadingDialogUtils.hideLoading()
                    showToast(err)
                },
                success = {
                    LoadingDialogUtils.hideLoading()
                    finish()
                }
            )
        }
        // Follows the same loading and failure handling. On success it copies the bean's names,
        // phone and email back into their fields, while the country label keeps the value set in
        // onActivityResult.
        viewModel.updateResultLiveData.observe(this) {
            it.dispatchByName(
                loading = {
                    LoadingDialogUtils.showLoading(this)
                },
                fail = { _, err ->
                    LoadingDialogUtils.hideLoading()
                    showToast(err)
                },
                success = {
                    LoadingDialogUtils.hideLoading()
                    findViewById<TextView>(ViewIds.tv_first_name_content).text = emergencyBean.firstName
                    findViewById<TextView>(ViewIds.tv_last_name_content).text = emergencyBean.lastName
                    findViewById<TextView>(ViewIds.tv_phone_content).text = emergencyBean.phone
                    findViewById<TextView>(ViewIds.tv_email_content).text = emergencyBean.email
                }
            )

        }
    }

    /**
     * Wraps the shared input dialog, prefilled with the field's current text.
     */
    private fun showInputDialog(title: String, content: String, onSuccess: (String?) -> Unit) {
        DialogUtil.showSimpleInputDialog(
            this,
            title,
            null,
            content,
            false,
            object : DialogUtil.SimpleInputDialogInterface {
                // Cancelling does nothing, so the bean and the views stay as they were.
                override fun onCancel(dialog: DialogInterface?) {

                }

                override fun onConfirm(dialog: DialogInterface?, inputText: String?) {
                    // Passes the raw text, which may be null, to the caller's handler, and that
                    // handler does all the validation.
                    onSuccess(inputText)
                }
            })
    }

}
