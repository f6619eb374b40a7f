/*
 * Maps a target name to an activity through a fixed two-entry table and starts it, copying the
 * bundle into the intent. Unknown targets return silently.
 */
package com.tuya.security.armed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.security.armed.alarming.SecurityNewAlarmingActivity
import com.tuya.security.armed.ui.activity.SecurityHomeActivity
import unnamed.RouterApp

class ArmedApp : RouterApp() {

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (!activityRoutes.containsKey(target)) {
            return
        }
        val clazz = activityRoutes.getValue(target)
        val targetIntent = Intent(context, clazz)
        targetIntent.putExtras(bundle)
        // A result is requested only for a positive requestCode and an Activity context; for
        // example, requestCode 5 with an application Context falls back to startActivity, so no
        // result comes back.
        if (requestCode > 0 && context is Activity) {
            context.startActivityForResult(targetIntent, requestCode)
        } else {
            context.startActivity(targetIntent)
        }
    }

    companion object {
        /**
         * Filled once when the companion is initialized and never changed afterwards.
         */
        private val activityRoutes = HashMap<String, Class<*>>()

        init {
            activityRoutes["ty_home_security_page"] = SecurityHomeActivity::class.java
            activityRoutes["securityAlarming"] = SecurityNewAlarmingActivity::class.java
        }
    }
}
