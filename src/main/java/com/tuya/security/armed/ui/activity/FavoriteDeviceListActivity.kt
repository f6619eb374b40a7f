/*
 * Shows the view model's devices in two headed groups, those shown on the device page and those
 * not shown, and opens a device's panel on tap or the edit screen from the toolbar. onCreate sets
 * the layout, then initView wires the toolbar, adapter, header decorations and LiveData observers,
 * and the result defaults to canceled. onResume reloads the devices each time the screen returns.
 * The adapter's device list is the one list read by the adapter, both headers and the edit intent.
 */
package com.tuya.security.armed.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.R
import com.tuya.security.armed.bean.FavoriteDeviceBean
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import unnamed.BaseActivity
import unnamed.DeviceListAdapter2
import unnamed.FavoriteDeviceViewModel
import unnamed.HeaderItemDecoration
import unnamed.ServiceDelegate

class FavoriteDeviceListActivity : BaseActivity() {

    private val viewModel by viewModels<FavoriteDeviceViewModel>()
    /**
     * Assigned in initView, which onCreate calls before any click listener or observer can read
     * it.
     */
    private lateinit var adapter: DeviceListAdapter2

    private val panelCallerServiceHelper = ServiceDelegate<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    /**
     * Resolved through the delegate and nullable, so a tap does nothing when no panel service is
     * available.
     */
    private val mAbsPanelCallerService by panelCallerServiceHelper

    override fun getPageName(): String {
        return FavoriteDeviceListActivity::class.java.simpleName
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, FavoriteDeviceListActivity::class.java)
        }
    }

    fun initView() {
        with(findViewById<ActivityToolBar>(R.id.action_bar_layout)) {
            setCenterTitle(context.getString(R.string.hs_all_device))
            setLeftImageOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                onBackPressed()
            }
            setCenterTitleColor(ContextCompat.getColor(context, R.color.theme_toolbar_title))
            setIconColorFilter(ContextCompat.getColor(context, R.color.ty_theme_color_b2_n5), PorterDuff.Mode.SRC_IN)

            setRightImageResource(ContextCompat.getDrawable(this@FavoriteDeviceListActivity, R.drawable.armed_ic_edit))
            setRightImageOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                // The edit screen is opened only once devices are loaded, because it is built from
                // this list.
                if (adapter.devices.isNotEmpty()) {
                    startActivityForResult(
                        FavoriteDeviceEditActivity.Launcher.createIntent(this@FavoriteDeviceListActivity,
                            adapter.devices.map {
                                // The favorite flag is sent as 1 or 0, and each device keeps its
                                // current order.
                                FavoriteDeviceBean().apply {
                                    deviceId = it.device.devId
                                    favorite = if (it.isFavorite) 1 else 0
                                    order = it.order
                                }
                            }),
                        requestCodeEdit
                    )
                }
            }
        }
        adapter = DeviceListAdapter2(arrayListOf()) {
            mAbsPanelCallerService?.goPanel(this, it.device)
        }
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        // Each decoration draws its header above the first item of its own group.
        findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(
            createHeader(adapter.devices, R.string.hs_show_on_device_page) { it.isFavorite }
        )
        findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(
            createHeader(adapter.devices, R.string.hs_not_show_on_device_page) { !it.isFavorite }
        )
        viewModel.deviceList.observe(this) {
            // The list is cleared and refilled in place because both header decorations hold this
            // same list object and would not see a new one.
            adapter.devices.clear()
            adapter.devices.addAll(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.errorMessage.observe(this) {
            showToast(it)
        }
    }

    private val requestCodeEdit = 11
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful edit changes this screen's result; anything else leaves the canceled
        // result from onCreate.
        if (requestCode == requestCodeEdit && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_activity_favorite_device_list)
        initView()
        // Defaults the result to canceled until an edit returns RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also picks up changes after returning from the edit screen.
        refreshData()
    }

    private fun createHeader(
        dataSet: List<SecurityDeviceUiBean>,
        @StringRes titleResId: Int,
        visibleCondition: (SecurityDeviceUiBean) -> Boolean
    ): HeaderItemDecoration {
        val view = LayoutInflater.from(this).inflate(R.layout.armed_item_header_favorite, null, false)
        val title = view.findViewById<TextView>(R.id.tv_title)
        title.text = this.getString(titleResId)
        // The header is drawn above the first item of each matching group
        return HeaderItemDecoration(view) { position ->
            val lastPosition = position - 1
            // For flags [true, true, false], the favorite header shows only at 0, and the other
            // header only at 2, since item 1 was a favorite.
            if (lastPosition >= 0) {
                val lastItemNotVisible = !visibleCondition(dataSet[lastPosition])
                visibleCondition(dataSet[position]) and lastItemNotVisible
            } else {
                // The first item has no predecessor, so it gets the header whenever it matches.
                visibleCondition(dataSet[position])
            }
        }
    }

    private fun refreshData() {
        viewModel.loadFavoriteDevices()
    }
}
