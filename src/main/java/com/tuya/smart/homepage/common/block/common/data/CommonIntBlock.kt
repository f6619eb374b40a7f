/*
 * Reads an Int under key from the event Bundle and dispatches it; a null Bundle, or a Bundle
 * without that key, dispatches 0.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonIntBlock (
    lifecycleOwner: LifecycleOwner,
    blockName: String,
    val key:String? = null
) : ObservableBaseLogicBlock<Int>(lifecycleOwner, blockName) {

    override fun processEvent(eventData: Bundle?) {
        dispatch(eventData?.getInt(key) ?: 0)
    }
}
