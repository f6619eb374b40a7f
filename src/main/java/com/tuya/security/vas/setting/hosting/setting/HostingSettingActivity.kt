package com.tuya.security.vas.setting.hosting.setting

import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import com.tuya.security.vas.setting.alarm_platform.AlarmPlatformSettingActivity
import com.tuya.security.vas.setting.alarm_platform.bean.ConfigItem
import unnamed.HostingViewModel2
import unnamed.Resource

/**
 * The home-hosting settings (extras skillName and configName, as the package page passes them): the
 * skill settings page whose switch is the home's hosting service (HostingViewModel2); its rows open the
 * skill's settings pages, such as the hosted cameras, by their route, else their H5 page.
 */
class HostingSettingActivity : AlarmPlatformSettingActivity() {

    private val hostingViewModel: HostingViewModel2 by viewModels()

    override fun watchSwitch(switchItem: ConfigItem.SwitchItem, position: Int) {
        hostingViewModel.hostingState.observe(this) { on -> showSwitch(switchItem, position, on) }
        hostingViewModel.refreshHostingState()
    }

    override fun switchRequest(on: Boolean): LiveData<Resource<Boolean>> = hostingViewModel.switchHosting(!on)
}
