/*
 * Shows two lists of emergency contacts: the contacts already chosen, and candidates from a second
 * query that can be added. Each resume asks the view model for all contacts. When that query
 * succeeds, its observer shows or hides the add button, fills the chosen list with a header row
 * plus one row per contact, and starts the candidate query. The candidate observer flags chosen
 * rows that match a candidate and fills the candidate list. Row taps open edit, notification,
 * order or add screens, and an add result reloads the whole chain.
 */
package com.tuya.security.vas.setting.emergency

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.emergency.bean.EmergencyBean
import com.tuya.security.vas.ui.R
import com.tuya.smart.home.sdk.TuyaHomeSdk
import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.ContactsViewModel
import unnamed.EmergencyContactAdapter2
import unnamed.HomeAdminChecker
import unnamed.HomeInfoHelper
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.ViewIds

/**
 * Gets its data only through the three LiveData streams observed in observeViewModel, and routes
 * taps from both adapters and the add button.
 */
class EmergencySelectActivity : BaseActivity(), View.OnClickListener {
    private val viewModel by viewModels<ContactsViewModel>()
    /**
     * Set in the all-contacts success handler and copied into every candidate row as isLimitted.
     */
    private var limitReached = false
    /**
     * Both adapters are assigned in initView, which onCreate runs before observeViewModel, so the
     * observers can use them.
     */
    lateinit var mEmergencyAdapter: EmergencyContactAdapter2
    lateinit var mUnSelectEmergencyAdapter: EmergencyContactAdapter2
    override fun getPageName(): String {
        return "EmergencySelectActivity"
    }

    /**
     * Called from onResume, so both lists reload after returning from the add, edit or order
     * screens.
     */
    fun initData() {
        viewModel.queryAllContacts()
    }

