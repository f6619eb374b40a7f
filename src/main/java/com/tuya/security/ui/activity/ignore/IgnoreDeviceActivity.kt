/*
 * Shows the devices to be bypassed for a security mode and reports the user's choice over the SDK
 * event bus. onCreate first reads the mode and an optional preloaded list from the intent and
 * prepares the view model. It then wires views, click handlers and the observer. Finally it feeds
 * the view model's devices back into it so the observer can refresh the adapter. Confirm posts
 * BYPASS_CONTINUE, while cancel and the toolbar back icon post BYPASS_CANCEL, and each then
 * finishes the activity.
 */
package com.tuya.security.ui.activity.ignore

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.ui.bean.IgnoreDeviceBean
import com.tuya.security.ui.bean.RefreshEventBean
import com.tuya.smart.sdk.TuyaSdk
import unnamed.BaseActivity
import unnamed.IgnoreDeviceVM
import unnamed.ArmedIgnoreDeviceAdapter
import unnamed.LayoutIds2
import unnamed.ViewIds4

class IgnoreDeviceActivity : BaseActivity() {

    private val mIgnoreDeviceVM: IgnoreDeviceVM by viewModels()
    private val mDeviceAdapter: ArmedIgnoreDeviceAdapter by lazy { ArmedIgnoreDeviceAdapter(java.util.ArrayList()) }

    override fun getPageName(): String = javaClass.simpleName

    fun initData() {
        // Passes the view model's current devices back through setDevices. This runs after
        // observeViewModel has registered, so any resulting deviceLiveData emission reaches the
        // adapter.
        mIgnoreDeviceVM.setDevices(mIgnoreDeviceVM.getDevices())
    }

    fun initView() {
        findViewById<RecyclerView>(ViewIds4.protection_bypass_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@IgnoreDeviceActivity, RecyclerView.VERTICAL, false)
            adapter = mDeviceAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.armed_activity_ignore)
        // Requires a ModeType extra under "mode". If it is missing, the non-null cast throws.
        mIgnoreDeviceVM.setMode(intent.getSerializableExtra("mode") as ModeType)
        intent.getParcelableArrayListExtra<IgnoreDeviceBean?>("IGNORE_LIST")?.apply {
            // An empty or absent list is skipped, so the adapter keeps its initial empty list
            // until the view model emits.
            if (isNotEmpty() == true) {
                mDeviceAdapter.setNewData(this)
            }
        }
        mIgnoreDeviceVM.prepare()
        initView()
        bindClickListeners()
        observeViewModel()
        initData()
    }

    private fun bindClickListeners() {
        findViewById<ActivityToolBar>(ViewIds4.protection_bypass_toolbar).apply {
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                TuyaSdk.getEventBus().post(RefreshEventBean("BYPASS_CANCEL"))
                finish()
            }
        }
        findViewById<TextView>(ViewIds4.protection_bypass_confirm_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            TuyaSdk.getEventBus().post(RefreshEventBean("BYPASS_CONTINUE"))
            finish()
        }
        findViewById<TextView>(ViewIds4.protection_bypass_cancel_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            TuyaSdk.getEventBus().post(RefreshEventBean("BYPASS_CANCEL"))
            finish()
        }
    }

    private fun observeViewModel() {
        mIgnoreDeviceVM.deviceLiveData().observe(this, Observer {
            mDeviceAdapter.setNewData(it)
        })
    }
}
