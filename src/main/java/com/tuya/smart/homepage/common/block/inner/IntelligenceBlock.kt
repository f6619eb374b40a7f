/*
 * Refreshes the intelligence state service after home data changes, debounced on the main thread;
 * the block's own events do nothing.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.intelligence.api.AbsIntelligenceStateService
import unnamed.BlockLog
import unnamed.ServiceLocator

class IntelligenceBlock(
    lifecycleOwner: LifecycleOwner
) : BaseLogicBlock(lifecycleOwner, "homepage_intelligence") {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val refreshRunnable by lazy { Runnable {
        BlockLog.logBlock("IntelligenceBlock", "start refresh intelligence")
        ServiceLocator.getService<AbsIntelligenceStateService>(AbsIntelligenceStateService::class.java.name)?.updateState(null)
    } }

    init {
        ServiceLocator.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)?.observeBlockWithOwner(
            "home_data",
            Observer<HomeDataWrapper> {
                // Updates with no homeBean are skipped and do not reset a pending refresh.
                if (it.homeBean == null) {
                    return@Observer
                }
                // Removing before posting collapses a burst: updates at 0, 50 and 100 ms produce
                // one updateState(null) at about 300 ms.
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 200)
            }, lifecycleOwner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Drops a pending refresh so it cannot run after the block is destroyed.
        handler.removeCallbacks(refreshRunnable)
        super.onDestroy(owner)
    }

    override fun processEvent(t: Bundle?) {

    }


}
