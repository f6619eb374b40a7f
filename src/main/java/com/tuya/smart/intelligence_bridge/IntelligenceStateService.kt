/*
 * Bridges the intelligence state API onto IntelligenceCache: callers watch the cache's shared
 * liveData through a key-bound IntelligenceCardObserver, push new state through fetchFromServer,
 * and trigger refreshLiveData on release. init opens IntelligenceCache.lowCarbonUrl through
 * RouteManager, but only when a context is given. A lazily built runnable logs a message and then
 * sends a refresh request on the ty_intelligence_update_data live bus channel.
 */
package com.tuya.smart.intelligence_bridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.android.eventbus.TuyaLiveBus
import com.tuya.smart.intelligence.api.AbsIntelligenceStateService
import org.json.JSONObject
import unnamed.IntelligenceCache
import unnamed.IntelligenceCardObserver
import unnamed.IntelligenceLogger
import unnamed.RouteManager

class IntelligenceStateService : AbsIntelligenceStateService() {
    override fun release() {
        IntelligenceCache.refreshLiveData()
    }

    override fun observeState(lifecycleOwner: LifecycleOwner?, key: String, observer: Observer<Any>) {
        // Without an owner the observer is registered with observeForever, so it stays attached
        // until something removes it. With an owner, LiveData detaches it when that owner is
        // destroyed.
        if (lifecycleOwner == null) {
            IntelligenceCache.liveData.observeForever(
                IntelligenceCardObserver(key, observer)
            )
        } else {
            IntelligenceCache.liveData.observe(
                lifecycleOwner,
                IntelligenceCardObserver(key, observer)
            )
        }
    }

    override fun updateState(data: JSONObject?) {
        IntelligenceCache.fetchFromServer(data, false, null)
    }

    override fun init(context: Context?) {
        context?.let { RouteManager.openUrl(it, IntelligenceCache.lowCarbonUrl) }
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Because it is lazy, every access returns the same Runnable instance.
     */
    private val refreshRunnable by lazy {
        Runnable {
            IntelligenceLogger.log("device list changed, try notify intelligence tab")
            sendRefreshEvent()
        }
    }

    // Asks the intelligence tab to reload its data, allowing cached results
    private fun sendRefreshEvent() {
        // The payload is a plain HashMap sent on a channel typed as MutableMap, so receivers read
        // the type and useCache keys from a map.
        TuyaLiveBus.with(
            "ty_intelligence_update_data",
            MutableMap::class.java
        ).send(
            hashMapOf(
                "type" to "refresh",
                "useCache" to true
            )
        )
    }
}
