package com.tuya.security.vas.setting.alarm_platform

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.alarm_platform.bean.ConfigItem
import unnamed.BaseActivity
import unnamed.ConfigItemAdapter
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.Resource
import unnamed.RouterUtil
import unnamed.SecuritySkillViewModel
import unnamed.ToastUtil2
import unnamed.ViewIds

/**
 * The settings of one monitoring skill (extras skillName and configName, as the package page and
 * VasSettingService pass them): the switch of the home's monitoring service, and rows that open the
 * skill's settings pages by their route, else their H5 page.
 */
open class AlarmPlatformSettingActivity : BaseActivity() {

    private val skillViewModel: SecuritySkillViewModel by viewModels()
    private lateinit var adapter: ConfigItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_armed_alarm_activity_platform_setting)
        val items = skillViewModel.buildConfigItems(
            intent.getStringExtra("skillName").orEmpty(), intent.getStringExtra("configName").orEmpty(), resources
        )
        val switchItem = items.filterIsInstance<ConfigItem.SwitchItem>().firstOrNull()
        findViewById<ActivityToolBar>(ViewIds.toolbar).apply {
            setCenterTitle(switchItem?.title)
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                onBackPressed()
            }
        }
        adapter = ConfigItemAdapter(items) { item, position -> onItemSelected(item, position) }
        findViewById<RecyclerView>(ViewIds.rv_content).apply {
            layoutManager = LinearLayoutManager(this@AlarmPlatformSettingActivity)
            adapter = this@AlarmPlatformSettingActivity.adapter
        }
        if (switchItem != null) {
            watchSwitch(switchItem, items.indexOf(switchItem))
        }
    }

    /** Shows the service's switch as the cloud keeps it. */
    protected open fun watchSwitch(switchItem: ConfigItem.SwitchItem, position: Int) {
        skillViewModel.loadMonitorServiceState().observe(this) { resource ->
            resource.resolveResponse(success = { on -> showSwitch(switchItem, position, on == true) })
        }
    }

    protected fun showSwitch(item: ConfigItem.SwitchItem, position: Int, on: Boolean) {
        item.switchStatus = if (on) 1 else 0
        adapter.notifyItemChanged(position)
    }

    private fun onItemSelected(item: ConfigItem, position: Int) {
        when (item) {
            is ConfigItem.SwitchItem -> switchService(item, position)
            is ConfigItem.SetItem -> RouterUtil.openRouteOrFallback(
                this, item.router, item.router_params, item.h5_link, item.h5_link_params, item.title
            )
            else -> Unit
        }
    }

    /** Turns the service on or off on the cloud; the switch goes back to the cloud's state on failure. */
    private fun switchService(item: ConfigItem.SwitchItem, position: Int) {
        val on = item.switchStatus == 0
        switchRequest(on).observe(this) { resource ->
            resource.resolveResponse({ _, message ->
                LoadingDialogUtils.dismissLoading()
                ToastUtil2.showToast(this, message)
                // The switch goes back to the state the cloud keeps.
                adapter.notifyItemChanged(position)
            }, {
                LoadingDialogUtils.showLoading(this)
            }, {
                LoadingDialogUtils.dismissLoading()
                showSwitch(item, position, on)
            })
        }
    }

    protected open fun switchRequest(on: Boolean): LiveData<Resource<Boolean>> = skillViewModel.loadSkillSwitch(on)
}
