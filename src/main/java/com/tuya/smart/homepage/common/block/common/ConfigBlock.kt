/*
 * Fetches a remote config and saves it where the whole app can read it. Each processEvent sends
 * the request and also sends a 64-bit CPU tracking event. On a non-null success, the config fields
 * are written to StorageHelper and the secure global preferences, and the custom panel service, if
 * present, is told the config changed. Then the "config" auto-start task is removed from the
 * container. onDestroy destroys the request unless it is already canceled.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.bean.ConfigBean
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService
import unnamed.ConfigRequest
import unnamed.Region2
import unnamed.RegionUtil
import unnamed.ServiceLocator
import unnamed.TrackingHelper

/**
 * 配置拉取，拉取成功后写入全局存储，全局可用。
 */
class ConfigBlock(private val container: LogicContainer, lifecycleOwner: LifecycleOwner): BaseLogicBlock(lifecycleOwner, "config"){

    /**
     * The request object is built on first access and then reused by every processEvent call and
     * by onDestroy. If no event ever ran, the check in onDestroy creates it just to destroy it.
     */
    private val requestHolder by lazy {
        ConfigRequest()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Any throwable from checking or destroying the request is printed and swallowed, so
        // teardown carries on.
        try {
            if(!request.isCanceled){
                request.onDestroy()
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }

    }

    private val request get() = requestHolder

    override fun processEvent(bundle: Bundle?) {
        request.request(object : Business.ResultListener<ConfigBean>{
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ConfigBean?, apiName: String?) {

            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ConfigBean?, apiName: String?) {
                // A null body stores nothing and leaves the "config" auto-start task in place.
                if(bizResult == null){
                    return
                }
                StorageHelper.setBooleanValue("ipc_switch", bizResult.isIpcSwitch())
                StorageHelper.setIntValue("ipc_threshold", bizResult.getIpcThreshold());
                StorageHelper.setStringValue("auth_guide_category", bizResult.getAuthGuideCategory())
                StorageHelper.setStringValue("auth_guide_url", bizResult.getAuthGuideUrl())
                TYSecurityPreferenceGlobalUtil.set("group_guide_url", bizResult.getDeviceGroupGuideUrl())

                TYSecurityPreferenceGlobalUtil.set("panel_common_config", bizResult.getPanelCommonConfig())
                val service = ServiceLocator.getService(AbsCustomPanelService::class.java.name) as com.tuya.smart.panel.custom.service.api.AbsCustomPanelService?
                if (service != null) {
                    service.onConfigUpdate()
                }
                // The task is removed only on this path. onFailure and a null result keep it in
                // the container.
                container.removeAutoStartTask("config")
            }
        })
        // Runs right after the request is sent and does not wait for its result.
        reportDeviceInfo()

    }

    private fun is64Bit(): Boolean {
        return try {
            // Any exception from the platform check is reported as false, the same result as a
            // 32-bit process.
            android.os.Process.is64Bit()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 上报App终端信息: 是否32、64位机
     */
    private fun reportDeviceInfo() {
        // Skipped for the INTERNATION region, so the CPU event is tracked only for other regions.
        if (RegionUtil.getRegion() == Region2.INTERNATION) {
            return
        }
        val map = HashMap<String, String>()
        map["is64bitCPU"] = is64Bit().toString()
        TrackingHelper.trackEventWithParams("ty_f9e8alis5v9aqu3gu01dggow5ujj8e7t", map)
    }

}
