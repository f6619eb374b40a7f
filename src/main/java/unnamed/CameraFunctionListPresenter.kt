/*
 * Builds a camera's feature list from function objects and sends user actions back to them. Each
 * read of displayableItemClass rebuilds everything: the functions are cleared and recreated, then
 * a spacer item leads the items from each supported function. The three extra functions are added
 * only when the MQTT function reports itself enabled.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem

class CameraFunctionListPresenter(ctx: Context?, handler: SafeHandler?, devId: String?) :
    BaseCameraPresenter(ctx, devId, handler) {
    private val functions: MutableList<ICameraFunc> = ArrayList()
    private val displayItems: MutableList<IDisplayableItem<*>> = ArrayList()

    override fun getDevId(): String? {
        return if (mDeviceBean != null) {
            mDeviceBean!!.devId
        } else null
    }

    val displayableItemClass: List<IDisplayableItem<*>>
        get() {
            refreshDisplayItems()
            return displayItems
        }

    fun dispatchOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (function in functions) {
            // Prefix matching means an id such as "abc_1" reaches a function with id "abc"; the
            // first match in list order wins and the loop stops.
            if (function.id == id || id.startsWith(function.id)) {
                function.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

    fun initFunctions() {
        // With no camera manager, no functions are added, so the display list holds only the
        // spacer.
        val cameraDeviceManager = mMQTTCamera ?: return
        val mqttFunc = MqttCameraFunc(cameraDeviceManager)
        functions.add(mqttFunc)
        if (mqttFunc.isEnabled()) {
            functions.add(CameraPlaybackFunc(cameraDeviceManager))
            functions.add(MotionSensitivityFunc(cameraDeviceManager))
            functions.add(CameraSdcardFunc(cameraDeviceManager))

        }
    }

    fun refreshDisplayItems() {
        functions.clear()
        initFunctions()
        displayItems.clear()
        displayItems.add(SpaceItem())
        for (function in functions) {
            if (function.isSupport) {
                displayItems.addAll(function.getDisplayableItemClassType(mContext))
            }
        }
    }
}
