/*
 * Reads one Boolean from the event Bundle under key and dispatches it to observers; a null Bundle
 * or an absent key dispatches false.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonBooleanBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String,
    private val key: String
) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, blockName){

    override fun processEvent(eventData: Bundle?) {
        dispatch(eventData?.getBoolean(key) ?: false)
    }
}
