/*
 * Reads a String under dataKey and dispatches it, substituting an empty string when the Bundle is
 * null or getString finds no value for the key.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonStringBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val dataKey:String) :
    ObservableBaseLogicBlock<String>(lifecycleOwner, blockName) {

    override fun processEvent(eventData: Bundle?) {
        val result = eventData?.getString(dataKey) ?: ""
        dispatch(result)
    }
}
