/*
 * Re-publishes the HomeChangeBean held by HomeFamilyBlock, whose family observer fills that bean
 * with the available families and the current home just before it executes this block by name.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.bean.HomeChangeBean
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class HomeAvailableFamilyChangedBlock(
    private val homeFamilyBlock: HomeFamilyBlock,
    lifecycleOwner: LifecycleOwner,
) : ObservableBaseLogicBlock<HomeChangeBean>(lifecycleOwner, "home_available_family_changed") {
    override fun processEvent(bundle: Bundle?) {
        dispatch(homeFamilyBlock.homeChangeBean)
    }
}
