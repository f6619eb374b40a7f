/*
 * Lifecycle observer that turns its source's events into HomePageMenuView calls. ON_RESUME calls
 * onDetach(null) and ON_PAUSE calls onAttach(null). ON_DESTROY passes the source and this observer
 * to addLifecycleObserver, and any other event only reads getTag().
 */
package com.tuya.smart.homepage.menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.HomePageMenuView

class HomePageMenuViewObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                HomePageMenuView.onDetach(null)
            }
            Lifecycle.Event.ON_PAUSE -> {
                HomePageMenuView.onAttach(null)
            }
            Lifecycle.Event.ON_DESTROY -> {
                HomePageMenuView.addLifecycleObserver(null, source,
                    this@HomePageMenuViewObserver
                )
            }
            else -> {
                HomePageMenuView.getTag()
            }
        }
    }
}
