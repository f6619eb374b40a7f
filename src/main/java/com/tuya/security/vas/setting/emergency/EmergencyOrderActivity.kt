/*
 * Lets the user reorder emergency contacts by dragging and delete them through a swipe menu,
 * working in one of two modes picked from an intent flag. In local mode the contacts come in as a
 * JSON extra, are edited in memory and go back as JSON with result code 203. In remote mode
 * ContactsViewModel loads, removes and saves them for the current home id, and the results come
 * back through LiveData observers set up in observeData. mContactList is the shared state: drag
 * moves swap entries in it, deletions remove from it, and submitOrder renumbers it before
 * returning or saving it.
 */
package com.tuya.security.vas.setting.emergency

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.emergency.bean.MonitorContactListBean
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.security.vas.ui.R
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener
import com.tuya.smart.utils.DialogUtil

import java.util.Collections

import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.ContactsViewModel
import unnamed.DimenResources
import unnamed.EmergencyContactsModel
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.ServiceManager
import unnamed.StringResources
import unnamed.SwipeMenuBridge
import unnamed.SwipeMenuItem
import unnamed.ToastUtil2
import unnamed.ViewIds

/**
 * The activity registers itself as the swipe-menu creator, menu-item click, drag-move, drag-state,
 * child-click and toolbar click listener in initView and setListener.
 */
class EmergencyOrderActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener,
    OnItemMoveListener, SwipeMenuCreator, SwipeMenuItemClickListener, OnItemStateChangedListener,
    View.OnClickListener {


    override fun getPageName(): String {
        return javaClass.name
    }

    /**
     * The ViewModel is scoped to this activity's ViewModelStore and built by the default factory,
     * so it is kept across configuration changes.
     */
    private val viewModel by ViewModelLazy(ContactsViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    private val contactAdapter by lazy {
        EmergencyContactsModel(1, arrayListOf())
    }

    /**
     * Assigned in initData; the home id lookups in removeContact and submitOrder rely on initData
     * having run first.
     */
    lateinit var absFamilyService: VasDataSourceService

    /**
     * Picks local in-memory editing (true) or server-backed editing (false) for every load, delete
     * and submit.
     */
    private var fromLocal = false
    /**
     * Holds the position from the latest remote removeContact call, so the removeResultLiveData
     * observer knows which row to drop once the server confirms.
     */
    private var selectedPosition = 0
    private var mContactList = arrayListOf<EmergencyContactBean>()

    /**
     * The adapter is bound in initView before initData may fill it. observeData runs after the
     * query starts, and LiveData still passes the latest value to an observer once its lifecycle
     * is active.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_setting_protection_activity_emergency_order)

        initView()
        initData()
        setListener()
        observeData()

    }

    /**
     * Tapping a row's delete icon only slides open that row's swipe menu; the actual removal
     * happens in onItemClick.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == ViewIds.protection_emergency_delete_iv) {
            findViewById<SwipeMenuRecyclerView>(ViewIds.emergency_order_recycler_view).smoothOpenRightMenu(position)
        }
    }

    /**
     * Called per view type; every other type gets a single 72 by 84 dp red-framed delete item on
     * the right side.
     */
    override fun onCreateMenu(swipeLeftMenu: SwipeMenu?, swipeRightMenu: SwipeMenu?, viewType: Int) {
        // View type 1 gets no swipe delete menu
        if (viewType != 1) {
            val width = resources.getDimensionPixelSize(DimenResources.dp_72)
            val height = resources.getDimensionPixelSize(DimenResources.dp_84)
            val mDeleteItem =
                SwipeMenuItem(this).setBackground(R.drawable.vas_delete_red_frame)
                    .setText(resources.getString(StringResources.ty_delete))
                    .setTextColor(ContextCompat.getColor(this, ColorResources.theme_color_warn_txt)).setWidth(width)
                    .setHeight(height)
            swipeRightMenu?.addMenuItem(mDeleteItem)
        }
    }

    /**
     * The adapter position is read before the dialog opens, so the confirmed removal targets the
     * row that was tapped.
     */
    override fun onItemClick(menuBridge: SwipeMenuBridge) {
        menuBridge.closeMenu()
        val adapterPosition = menuBridge.getAdapterPosition()
        // Deleting the last remaining contact needs a confirmation; with two or more, removal
        // happens at once.
        if (contactAdapter.data.size == 1) {
            DialogUtil.showConfirmDialog(this, getString(StringResources.hs_delete_em_tips),
                DialogInterface.OnClickListener { dialog, which ->
                    ViewTrackerAgent.onClick(dialog, which)
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        removeContact(adapterPosition)
                    } else {
                        dialog.dismiss()
                    }
                })
        } else {
            removeContact(adapterPosition)
        }


    }

    /**
     * Called as a dragged row passes over a neighbour. Dragging row 0 onto row 1 swaps those two
     * entries in mContactList, and that list order is what submitOrder later turns into sequence
     * numbers. Returning true accepts the move.
     */
    override fun onItemMove(
        srcHolder: RecyclerView.ViewHolder,
        targetHolder: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = srcHolder.adapterPosition
        val toPosition = targetHolder.adapterPosition
        Collections.swap(mContactList, fromPosition, toPosition)
        contactAdapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
    }

    fun submitOrder() {
        LoadingDialogUtils.showLoading(this)
        // Renumber the contacts in steps of 10 following the list order
        var sequence = 0
        // With three contacts the loop leaves sequences 10, 20 and 30.
        for (contact in mContactList) {
            sequence += 10
            contact.sequence = sequence
        }
        // Local mode writes the list back under the same extra key that initData reads and closes
        // at once. Remote mode waits for saveResultLiveData or errorMsgLiveData to hide the
        // loading dialog.
        if (fromLocal) {
            val intent = Intent()
            intent.putExtra(
                "MONITOR_SERVICE_RESULT_ORDER",
                JSON.toJSONString(MonitorContactListBean(mContactList))
            )
            setResult(203, intent)
            LoadingDialogUtils.dismissLoading()
            finish()
        } else {
            viewModel.saveContacts(absFamilyService.getCurrentHomeId(), mContactList)
        }
    }

    /**
     * The position must be a valid index into mContactList. Local mode removes the row at once;
     * remote mode sends a one-id list and leaves the row in place until the server confirms.
     */
    private fun removeContact(position: Int) {
        selectedPosition = position
        val idsList = arrayListOf<Int>()
        val contact = mContactList[position]
        idsList.add(contact.id)
        if (fromLocal) {
            mContactList.removeAt(position)
            contactAdapter.setNewData(mContactList)
        } else {
            LoadingDialogUtils.showLoading(this)
            viewModel.removeContacts(absFamilyService.getCurrentHomeId(), idsList)
        }
    }

    /**
     * The left toolbar text closes with RESULT_OK and saves nothing; the right text submits the
     * current order.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            ViewIds.toolbar_left_tv -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            ViewIds.toolbar_right_tv -> {
                submitOrder()
            }
            else -> {

            }
        }
    }

    /**
     * A missing extras bundle or flag counts as remote mode. In remote mode the list arrives later
     * through contactsLiveData.
     */
    fun initData() {
        absFamilyService = ServiceManager.getService(VasDataSourceService::class.java)
        fromLocal = intent.extras?.getBoolean("EMERGENVY_FROM_LOCAL") ?: false
        if (fromLocal) {
            mContactList = JSON.parseObject(
                intent.extras?.getString("MONITOR_SERVICE_RESULT_ORDER"),
                MonitorContactListBean::class.java
            ).contacts

            contactAdapter.setNewData(mContactList)
        } else {
            LoadingDialogUtils.showLoading(this)
            viewModel.queryContacts(absFamilyService.getCurrentHomeId())
        }
    }

    fun initView() {
        val mTopToolBar = findViewById<ActivityToolBar>(ViewIds.emergency_order_toolbar)
        mTopToolBar.centerTitle = getString(StringResources.home_security_emergent_connect)
        // Going back returns RESULT_OK without submitting, so any reordering not yet submitted is
        // dropped.
        mTopToolBar.setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            setResult(Activity.RESULT_OK)
            finish()
        }
        mTopToolBar.setRightText(getString(StringResources.home_security_certain))
        mTopToolBar.setRightTextColor(
            ContextCompat.getColor(
                this@EmergencyOrderActivity,
                ColorResources.theme_color_accent
            )
        )

        val mRecyclerView =
            findViewById<SwipeMenuRecyclerView>(ViewIds.emergency_order_recycler_view)
        mRecyclerView.swipeMenuCreator = this
        mRecyclerView.swipeMenuItemClickListener = this
        // Swipe-to-dismiss on item views is turned off, so rows are removed only through the
        // delete menu.
        mRecyclerView.itemViewSwipeEnabled = false
        mRecyclerView.layoutManager = LinearLayoutManager(this@EmergencyOrderActivity,RecyclerView.VERTICAL,false)
        mRecyclerView.adapter = contactAdapter
        contactAdapter.bindToRecyclerView(findViewById<SwipeMenuRecyclerView>(ViewIds.emergency_order_recycler_view))
    }

    /**
     * Wires the delete-icon child click, the toolbar right text and the drag callbacks to this
     * activity.
     */
    fun setListener() {
        contactAdapter.setOnItemChildClickListener(this)
        findViewById<ActivityToolBar>(ViewIds.emergency_order_toolbar).setsetRightTextOnClickListener(this)
        var mRecyclerView = findViewById<SwipeMenuRecyclerView>(ViewIds.emergency_order_recycler_view)
        mRecyclerView.setOnItemStateChangedListener(this)
        mRecyclerView.setOnItemMoveListener(this)
        mRecyclerView.itemViewSwipeEnabled = false
    }

    /**
     * Each observer hides the loading dialog that initData, removeContact or submitOrder showed.
     */
    fun observeData() {
        viewModel.errorMsgLiveData.observe(this, Observer {
            ToastUtil2.showToast(this@EmergencyOrderActivity, it)
            LoadingDialogUtils.dismissLoading()
        })
        viewModel.contactsLiveData.observe(this, Observer {
            // A null list is ignored and the current list is kept.
            it?.apply {
                mContactList = it
                contactAdapter.setNewData(mContactList)
            }
            LoadingDialogUtils.dismissLoading()
        })

        viewModel.removeResultLiveData.observe(this, Observer {
            // Only a true result removes the row at selectedPosition; false or null leaves the
            // list unchanged.
            if (it == true) {
                mContactList.removeAt(selectedPosition)
                contactAdapter.setNewData(mContactList)
            }
            LoadingDialogUtils.dismissLoading()
        })

        // Any emitted value, whatever it holds, closes the screen with RESULT_OK.
        viewModel.saveResultLiveData.observe(this, Observer {
            LoadingDialogUtils.dismissLoading()
            setResult(Activity.RESULT_OK)
            finish()
        })
    }
}
