package com.tuya.smart.homepage.common.block.base

import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.common.DataDispatcher

/**
 * 可观察的Block实现。
 */
abstract class ObservableBaseLogicBlock<T>(lifecycleOwner: LifecycleOwner, blockName: String): BaseLogicBlock(lifecycleOwner,blockName) {

    var dispatcher: DataDispatcher? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispatcher = null
    }

    /**
     * 分发数据
     */
    fun dispatch(value: T){
        // Does nothing while dispatcher is null, as it always is after onDestroy. A null value fails
        // the cast to Any.
        dispatcher?.dispatch(getBlockName(), value as Any)
    }
}
