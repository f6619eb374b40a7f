/*
 * Lifecycle observer with empty bodies for all six DefaultLifecycleObserver callbacks, so
 * subclasses override only what they need, as HomePageMenuService's listener does with onDestroy.
 */
package com.tuya.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class SimpleLifecycleWrapper : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
