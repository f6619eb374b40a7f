package com.tuya.smart.homepage.common.block.base

import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.sdk.TuyaSdk
import unnamed.BlockLog

/**
 * Summary:集成LifeCycle的逻辑模块事件总线处理基类
 */
abstract class BaseEventBusLogicBlock(lifecycleOwner: LifecycleOwner, blockName: String):
    BaseLogicBlock(lifecycleOwner, blockName) {

    /**
     * Subscribes this block to the SDK event bus. onDestroy removes the subscription, so events are
     * only received between onCreate and onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        BlockLog.logBlock(this.javaClass.name,"register")
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        TuyaSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }

}
