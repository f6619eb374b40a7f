package com.tuya.security.vas.setting

import android.content.Context
import android.os.Bundle
import com.tuya.security.vas.setting.api.VasSettingService
import unnamed.RemoteConfig
import unnamed.SchemeNavigator

/**
 * Opens the value-added settings pages by their route names (the VasApp route table): the
 * emergency contacts of the home, the home-hosting service, the settings of one skill (the
 * alarm-platform page, which takes the skill's name and its settings entry) and the skills of the home's security package.
 */
class VasSettingServiceImpl : VasSettingService() {

    override fun openSkillSetting(context: Context, skillName: String) {
        SchemeNavigator.openRoute(
            SchemeNavigator.createRouteWithBundle(
                context, "GotoSecurityAlarmPlatformRouter", Bundle().apply {
                    putString("skillName", skillName)
                    // The skill's settings entry that this page shows, as the package's settings list hands it on.
                    putString("configName", RemoteConfig.allSkills[skillName]
                        ?.firstOrNull { it.router == "GotoSecurityAlarmPlatformRouter" }?.configName)
                }
            )
        )
    }

    override fun openHomeArmedSetting(context: Context) {
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(context, "ty_emergency_select"))
    }

    override fun openEmergencySetting(context: Context) {
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(context, "GotoHomeHostingServiceRouter"))
    }

    override fun openSecuritySetting(context: Context) {
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(context, "GotoSecuritySkillConfigRouter"))
    }
}
