/*
 * Implements the scene module's IExtService as one shared object. Group and device lookups are
 * delegated, while querySceneStyle wraps the caller's callback in a SceneStyleListener before
 * passing it to callbackExecutor.
 */
package unnamed

import android.annotation.SuppressLint
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IExtService
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * Singleton. Group and device lookups are handed straight to DeviceManager.
 */
@SuppressLint("TuyaCheckDestroy")
object SceneExtService: IExtService {
    /**
     * One ConditionApi instance is shared by every querySceneStyle call.
     */
    val callbackExecutor = ConditionApi()

    override fun getGroup(groupId: Long): GroupBean? {
        return DeviceManager.getGroupBean(groupId)
    }

    override fun getGroupDevices(groupId: Long): MutableList<DeviceBean>? {
        return DeviceManager.getGroupDevices(groupId)
    }

    override fun getDevice(deviceId: String): DeviceBean? {
        return DeviceManager.getDeviceBean(deviceId)
    }

    override fun querySceneStyle(callback: IResultCallback<SceneStyle>?) {
        // A null callback is wrapped as well; the listener then drops the result.
        callbackExecutor.querySceneStyle(SceneStyleListener(callback))
    }

    /**
     * Nothing is held here that needs releasing.
     */
    override fun onDestroy() {
    }
}
