/*
 * Dispatches 0 to this block's observers on the main thread whenever any refresh event arrives;
 * the Bundle is ignored.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class HomeRefreshBlock(
    lifecycleOwner: LifecycleOwner
) : ObservableBaseLogicBlock<Int>(lifecycleOwner, "home_refresh") {

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val refreshRunnable by lazy { Runnable { dispatch(0) } }

    override fun processEvent(t: Bundle?) {
        // On the main thread the dispatch happens synchronously; from any other thread it is
        // posted, so observers run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refreshRunnable.run()
        } else {
            handler.post(refreshRunnable)
        }
    }
}
