/*
 * Abstract mall service for intelligence state. Observers subscribe by key with an optional
 * lifecycle owner, updates arrive as JSON, and init and release come before and after use.
 */
package com.tuya.smart.intelligence.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.api.service.MallServiceApi
import org.json.JSONObject

abstract class AbsIntelligenceStateService : MallServiceApi() {
    abstract fun observeState(owner: LifecycleOwner?, key: String, changedObserver: Observer<Any>)

    abstract fun updateState(retValue: JSONObject?)

    abstract fun init(context: Context?)

    abstract fun release()
}
