/*
 * Builds and opens the map picker route through chained setters, packing the options into a
 * Bundle. The picked result comes back through a static registry keyed by a random callback id.
 * setCallback must run before start, or no id is sent. The opened screen reads options with the
 * companion read functions and passes its result and id to deliverResult. An entry is removed when
 * a lifecycle host is destroyed or, without one, after its first result.
 */
package com.tuya.smart.map.starter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.tuya.smart.map.bean.TuyaMapResult

import java.util.UUID

import unnamed.SchemeNavigator

class TuyaMapStarter(private val context: Context) {

    private var title: String = ""
    private var autoLocate: Boolean = true
    /**
     * Sent as 0.0 when setLocation is never called, which matches readLocation's fallback.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var showConfirmButton = true
    private var showSearchForGoogleMap: Boolean = false
    /**
     * Null until setCallback, then reused, so one starter keeps one registry key.
     */
    private var callbackId: String? = null

    fun setTitle(title: String): TuyaMapStarter {
        this.title = title
        return this
    }

    fun setAutoLocate(autoLocate: Boolean): TuyaMapStarter {
        this.autoLocate = autoLocate
        return this
    }

    fun setLocation(latitude: Double, longitude: Double): TuyaMapStarter {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    fun setShowConfirmButton(show: Boolean): TuyaMapStarter {
        this.showConfirmButton = show
        return this
    }

    fun setCallback(callback: Callback): TuyaMapStarter {
        val callbackId = this.callbackId ?: newId()

        // The previous entry under this id is cleared and removed before the new one is stored, so
        // a second setCallback replaces it rather than adding to it.
        callbacks[callbackId]?.onDestroy()
        // 宿主有生命周期时，随其销毁释放回调
        if (context is LifecycleOwner) {
            val savedCallback = LifecycleAwareCallback(callbackId, callback)
            context.lifecycle.addObserver(savedCallback)
            callbacks[callbackId] = savedCallback
        } else {
            // Without a lifecycle owner the callback is held until its result is delivered, since
            // an inline callback has no other holder.
            val savedCallback = PendingCallback(callbackId, callback)
            callbacks[callbackId] = savedCallback
        }

        this.callbackId = callbackId
        return this
    }

    fun start() {
        val bundle = Bundle()
        bundle.putCharSequence("title", title)
        bundle.putBoolean("autoLocate", autoLocate)
        bundle.putDouble("locationLatitude", latitude)
        bundle.putDouble("locationLongitude", longitude)
        bundle.putBoolean("showConfirmButton", showConfirmButton)
        bundle.putBoolean("showSearchForGoogleMap", showSearchForGoogleMap)
        // Null when no callback was set, and deliverResult then ignores the result.
        bundle.putString("callbackId", callbackId)

        val intent = SchemeNavigator.createRouteWithBundle(context, "tuya_map_tool_cmp", bundle)
        SchemeNavigator.openRoute(intent)
    }

    interface Callback {
        fun onResult(result: TuyaMapResult)
    }

    interface DestroyableCallback: Callback {
        fun onDestroy()
    }

    class PendingCallback(private val callbackId: String, callback: Callback): DestroyableCallback {

        /**
         * Nulled on the first result or on destroy, so later deliveries are dropped.
         */
        private var delegate: Callback? = callback

        override fun onResult(result: TuyaMapResult) {
            // The entry is released with its result, so the static map does not keep the caller
            // alive after that.
            val callback = delegate ?: return
            // Removal happens before the delegate runs, so the entry is gone even if onResult
            // throws.
            onDestroy()
            callback.onResult(result)
        }

        override fun onDestroy() {
            delegate = null
            callbacks.remove(callbackId)
        }
    }

    inner class LifecycleAwareCallback(private val callbackId: String, private var delegate: Callback?): LifecycleObserver, DestroyableCallback {

        override fun onResult(result: TuyaMapResult) {
            // Unlike PendingCallback, this stays registered after a result, so repeated deliveries
            // reach the delegate until ON_DESTROY.
            delegate?.onResult(result)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onDestroy() {
            delegate = null
            callbacks.remove(callbackId)
        }
    }

    companion object {
        // <callbackId, callback>
        private val callbacks = HashMap<String, DestroyableCallback>()

        fun readCallbackId(intent: Intent?) = intent?.getStringExtra("callbackId")

        /**
         * These defaults mirror the builder's field defaults, so a null intent or a missing extra
         * behaves like an unset option.
         */
        fun readAutoLocate(intent: Intent?) = intent?.getBooleanExtra("autoLocate", true) ?: true

        fun readShowConfirmButton(intent: Intent?) = intent?.getBooleanExtra("showConfirmButton", true) ?: true

        fun readShowSearchForGoogleMap(intent: Intent?) = intent?.getBooleanExtra("showSearchForGoogleMap", false) ?: false

        /**
         * Latitude comes first: setLocation(31.2, 121.5) reads back as (31.2, 121.5).
         */
        fun readLocation(intent: Intent?): Pair<Double, Double> {
            return (intent?.getDoubleExtra("locationLatitude", 0.0)
                    ?: 0.0) to (intent?.getDoubleExtra("locationLongitude", 0.0) ?: 0.0)
        }

        fun readTitle(intent: Intent?): String {
            return intent?.getStringExtra("title") ?: ""
        }

        /**
         * Does nothing for a null id or an id no longer registered, for example after the host was
         * destroyed or a pending callback already fired.
         */
        fun deliverResult(callbackId: String?, result: TuyaMapResult) {
            if (callbackId == null) return

            val callback = callbacks[callbackId] ?: return
            callback.onResult(result)
        }

        private fun newId() = UUID.randomUUID().toString()
    }

}
