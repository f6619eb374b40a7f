package com.tuya.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Empty overrides for every callback, so subclasses override only what they need.
 */
open class SimpleLifecycleWrapper : DefaultLifecycleObserver {
    override fun A(owner: LifecycleOwner) {

    }

    override fun b(owner: LifecycleOwner) {
    }

    override fun c(owner: LifecycleOwner) {
    }

    override fun e(owner: LifecycleOwner) {
    }

    override fun p(owner: LifecycleOwner) {
    }

    override fun r(owner: LifecycleOwner) {
    }
}
