/*
 * Declares an abstract service, extending a, whose implementations open the skill, home-armed,
 * emergency and security setting screens from a Context.
 */
package com.tuya.security.vas.setting.api

import android.content.Context

import com.tuya.smart.api.service.a

abstract class VasSettingService: a(){
    abstract fun openSkillSetting(context: Context, skillName:String)
    abstract fun openHomeArmedSetting(context: Context)
    abstract fun openEmergencySetting(context: Context)
    abstract fun openSecuritySetting(context: Context)

}
