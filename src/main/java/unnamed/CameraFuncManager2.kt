/*
 * Gathers display items from a list of camera functions and routes operations to the function that
 * owns an id; the list holds one CameraStatisticsOperate built from the MQTT camera.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem

class CameraFuncManager2(ctx: Context?, devId: String?, handler: SafeHandler?):
    BaseCameraPresenter(ctx, devId, handler) {

    val cameraFuncs = mutableListOf<ICameraFunc>()
    val displayItems = mutableListOf<IDisplayableItem<*>>()

    init {
        cameraFuncs.add(CameraStatisticsOperate(mMQTTCamera))
    }

    fun collectDisplayItems(): List<IDisplayableItem<*>> {
        // The same list instance is cleared and refilled on each call, so earlier returned results
        // change too.
        displayItems.clear()
        // The first function gates everything: if it is unsupported the result is empty, even if
        // later functions are supported.
        if (!cameraFuncs[0].isSupport()) {
            return displayItems
        }
        cameraFuncs.forEach { func ->
            if (func.isSupport()) {
                displayItems.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
        return displayItems
    }

    fun dispatchOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in cameraFuncs) {
            // Exact or prefix match, checked in list order; only the first matching function
            // receives the operation.
            if (func.getId() == id || id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
