/*
 * Decides when to ask for a scene recommendation after a device is added. A device-add from
 * SceneRecommendationHandler arms the activity monitor; when the monitor reports a closed panel,
 * the manager queues message 0, whose callback posts a SceneRecommendEventData on the SDK event
 * bus 500 ms later. The home page's lifecycle gates this: a pause while the container is visible
 * sets panelOpened, a resume clears it, and a panel close seen while panelOpened is false is held
 * until the next such pause.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity
import com.tuya.smart.sdk.TuyaSdk
import unnamed.BlockLog
import unnamed.SceneRecommendEventData
import unnamed.ServiceLocator

class SceneRecommendManager : SimpleLifecycleWrapper(), OnPanelClose, IDeviceAdd {
    private lateinit var recommendationHandler: SceneRecommendationHandler
    private var pendingPanelClose = false
    private var panelOpened = false
    private lateinit var visibleContainer: VisibleContainer
    private val activityCallbacksLazy = lazy { PanelActivityMonitor() }
    val activityCallbacks by activityCallbacksLazy
    // Message 0 asks for the scene recommendation of the added device (SceneRecommandEvent's).
    private val handlerLazy = lazy {
        Handler(Looper.getMainLooper()) {
            TuyaSdk.getEventBus().post(SceneRecommendEventData())
            true
        }
    }
    val handler by handlerLazy

    /**
     * Joins the manager to its block (told of added devices) and to the page whose pause tells that
     * a panel opened over it, and watches the app's activities for the pairing result and panel pages.
     */
    fun attach(handler: SceneRecommendationHandler, container: VisibleContainer) {
        recommendationHandler = handler
        visibleContainer = container
        handler.setDeviceAddListener(this)
        activityCallbacks.watch(arrayListOf(BindSuccessActivity::class.java.name), arrayListOf(TYRCTSmartPanelActivity::class.java.name), this)
        // Registered with the application, so pauses of all activities reach the monitor until
        // onDestroy unregisters it.
        ServiceLocator.getApplication().registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /**
     * attach assigns recommendationHandler and visibleContainer before the manager follows the page.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        BlockLog.logBlock("SceneRecommend","onDestroy => remove all")
        recommendationHandler.setDeviceAddListener(null)
        handler.removeMessages(0)
        ServiceLocator.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks)
    }

    override fun onPanelClosed() {
        BlockLog.logBlock("SceneRecommend","panel closed")
        // Clearing first means a replay from onPause, which sets panelOpened beforehand, schedules
        // once and is not replayed again.
        pendingPanelClose = false
        if(panelOpened){
            scheduleRecommendation(500)
        }else {
            pendingPanelClose = true
        }
    }

    fun scheduleRecommendation(delay: Long) {
        // Removing the queued message first keeps at most one request pending; a second close
        // restarts the 500 ms wait.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, delay)
    }

    override fun onPause(owner: LifecycleOwner) {
        if(visibleContainer.isVisible()){
            panelOpened = true
            if (pendingPanelClose)
                onPanelClosed()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Back on the home page, later panel closes are held as pending until it pauses again.
        panelOpened = false
    }

    override fun onDeviceAdd(gwId: String?) {
        BlockLog.logBlock("SceneRecommend", "start listen")
        activityCallbacks.setListening(true)
    }
}
