/*
 * Resolves a route name to one of the timer activities and starts it: the init block fills
 * activityMap, and route looks the target up, copies the bundle into the intent and picks how to
 * launch. Unknown targets or a null context start nothing, and the names "newAlarm" and
 * "groupAlarm" open the same activity.
 */
package com.tuya.smart.timer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.timer.ui.activity.BleAlarmActivity
import com.tuya.smart.timer.ui.activity.BleAlarmSettingActivity
import com.tuya.smart.timer.ui.activity.MeshAlarmActivity
import com.tuya.smart.timer.ui.activity.NewDpTimerActivity
import com.tuya.smart.timer.ui.activity.TimerActivity
import com.tuya.smart.timer.ui.activity.TimerOptionActivity
import com.tuya.smart.timer.ui.activity.TimerSettingActivity
import com.tuya.smart.tymodule_annotation.TYRouter
import unnamed.ModuleApp

@TYRouter
class TimerModuleApp : ModuleApp() {
    /**
     * Keys must match the target exactly; a null target finds no entry, so nothing is started.
     */
    val activityMap: MutableMap<String, Class<out Activity>> = HashMap()

    init {
        activityMap["alarm"] = TimerActivity::class.java
        activityMap["addAlarm"] = TimerSettingActivity::class.java
        activityMap["alarmOptionActivity"] = TimerOptionActivity::class.java
        activityMap["newAlarm"] = NewDpTimerActivity::class.java
        activityMap["groupAlarm"] = NewDpTimerActivity::class.java
        activityMap["bleAlarm"] = BleAlarmActivity::class.java
        activityMap["bleAlarmSetting"] = BleAlarmSettingActivity::class.java
        activityMap["meshAlarm"] = MeshAlarmActivity::class.java
    }

    /**
     * Example: route(anActivity, "bleAlarmSetting", extras, 2) starts BleAlarmSettingActivity for
     * a result with code 2, while the same call from an application context adds
     * FLAG_ACTIVITY_NEW_TASK and uses startActivity, because only an Activity can receive a
     * result; a code of 0 or below also uses startActivity.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        val activityClass = activityMap[target]
        if (activityClass != null && context != null) {
            val intent = Intent(context, activityClass).apply {
                if (bundle != null) putExtras(bundle)
                if (context !is Activity) {
                    // 非 Activity 的 context 需要添加 NEW_TASK 标志
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }

            // 如果context是Activity且需要结果回调
            if (context is Activity && requestCode > 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                // 其他情况直接启动
                context.startActivity(intent)
            }
        }
    }
}