    fun initView() {
        findViewById<ActivityToolBar>(ViewIds.toolbar_setting).apply {
            setCenterTitle(getString(StringResources.home_security_emergent_connect))
            setCenterTitleColor(ColorResources.theme_toolbar_title)
            setCenterTitleColor(ContextCompat.getColor(this@EmergencySelectActivity, ColorResources.theme_toolbar_title))
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                finish()
            }
            // The order icon and its route are attached only when isHomeAdmin is true.
            if (isHomeAdmin()) {
                setRightImageRes(R.drawable.vas_emergency_ic_order)
                setRightImageTintColor(context, ColorResources.ty_theme_color_b1_n2)
                setRightImageOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    val bundle = Bundle().apply {
                        putBoolean("EMERGENVY_FROM_LOCAL", false)
                    }
                    val route = SchemeNavigator.createRouteWithBundle(
                        this@EmergencySelectActivity,
                        "emergencyOrder",
                        bundle
                    )
                    SchemeNavigator.openRoute(route)
                }
            }
        }
        // Holds the chosen contacts; index 0 is the header bean and the rest are itemType 1 rows.
        mEmergencyAdapter = EmergencyContactAdapter2(ArrayList<EmergencyBean>(), 0).apply {
            setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    when (view.id) {
                        ViewIds.cl_content -> {
                            // position indexes adapter data including the header, so it maps
                            // directly to the tapped bean.
                            val bean = adapter.data[position] as EmergencyBean
                            val bundle = Bundle().apply {
                                putSerializable("emergencyBean", bean)
                                // count only contact rows, not the header row
                                val total = mEmergencyAdapter.data
                                    .filter { (it as EmergencyBean).itemType == 1 }
                                // With a header plus three contacts, data has four entries but
                                // size is sent as 3.
                                putInt("size", total.size)
                            }
                            SchemeNavigator.openRoute(
                                SchemeNavigator.createRouteWithBundle(
                                    this@EmergencySelectActivity,
                                    "ty_emergency_edit",
                                    bundle
                                )
                            )
                        }
                        // A tap on the title view opens the notification route with no extra data.
                        ViewIds.tv_title -> {
                            SchemeNavigator.openRoute(
                                SchemeNavigator.createRoute(
                                    this@EmergencySelectActivity,
                                    "ty_emergency_notification"
                                )
                            )
                        }
                    }
                }
            })
        }
        // Holds the candidate contacts built by the second query's observer, again with a header
        // bean at index 0.
        mUnSelectEmergencyAdapter = EmergencyContactAdapter2(ArrayList<EmergencyBean>(), 1).apply {
            setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    when (view.id) {
                        ViewIds.view_add -> {
                            val intent = Intent(
                                this@EmergencySelectActivity,
                                EmergencyAddActivity::class.java
                            )
                            val bean = adapter.data[position] as EmergencyBean
                            // The names are blanked before the bean goes into the intent, so the
                            // add screen gets this contact's id, phone, email and area code with
                            // empty first and last names.
                            bean.firstName = ""
                            bean.lastName = ""
                            intent.putExtra("emergencyBean", bean)
                            startActivity(intent)
                        }
                    }
                }
            })
        }
        // The activity itself handles this tap through onClick.
        findViewById<TextView>(ViewIds.tv_add_contact).setOnClickListener(this)
        findViewById<RecyclerView>(ViewIds.rv_contact_select).apply {
            layoutManager = LinearLayoutManager(this@EmergencySelectActivity)
            adapter = mEmergencyAdapter
        }
        findViewById<RecyclerView>(ViewIds.rv_contact_unselect).apply {
            layoutManager = LinearLayoutManager(this@EmergencySelectActivity)
            adapter = mUnSelectEmergencyAdapter
        }
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            ViewIds.tv_add_contact -> {
                // Unlike the view_add path, this opens the add screen with no bean.
                startActivity(Intent(this, EmergencyAddActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must follow setContentView because it looks up views from this layout.
        setContentView(LayoutResources3.vas_setting_homearmed_activity_emergency_select)
        initView()
        observeViewModel()
    }

    /**
     * Data loading waits until resume, after onCreate has wired the adapters and observers.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Returns false when the service is missing or no home bean exists for its current home id;
     * only roles 1 and 2 count as admin.
     */
    fun isHomeAdmin(): Boolean {
        return (ServiceLocator.getInstance().getService(VasDataSourceService::class.java.name) as VasDataSourceService?)?.let {
            TuyaHomeSdk.getDataInstance().getHomeBean(it.getCurrentHomeId())?.let { home ->
                home.role == 1 || home.role == 2
            }
        } ?: false
    }

    fun observeViewModel() {
        // The first lambda shows the loading dialog, the second dismisses it and toasts the
        // message, and the third handles the contact list.
        viewModel.queryAllResultLiveData.observe(this) { result ->
            result.dispatchByName({
                LoadingDialogUtils.showLoading(this)
            }, { code, msg ->
                LoadingDialogUtils.dismissLoading()
                showToast(msg)
            }) { contacts ->
                LoadingDialogUtils.dismissLoading()
                // The candidate query is started only from this success path, so it always follows
                // a successful all-contacts query.
                viewModel.queryEmergency()
                // An admin with 4 contacts gets false and sees the add button; 5 contacts or a
                // null list gives true; a non-admin gets true whatever the count.
                limitReached =
                    !HomeAdminChecker.isAdminOfHome(HomeInfoHelper.getHomeId()) || !(contacts != null && contacts.size < 5)
                if (limitReached) {
                    findViewById<TextView>(ViewIds.tv_add_contact).visibility = View.GONE
                } else {
                    findViewById<TextView>(ViewIds.tv_add_contact).visibility = View.VISIBLE
                }
                mEmergencyAdapter.setNewData((contacts.orEmpty().map {
                    EmergencyBean(1).apply {
                        id = it.id
                        phone = it.phone
                        // The display name joins first and last name with no separator.
                        name = it.firstName + it.lastName
                        email = it.email
                        areaCode = it.areaCode
                        firstName = it.firstName
                        lastName = it.lastName
                        order = it.sequence
                        // Marks the signed-in user's own row when the emails are equal or the
                        // user's mobile contains the contact's phone, so a mobile stored with a
                        // country prefix still matches.
                        isCurrentUser =
                            it.email == TuyaHomeSdk.getUserInstance().user?.email || TuyaHomeSdk.getUserInstance().user?.mobile?.contains(
                                it.phone
                            ) == true
                    }
                } as MutableList<EmergencyBean>).apply {
                    // The header goes in at index 0, which is why the size count in the row click
                    // handler filters on itemType 1.
                    add(0, EmergencyBean(0))
                })
            }
        }
        // Handles the candidate query with the same loading and error handling as the first
        // observer.
        viewModel.queryResultLiveData.observe(this) { result ->
            result.dispatchByName({
                LoadingDialogUtils.showLoading(this)
            }, { code, msg ->
                LoadingDialogUtils.dismissLoading()
                showToast(msg)
            }) { contacts ->
                LoadingDialogUtils.dismissLoading()
                // Every chosen row, the header included, gets isFamilyMember set when any
                // candidate has an equal email or phone.
                mEmergencyAdapter.data.forEach { selectedBean ->
                    selectedBean.isFamilyMember =
                        contacts?.firstOrNull { contact -> contact.email == selectedBean.email || contact.phone == selectedBean.phone } != null
                }
                // A full refresh is needed because the flags were changed in place rather than
                // through setNewData.
                mEmergencyAdapter.notifyDataSetChanged()
                mUnSelectEmergencyAdapter.setNewData((contacts.orEmpty().map {
                    EmergencyBean(1).apply {
                        id = it.id
                        phone = it.phone
                        email = it.email
                        name = it.name
                        areaCode = it.areaCode
                        firstName = it.firstName
                        lastName = it.name
                        order = it.sequence
                        // Takes the value limitReached holds when this result arrives.
                        isLimitted = limitReached
                        // email and phone here are this new bean's fields, assigned above, so they
                        // must be set before this check. The blank checks stop chosen rows with
                        // empty email or phone from matching, so isAdded is true only on a real
                        // match.
                        isAdded =
                            mEmergencyAdapter.data
                                .firstOrNull { bean: EmergencyBean? ->
                                    (!bean?.email.isNullOrBlank() && bean?.email == email)
                                            || (!bean?.phone.isNullOrBlank() && bean?.phone == phone)
                                } != null
                    }
                } as MutableList<EmergencyBean>).apply {
                    add(0, EmergencyBean(0))
                })
            }
        }
        // Any add result restarts the all-contacts query, which then chains into the candidate
        // query and refreshes both lists.
        viewModel.addResultLiveData.observe(this) {
            viewModel.queryAllContacts()
        }
    }
}
