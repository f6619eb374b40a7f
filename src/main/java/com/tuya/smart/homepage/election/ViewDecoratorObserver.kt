/*
 * Relays lifecycle events to static ViewLifecycleHelper calls on the helper given at construction:
 * resume and pause go to handleResume and handlePause, destroy hands the source and this observer
 * to removeObserver, and every other event calls onOtherEvent.
 */
package com.tuya.smart.homepage.election

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.ViewLifecycleHelper

class ViewDecoratorObserver(
    private val lifecycleHelper: ViewLifecycleHelper
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                ViewLifecycleHelper.handleResume(lifecycleHelper)
            }
            Lifecycle.Event.ON_PAUSE -> {
                ViewLifecycleHelper.handlePause(lifecycleHelper)
            }
            Lifecycle.Event.ON_DESTROY -> {
                ViewLifecycleHelper.removeObserver(lifecycleHelper, source, this)
            }
            else -> {
                ViewLifecycleHelper.onOtherEvent()
            }
        }
    }
}
