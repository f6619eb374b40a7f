/*
 * Routes string targets to activities: route looks the target up in the companion routeTable and
 * starts the mapped activity, with the caller's bundle as extras. One target,
 * HostingServiceLocationRouter, is handled on its own path. It picks its activity from a
 * location_type value in the bundle and from the account region. Other targets use
 * startActivityForResult when a positive request code and an Activity context are both given, and
 * plain startActivity otherwise.
 */
package com.tuya.security.vas.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tuya.security.vas.dealercode.ChangeDealerCodeActivity
import com.tuya.security.vas.dealercode.ManageDealerCodeActivity
import com.tuya.security.vas.dealercode.bind.BindDealerActivity
import com.tuya.security.vas.maintenance.ui.CreateMaintenanceActivity
import com.tuya.security.vas.maintenance.ui.MaintenanceActivity
import com.tuya.security.vas.message.ui.ServiceMessageDetailActivity
import com.tuya.security.vas.message.ui.ServiceMessageImageActivity
import com.tuya.security.vas.message.ui.ServiceMessageListActivity
import com.tuya.security.vas.setting.alarm_platform.AlarmPlatformSettingActivity
import com.tuya.security.vas.setting.alarm_platform.password.ChangePasswordPreActivity
import com.tuya.security.vas.setting.alarm_platform.password.SecurityPasswordActivity
import com.tuya.security.vas.setting.alarm_platform.policy.AlarmPlatformServicePolicyActivity
import com.tuya.security.vas.setting.emergency.EmergencyEditActivity
import com.tuya.security.vas.setting.emergency.EmergencyNotificationActivity
import com.tuya.security.vas.setting.emergency.EmergencyOrderActivity
import com.tuya.security.vas.setting.emergency.EmergencySelectActivity
import com.tuya.security.vas.setting.hosting.associate.AssociateCameraActivity
import com.tuya.security.vas.setting.hosting.camera.HostingCameraActivity
import com.tuya.security.vas.setting.hosting.camera.HostingCameraEditActvity
import com.tuya.security.vas.setting.hosting.location.activity.ChinaLocationInfoActivity
import com.tuya.security.vas.setting.hosting.location.activity.ForeignLocationInfoActivity
import com.tuya.security.vas.setting.hosting.location.activity.NoonLightLocationInfoActivity
import com.tuya.security.vas.setting.hosting.other.HostingOtherSettingActivity
import com.tuya.security.vas.setting.hosting.policy.HostingPoliyActivity
import com.tuya.security.vas.setting.hosting.remark.HostingRemarkActivity
import com.tuya.security.vas.setting.hosting.setting.HostingSettingActivity
import com.tuya.security.vas.setting.ipc.AIBindExcessActivity
import com.tuya.security.vas.setting.ipc.VideoCloudExcessActivity
import com.tuya.security.vas.setting.packageservice.PackageServiceSettingActivity
import com.tuya.security.vas.setting.password.ChangePasswordActivity
import com.tuya.smart.sdk.TuyaSdk
import unnamed.ModuleApp

class VasApp : ModuleApp() {

    /**
     * The bundle is copied into the launch intent's extras in every branch, so target activities
     * read their arguments from it.
     */
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        // Targets not in routeTable are ignored without error, and matching is exact and
        // case-sensitive.
        if (target in routeTable) {
            // The table entry for this target only lets it pass the check above; the class
            // actually started is chosen below.
            if ("HostingServiceLocationRouter" == target) {
                // Bundle.getInt returns 0 when the key is absent, so a missing location_type
                // matches neither branch below.
                val locationType = bundle.getInt("location_type")
                val intent: Intent = Intent()
                // Type 1 splits by account region, sending foreign accounts to
                // ForeignLocationInfoActivity and others to ChinaLocationInfoActivity, while type
                // 2 goes to NoonLightLocationInfoActivity.
                if (locationType == 1) {
                    if (TuyaSdk.isForeignAccount()) {
                        intent.setClass(context, ForeignLocationInfoActivity::class.java)
                    } else {
                        intent.setClass(context, ChinaLocationInfoActivity::class.java)
                    }
                } else if (locationType == 2) {
                    intent.setClass(context, NoonLightLocationInfoActivity::class.java)
                }
                intent.putExtras(bundle)
                // This branch always calls startActivity, so requestCode plays no part in location
                // routing.
                context.startActivity(intent)
            } else {
                // routeTable[target] is non-null here because the membership check above passed.
                val intent: Intent = Intent(context, routeTable[target])
                intent.putExtras(bundle)
                // startActivityForResult exists only on Activity, hence the type check:
                // requestCode 5 from an Activity expects a result, while requestCode 0 or an
                // application Context starts without one.
                if (requestCode > 0 && context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }

    companion object {
        /**
         * Keys are the route names callers pass as target, and several keys share one activity:
         * AlarmPlatformEmergencyContactRouter and ty_emergency_select both open
         * EmergencySelectActivity, and securityAIBind and AICameraService both open
         * AIBindExcessActivity.
         */
        val routeTable: Map<String, Class<out AppCompatActivity>> = mapOf(
            "bindDealer" to BindDealerActivity::class.java,
            "manageDealerCode" to ManageDealerCodeActivity::class.java,
            "ChangeServiceCode" to ChangeDealerCodeActivity::class.java,

            //maintenance
            "kGotoLocationCreateRepairServiceRouter" to CreateMaintenanceActivity::class.java,
            "kGotoLocationRepairServiceRouter" to MaintenanceActivity::class.java,

            "GotoSecuritySkillConfigRouter" to PackageServiceSettingActivity::class.java,
            "AlarmPlatformSecurityCodeRouter" to SecurityPasswordActivity::class.java,
            "AlarmPlatformServiceProtocolRouter" to AlarmPlatformServicePolicyActivity::class.java,
            "GotoSecurityAlarmPlatformRouter" to AlarmPlatformSettingActivity::class.java,
            "CameraSensorBindRouter" to AssociateCameraActivity::class.java,
            "CameraHostingRouter" to HostingCameraActivity::class.java,
            "CameraEditHostingRouter" to HostingCameraEditActvity::class.java,
            "HostingServiceLocationRouter" to ChinaLocationInfoActivity::class.java,
            "GotoHomeHostingServiceRouter" to HostingSettingActivity::class.java,
            "HostingOtherSetting" to HostingOtherSettingActivity::class.java,
            "HostingProtocolRouter" to HostingPoliyActivity::class.java,
            "HostingRemark" to HostingRemarkActivity::class.java,
            "AlarmPlatformEmergencyContactRouter" to EmergencySelectActivity::class.java,


            "ty_emergency_select" to EmergencySelectActivity::class.java,
            "ty_emergency_edit" to EmergencyEditActivity::class.java,
            "emergencyOrder" to EmergencyOrderActivity::class.java,
            "ty_emergency_notification" to EmergencyNotificationActivity::class.java,


            "securityAIBind" to AIBindExcessActivity::class.java,
            "AICameraService" to AIBindExcessActivity::class.java,
            "vedioCloudStorage" to VideoCloudExcessActivity::class.java,

            //service message
            "serviceMessageList" to ServiceMessageListActivity::class.java,
            "serviceMessageDetail" to ServiceMessageDetailActivity::class.java,
            "serviceMessageImages" to ServiceMessageImageActivity::class.java,

            //alarm platform change password router
            "securityChangeCodePre" to ChangePasswordPreActivity::class.java,
            "securityChangeCode" to ChangePasswordActivity::class.java,

        )
    }
}
