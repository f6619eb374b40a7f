/*
 * Keeps the maximum allowed device count, seeded from secure global preferences, and publishes it
 * through dispatch. A bundle with action "get" republishes the cached value without a network
 * call. Any other bundle, including null, fetches the limit. On a non-null success the new limit
 * is stored, dispatched, and the "device_limit" auto-start task is removed.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.homepage.bean.ConfigLimitBean
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import unnamed.BlockLog
import unnamed.ConfigLimitRequest

/**
 * 最大设备数量拉取。
 */
class DeviceLimitBlock(private val container: LogicContainer, lifecycleOwner: LifecycleOwner): ObservableBaseLogicBlock<Int>(lifecycleOwner, "device_limit"){

    private val tag = javaClass.simpleName

    private val prefKey = "b_device_max_allow_num"

    private var maxAllowNum: Int = TYSecurityPreferenceGlobalUtil.getInt(prefKey)

    init {
        // A stored value of 0 is treated as unset, so the count starts at 200.
        if(maxAllowNum == 0){
            maxAllowNum = 200
        }
    }

    override fun processEvent(bundle: Bundle?) {
        // Answers from memory, so it may return the 200 fallback before any fetch has succeeded.
        if(bundle?.getString("action") == "get"){
            dispatch(maxAllowNum)
            return
        }

        ConfigLimitRequest().request(object : Business.ResultListener<ConfigLimitBean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ConfigLimitBean?,
                apiName: String?
            ) {

            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ConfigLimitBean?,
                apiName: String?
            ) {
                if(bizResult == null){
                    return
                }
                BlockLog.logBlock(tag,"onSuccess --- ${bizResult.getAllowMaxNum()}")
                maxAllowNum = bizResult.getAllowMaxNum().toInt()
                // Persisted under prefKey, so the next instance starts from this value instead of
                // 200.
                TYSecurityPreferenceGlobalUtil.set(prefKey, maxAllowNum)
                dispatch(maxAllowNum)
                // Failure and null results skip this, so the "device_limit" task stays registered.
                container.removeAutoStartTask("device_limit")
            }
        })

    }

}
