package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.presenter.IDeviceAdd
import unnamed.BlockLog

/**
 * Reads the gateway id from "_gwId_" and forwards it. With no listener, the id is only stored.
 * Runs on "home_device_add", which the home's device block executes when a device joins the home.
 */
class SceneRecommendationHandler(lifecycleOwner: LifecycleOwner, private val visibleContainer: VisibleContainer): BaseLogicBlock(lifecycleOwner, "home_device_add") {

    val tag = "SceneRecommendationHandler"
    /**
     * The manager is created on the first onStart.
     */
    private val recommendManagerLazy = lazy { SceneRecommendManager() }
    private val recommendManager by recommendManagerLazy
    private var deviceAddListener: IDeviceAdd? = null
    var gwId:String? = null
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (!recommendManagerLazy.isInitialized()) {
            recommendManager.attach(this, visibleContainer)
            owner.lifecycle.addObserver(recommendManager)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(recommendManager)
    }

    override fun getPriority(): Int {
        return 0

    }

    override fun processEvent(t: Bundle?) {
        BlockLog.logBlock(tag, "matchScene:${t?.getString("_gwId_")}")
        // A missing bundle or key yields null, which is still forwarded.
        gwId = t?.getString("_gwId_")
        deviceAddListener?.onDeviceAdd(gwId)
    }

    fun setDeviceAddListener(deviceAddListener: IDeviceAdd?) {
        this.deviceAddListener = deviceAddListener
    }
}
