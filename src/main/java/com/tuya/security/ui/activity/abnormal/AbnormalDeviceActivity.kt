/*
 * Shows abnormal devices supplied by a view model and opens a device's panel when a row is tapped.
 * The adapter starts empty with a header and an empty-state view. The view model is told to start
 * observing before its live data is subscribed. A load is then requested, and each emission
 * replaces the adapter's whole data set.
 */
package com.tuya.security.ui.activity.abnormal

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.ui.bean.AbnormalDeviceUIBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import unnamed.AbnormalDeviceAdapter
import unnamed.AbnormalDeviceViewModel
import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.LayoutIds2
import unnamed.ServiceLocator
import unnamed.StringResources4
import unnamed.ViewIds4

class AbnormalDeviceActivity : BaseActivity() {

    /**
     * Created lazily on first use in onCreate. It starts from an empty list until the first
     * live-data emission replaces it.
     */
    private val mAdapter: AbnormalDeviceAdapter by lazy { AbnormalDeviceAdapter(this, ArrayList()) }
    private val viewModel: AbnormalDeviceViewModel by viewModels()

    override fun getPageName(): String = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.armed_action_layout_abnormal_device_activity)

        findViewById<ActivityToolBar>(ViewIds4.toolbar).apply {
            setCenterTitle(getString(StringResources4.hs_abnormal_device_title))
            setRightTextColor(ColorResources.ty_theme_color_b2_n1)
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                onBackPressed()
            }
        }
        findViewById<RecyclerView>(ViewIds4.rv).apply {
            layoutManager = LinearLayoutManager(this@AbnormalDeviceActivity)
        }.adapter = mAdapter
        mAdapter.apply {
            addHeaderView(layoutInflater.inflate(LayoutIds2.armed_action_abnormal_head_layout, null))
            // The RecyclerView is passed as parent only to resolve layout params. attachToRoot is
            // false so the view is handed to the adapter, not added directly.
            setEmptyView(
                LayoutInflater.from(this@AbnormalDeviceActivity)
                    .inflate(
                        LayoutIds2.armed_action_abnormal_empty,
                        findViewById<RecyclerView>(ViewIds4.rv),
                        false
                    )
            )
            // The position indexes straight into the adapter data and the entry is cast to
            // AbnormalDeviceUIBean. If the SDK returns no device bean for that id, the tap does
            // nothing.
            setOnItemClickListener { _, _, position ->
                TuyaHomeSdk.getDataInstance().getDeviceBean((mAdapter.data[position] as AbnormalDeviceUIBean).deviceId)?.apply {
                    (ServiceLocator.getInstance().getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService).goPanel(
                        this@AbnormalDeviceActivity,
                        this
                    )
                }
            }
        }

        // The subscription is registered before the load request so the loaded list reaches the
        // adapter.
        observeViewModel()
        viewModel.loadAbnormalDevices()
    }

    private fun observeViewModel() {
        viewModel.startObserving()
        viewModel.abnormalDevicesLiveData().observe(this,
            Observer { it -> mAdapter.setNewData(it) }
        )
    }

}
