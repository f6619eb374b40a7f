/*
 * Lets the user name a new home and then opens RoomCreationActivity for it, passing the home id
 * and the trimmed name. Tapping next or pressing the keyboard's next action lists the user's
 * existing locations. If any location has a deal status other than 1, that group is renamed to the
 * typed name through updateFamily. Otherwise, or when the listing fails, a new family is created.
 * A single LocationBusiness instance, created in onCreate and released in onDestroy, carries all
 * these calls, and a loading dialog stays up from the first request until the last callback.
 */
package com.tuya.smart.login.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tuya.sdk.home.bean.HomeResponseBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean
import com.tuya.smart.login.R
import unnamed.BaseActivity
import unnamed.LayoutResources
import unnamed.LoadingDialogUtils
import unnamed.LocationBusiness
import unnamed.LoginViewIds
import unnamed.R_color
import unnamed.R_string
import unnamed.StatusBarHelper
import unnamed.ToastUtil2

class CreateHomeActivity : BaseActivity()  {

    /**
     * Every network call goes through this field, and the safe calls make each one a no-op while
     * it is null.
     */
    @SuppressLint("TuyaBusinessDestroy", "TuyaCheckDestroy")
    private var homeService: LocationBusiness? = null
    private var clearButton: ImageView? = null
    private var nameInput: EditText? = null
    /**
     * Set once in initView; afterTextChanged reads it to choose between the two drawable sets for
     * the enabled and disabled button.
     */
    private var defaultTheme = true
    private val tag: String = "SelectRoleActivity"

