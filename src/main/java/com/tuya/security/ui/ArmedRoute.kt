/*
 * Maps string route names to activity classes in a static table filled once when the companion
 * object loads, then starts the matching activity with the caller's bundle as extras. Unknown
 * names return without doing anything.
 */
package com.tuya.security.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.security.ui.activity.abnormal.AbnormalDeviceActivity
import com.tuya.security.ui.activity.setting.ModeSettingActivity
import com.tuya.security.ui.activity.setting.SecurityModeDelayActivity
import com.tuya.security.ui.activity.setting.SecurityModeDeviceListActivity
import unnamed.RouteBase
import java.util.HashMap

class ArmedRoute : RouteBase() {
    companion object {
        @JvmField
        val routeTable: MutableMap<String, Class<*>> = HashMap()

        init {
            routeTable["SecurityModeDeviceListActivity"] =
                SecurityModeDeviceListActivity::class.java
            routeTable["SecurityModeDelayActivity"] = SecurityModeDelayActivity::class.java
            routeTable["abnormalDeviceActivity"] = AbnormalDeviceActivity::class.java
            routeTable["modeSetting"] = ModeSettingActivity::class.java
        }

    }


    override fun route(context: Context, target: String?, bundle: Bundle, requestCode: Int) {
        if (!routeTable.containsKey(target)) {
            return
        }
        var clazz = routeTable[target]
        val intent = Intent(context, clazz)
        intent.putExtras(bundle)
        // A requestCode of zero or less, or a non-Activity context, falls back to a plain start
        // that returns no result.
        if (requestCode > 0 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

}
