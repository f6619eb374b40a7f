/*
 * When the "home_back_from_energy_rn_panel" event arrives, logs it and asks the intelligence state
 * service, if one is registered, to update its state with a null argument.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.intelligence.api.AbsIntelligenceStateService
import unnamed.BlockLog
import unnamed.ServiceLocator

class EnergyInfoRefreshBlock (
    lifecycleOwner: LifecycleOwner
) : BaseLogicBlock(lifecycleOwner, "home_back_from_energy_rn_panel") {
    override fun processEvent(msg: Bundle?) {
        BlockLog.logBlock("EnergyInfoRefreshBlock", "refresh after return from energy")
        val intelligenceStateService = ServiceLocator.getService(AbsIntelligenceStateService::class.java.name) as AbsIntelligenceStateService?
        intelligenceStateService?.updateState(null)
    }
}