    override fun getPageName(): String {
        return "CreateHomeActivity"
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBar(this, 0, true, true)
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R_string.wiser_create_new_home))
        setDisplayHomeAsUpEnabled()
    }
    /**
     * Shows the loading dialog before the listing, and it stays up until createHomeInGroup or
     * createFamily hides it in a callback. Each branch ends in exactly one of those two calls.
     */
    fun queryHomesAndCreate() {
        LoadingDialogUtils.showLoading(this)
        homeService?.listLocations(
            object : Business.ResultListener<ArrayList<LocationBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LocationBean>?,
                    apiName: String?
                ) {
                    L.e(tag, "queryHomeList onFailure")
                    // A failed listing is not shown to the user; the flow continues as if no homes
                    // existed.
                    createFamily(nameInput?.getText()?.trim().toString())
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LocationBean>?,
                    apiName: String?
                ) {
                    val dealStatus = 1
                    // A null result counts as zero homes, so it takes the plain create branch
                    // below.
                    val homeNum = if (bizResult == null) 0 else bizResult.size
                    if (homeNum > 0) {
                        // Set only when a home was renamed, which keeps createFamily from also
                        // running. For example, with statuses [1, 1], nothing is renamed and a new
                        // family is created.
                        var isTrusteeshipHome = false
                        if (bizResult != null) {
                            for (homeBean in bizResult) {
                                // The loop stops at the first home whose status differs from 1;
                                // only that home is renamed and opens the room-creation screen.
                                if (homeBean.getDealStatus() != dealStatus) {
                                    //如果有非托管家庭，则直接创建房间
                                    createHomeInGroup(homeBean.getGroupId())
                                    isTrusteeshipHome = true
                                    break
                                }
                            }
                        }
                        //如果全是托管家庭，则正常创建
                        if (!isTrusteeshipHome) {
                            createFamily(nameInput?.getText()?.trim().toString())
                        }
                    } else {
                        //如果为空，则正常创建
                        createFamily(nameInput?.getText()?.trim().toString())
                    }
                }
            })
    }

    /**
     * Both success paths end here. The name is read from the field again instead of being passed
     * in, so it reflects the text at callback time.
     */
    private fun openRoomCreation(homeId: Long) {
        val i = Intent(this, RoomCreationActivity::class.java)
        i.putExtra("homeId", homeId)
        i.putExtra("homeName", nameInput?.getText()?.trim().toString())
        startActivity(i)
    }

    /**
     * Reuses an existing group instead of creating one: it sends the typed name with an empty list
     * and false. On success the group id itself becomes the home id for room creation.
     */
    fun createHomeInGroup(groupId: Long) {
        homeService?.updateFamily(
            groupId,
            nameInput?.getText()?.trim().toString(),
            ArrayList() ,
            false,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    LoadingDialogUtils.hideLoading()
                    // The server's error message is shown as a toast, and the user stays on this
                    // screen to retry.
                    ToastUtil2.showToast(this@CreateHomeActivity, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    LoadingDialogUtils.hideLoading()

                    openRoomCreation(groupId)

                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_create_home)
        // Created before initView attaches the listeners, so any click already finds a service.
        homeService = LocationBusiness()
        initToolbar()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the business object after the superclass teardown.
        homeService?.onDestroy()
    }

    fun initView() {
        val button = findViewById<Button>(LoginViewIds.btn_next)
        nameInput = findViewById(LoginViewIds.edit_home_name)
        clearButton = findViewById(LoginViewIds.img_clear)
        // Only this app sign switches defaultTheme to false. The button also starts with that
        // variant's disabled background, while other signs keep the layout's background.
        if ("Elko" == getString(R_string.custom_app_sign)) {
            button.setBackground(getResources().getDrawable(R.drawable.login_elko_bg_radius_button_style2_disable))
            defaultTheme = false
        } else {
            defaultTheme = true
        }
        button.setTextColor(getResources().getColor(R_color.white))
        // Starts disabled; the text watcher enables it once the field has at least one character.
        button.setEnabled(false)
        button.setOnClickListener(View.OnClickListener { queryHomesAndCreate() })
        nameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace counts here, so "  " enables the button. createFamily later trims it
                // to empty and stops.
                val length = s?.toString()?.length!!
                if (length > 0) {
                    if (defaultTheme) {
                        button.setBackground(getResources().getDrawable(R.drawable.login_sewiser_bg_radius_button_style2))
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.login_elko_bg_radius_button_style2))
                    }
                    button.setEnabled(true)
                    clearButton?.setVisibility(View.VISIBLE)
                    button.setTextColor(getResources().getColor(R_color.white))
                } else {
                    if (defaultTheme) {
                        button.setBackground(getResources().getDrawable(R.drawable.login_sewiser_bg_radius_button_style2_disable))
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.login_elko_bg_radius_button_style2_disable))
                    }
                    button.setEnabled(false)
                    button.setTextColor(getResources().getColor(R_color.white))
                }
            }
        })
        // Returns false even after starting the flow, so the keyboard still runs its default
        // handling of the action.
        nameInput?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                queryHomesAndCreate()
            }
            false
        })
        // Setting empty text fires afterTextChanged with length 0, which disables the button
        // again.
        clearButton?.setOnClickListener(View.OnClickListener { nameInput?.setText("") })
    }

    private fun createFamily(familyName: String) {
        // An empty trimmed name ends the flow and closes the dialog shown by queryHomesAndCreate,
        // without any request.
        if (TextUtils.isEmpty(familyName)) {
            LoadingDialogUtils.hideLoading()
            return
        }
        // The home is created with 0.0 for both coordinates, a null third argument and an empty
        // list.
        val bean = CreateFamilyRequestBean(
            familyName, 0.0, 0.0,
            null,
            emptyList()
        )
        // Called again here because this path can also be reached after a failed or empty listing.
        // hideLoading in each callback below closes it.
        LoadingDialogUtils.showLoading(this)
        homeService?.createFamily(bean, object : Business.ResultListener<HomeResponseBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: HomeResponseBean?,
                apiName: String?,
            ) {
                LoadingDialogUtils.hideLoading()
                ToastUtil2.showToast(this@CreateHomeActivity, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: HomeResponseBean?,
                apiName: String?,
            ) {
                LoadingDialogUtils.hideLoading()
                // A null response opens room creation with home id 0.
                openRoomCreation(bizResult?.gid ?: 0L)
            }
        })
    }
}
