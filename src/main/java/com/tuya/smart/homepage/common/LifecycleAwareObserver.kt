/*
 * Wraps an observer so that its registration follows a lifecycle owner. It can also let changes
 * through only while the owner is resumed. When the owner is destroyed, the wrapper removes itself
 * through the located service. With HomeCommonServiceImpl, that call reaches the event manager's
 * removeObserver.
 */
package com.tuya.smart.homepage.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import unnamed.BlockLog
import unnamed.ServiceLocator

internal class LifecycleAwareObserver<T>(
    private val blockName: String,
    private val observer: Observer<T>,
    private val lifecycleOwner: LifecycleOwner,
    private val onlyResume: Boolean
) : SimpleLifecycleWrapper(), Observer<T> {

    /**
     * Starts false, so with onlyResume true any change before the first onResume is dropped.
     */
    private var resumed = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        BlockLog.logBlock("LifecycleAwareObserver", "owner destroy => try remove self")
        // Stops lifecycle callbacks before the removal through the service.
        lifecycleOwner.lifecycle.removeObserver(this)
        ServiceLocator.findService<Any>(AbsHomeCommonLogicService::class.java.name)?.let {
            (it as AbsHomeCommonLogicService).observeBlockForever<T>(blockName, this)
        }
    }

    // Equal to the wrapped observer, so the wrapper can be found by it.
    override fun equals(other: Any?): Boolean {
        if (other is LifecycleAwareObserver<*>) {
            return other.observer == observer
        }
        // A plain observer is compared by its own equals against the wrapped one.
        if (other is Observer<*>) {
            return other == observer
        }
        return false
    }

    override fun hashCode(): Int {
        // Matches equals, so hashed lookups by the wrapped observer find this wrapper.
        return observer.hashCode()
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onChanged(t: T) {
        // With onlyResume false every change passes. Otherwise changes pass only after onResume sets
        // resumed and before onPause clears it.
        if (!onlyResume || resumed) {
            observer.onChanged(t)
        }
    }
}
