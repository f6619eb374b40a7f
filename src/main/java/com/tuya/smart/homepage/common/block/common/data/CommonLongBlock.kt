/*
 * Reads a Long under dataKey from the event Bundle and dispatches it; a null Bundle, or a Bundle
 * lacking that key, dispatches 0L.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonLongBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val dataKey: String) :
    ObservableBaseLogicBlock<Long>(lifecycleOwner, blockName) {

    override fun processEvent(eventData: Bundle?) {
        dispatch(eventData?.getLong(dataKey) ?: 0L)
    }
}
