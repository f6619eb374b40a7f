/*
 * Dispatches the event Bundle whole to observers, for events carrying several values; a null
 * Bundle is not tolerated, because the non-null assertion throws before dispatch.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonBundleBlock(lifecycleOwner: LifecycleOwner, blockName: String) : ObservableBaseLogicBlock<Bundle>(lifecycleOwner, blockName) {

    override fun processEvent(eventData: Bundle?) {
        dispatch(eventData!!)
    }
}
