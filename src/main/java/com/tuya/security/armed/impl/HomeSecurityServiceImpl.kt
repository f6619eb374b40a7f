/*
 * Implements the home security service. checkSecurityHome asks the presenter to check a home and
 * turns the reply into a boolean, plus an arm mode for callbacks that accept one. It also opens
 * the alarm page when the home is alarming. isSecurityAlarm decides whether a push payload is a
 * security alert for a given home, and openAlarmPage routes to the alarm screen. The presenter is
 * torn down together with the service in onDestroy.
 */
package com.tuya.security.armed.impl

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.security.alarm.bean.AlarmResult
import com.tuya.security.armed.bean.HomeCheckBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener2
import unnamed.AppState
import unnamed.ArmMode
import unnamed.HomeSecurityPresenter
import unnamed.RouteManager
import unnamed.ServiceDelegate2

class HomeSecurityServiceImpl : AbsHomeSecurityService() {
    companion object {
    }

    private val presenter = HomeSecurityPresenter()
    private val absFamilyService by ServiceDelegate2<AbsFamilyService>(AbsFamilyService::class.java.name)

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun checkSecurityHome(homeId: Long, callback: OnResultCallbackListener) {
        val resultListener = object : Business.ResultListener<HomeCheckBean> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                bean: HomeCheckBean?,
                errorMesseage: String?
            ) {
                // The error code and message are forwarded as they are, and both are null when no
                // response object arrived.
                callback.onError(businessResponse?.errorCode,businessResponse?.errorMsg)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                homeCheckBean: HomeCheckBean?,
                apiName: String?
            ) {
                var checkResult = false
                var mode = ArmMode.UNDEFINED
                if (null != homeCheckBean && homeCheckBean.securityHome) {
                    checkResult = true
                    // Codes outside 0-2 fall back to DISARMED; UNDEFINED remains only when the
                    // bean is null or the home is not a security home.
                    mode = when (homeCheckBean.mode) {
                        0 -> ArmMode.DISARMED
                        1 -> ArmMode.STAY
                        2 -> ArmMode.AWAY
                        else -> ArmMode.DISARMED
                    }
                    // Listeners of the OnResultCallbackListener2 type also receive the mode; plain
                    // listeners get only the flag.
                    if (callback is OnResultCallbackListener2) {
                        callback.onResult(checkResult, mode)
                    } else {
                        callback.onSuccess(checkResult)
                    }
                    //如果当前家庭报警，打开报警跳转页
                    if (homeCheckBean.alarmState == 1) {
                        // Nothing opens when there is no top activity; the callback has already
                        // been answered either way.
                        AppState.getTopActivity()?.run {
                            openAlarmPage(this)
                        }
                    }
                    // Returning here keeps the shared callback code below from firing a second
                    // time.
                    return
                }
                if (callback is OnResultCallbackListener2) {
                    callback.onResult(checkResult, mode)
                } else {
                    callback.onSuccess(checkResult)
                }
            }
        }
        presenter.checkHome(homeId, resultListener)
    }

    override fun openAlarmPage(context: Context) {
        val route = RouteManager.createRoute(context, "securityAlarming")
        RouteManager.openRoute(route)
    }

    override fun isSecurityAlarm(homeId: Long, data: Map<String, Any>): Boolean {
        if (data.isEmpty()) {
            return false
        }
        try {
            val bizType = data["bizType"]
            if (bizType != null) {
                // Payloads with another bizType value are not alarms, and a missing bizType also
                // ends in false below.
                if ("securityAlertMsg" != bizType?.toString()) {
                    return false
                }
                // The map is serialized and reparsed so that nested values can be read as JSON
                // objects; any parse or null-access failure lands in the catch and yields false.
                val jsonData = JSON.parseObject(JSON.toJSONString(data))
                val securityMessage = jsonData.getJSONObject("data").getString("type")
                // Tamper alarms count for every home, with no home id check.
                if ("tamperAlarm" == securityMessage) {
                    return true
                }
                if ("newAlarm" == securityMessage) {
                    val s = JSON.parseObject(JSON.toJSONString(data), AlarmResult::class.java)
                    // Example: with homeId 42, a payload whose data.gid converts to 42 returns
                    // true, and any other gid returns false.
                    return s.data.gid.toLong() == homeId
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}
