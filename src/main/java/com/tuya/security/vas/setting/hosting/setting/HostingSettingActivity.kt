package com.tuya.security.vas.setting.hosting.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.alarm_platform.bean.ConfigItem
import unnamed.BaseActivity
import unnamed.ConfigItemAdapter
import unnamed.HostingViewModel2
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.RouterUtil
import unnamed.SecuritySkillViewModel
import unnamed.ToastUtil2
import unnamed.ViewIds

/**
 * The home-hosting settings (extras skillName and configName, as the package page passes them): the
 * switch of the home's hosting service (HostingViewModel2), and rows that open the skill's settings
 * pages, such as the hosted cameras, by their route, else their H5 page.
 */
class HostingSettingActivity : BaseActivity() {

    private val skillViewModel: SecuritySkillViewModel by viewModels()
    private val hostingViewModel: HostingViewModel2 by viewModels()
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
            layoutManager = LinearLayoutManager(this@HostingSettingActivity)
            adapter = this@HostingSettingActivity.adapter
        }
        if (switchItem != null) {
            hostingViewModel.hostingState.observe(this) { on ->
                switchItem.switchStatus = if (on) 1 else 0
                adapter.notifyItemChanged(items.indexOf(switchItem))
            }
            hostingViewModel.refreshHostingState()
        }
    }

    private fun onItemSelected(item: ConfigItem, position: Int) {
        when (item) {
            is ConfigItem.SwitchItem -> hostingViewModel.switchHosting(item.switchStatus != 0).observe(this) { resource ->
                resource.resolveResponse({ _, message ->
                    LoadingDialogUtils.dismissLoading()
                    ToastUtil2.showToast(this, message)
                    // The switch goes back to the state the cloud keeps.
                    adapter.notifyItemChanged(position)
                }, {
                    LoadingDialogUtils.showLoading(this)
                }, {
                    LoadingDialogUtils.dismissLoading()
                })
            }
            is ConfigItem.SetItem -> RouterUtil.openRouteOrFallback(
                this, item.router, item.router_params, item.h5_link, item.h5_link_params, item.title
            )
            else -> Unit
        }
    }
}
