/*
 * Watches pauses of every activity in the app but acts only while armed by setListening(true), and
 * only on finishing activities. The first finishing page from the closing list just sets a wait
 * flag and keeps listening; any other finishing page disarms the monitor, first notifying the
 * listener if it is a panel page.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import unnamed.BlockLog

class PanelActivityMonitor: Application.ActivityLifecycleCallbacks {
    /**
     * Set once a closing page has finished, so a second closing page is then treated like any
     * other page; cleared on re-arm.
     */
    private var waitingForPanelClose: Boolean = false
    private var listening = false
    /**
     * Set by watch, before the monitor is registered with the application.
     */
    private lateinit var closingClassNames: ArrayList<String>
    private lateinit var panelClassNames: ArrayList<String>
    private lateinit var panelCloseListener: OnPanelClose

    /** The pages that close after pairing, the panel pages, and who hears that a panel closed. */
    fun watch(closingClassNames: ArrayList<String>, panelClassNames: ArrayList<String>, panelCloseListener: OnPanelClose) {
        this.closingClassNames = closingClassNames
        this.panelClassNames = panelClassNames
        this.panelCloseListener = panelCloseListener
    }

    fun setListening(listening: Boolean) {
        this.listening = listening
        // Re-arming clears the wait flag so each new pairing starts fresh.
        if (listening) this.waitingForPanelClose = false
    }

    override fun onActivityPaused(activity: Activity) {
        if (!listening) {
            return
        }
        if (activity.isFinishing) {
            BlockLog.logBlock("SceneRecommend","finish ${activity.javaClass.name}")
            if (!waitingForPanelClose && closingClassNames.contains(activity.javaClass.name)) {
                BlockLog.logBlock("SceneRecommend", "wait for panel close")
                this.waitingForPanelClose = true
                return
            }
            // Example: the result page finishes and sets the flag, then a panel page finishes and
            // the listener is called; if a different page finishes instead, nothing is reported.
            if (panelClassNames.contains(activity.javaClass.name)) {
                panelCloseListener.onPanelClosed()
            } else {
                BlockLog.logBlock("SceneRecommend", "not panel, stop listening")
            }
            setListening(false)
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
}
