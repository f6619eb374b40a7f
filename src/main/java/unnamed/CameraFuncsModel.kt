/*
 * Keeps the camera's function list, which holds only a sensitivity function built on the MQTT
 * camera. It turns that list into display items and routes an operation to a function by id.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem

class CameraFuncsModel(ctx : Context?, devId: String?,handler:SafeHandler?) : BaseCameraPresenter(ctx, devId, handler) {
    private val cameraFuncs = ArrayList<ICameraFunc>()
    private val displayItems = mutableListOf<IDisplayableItem<*>>()

    init {
        cameraFuncs.add(CameraSensitivityFunc(mMQTTCamera))
    }

    /**
     * The same list object is cleared and refilled on each call, so a list returned earlier
     * changes too. If the first function is unsupported, the result is empty.
     */
    fun getDisplayItems(): List<IDisplayableItem<*>> {
        displayItems.clear()
        if (cameraFuncs[0].isSupport()) {
            for (func in cameraFuncs) {
                if (func.isSupport()) {
                    displayItems.addAll(func.getDisplayableItemClassType(mContext))
                }
            }
        }
        return displayItems
    }


    fun dispatchOperate(id:String,operateType: ICameraFunc.OPERATE_TYPE,value:Boolean) {
        for (func in cameraFuncs) {
            // Matches by exact id or by id prefix, and only the first match handles the operation:
            // an id of "abc_1" goes to a function whose id is "abc".
            if (func.getId() == id || id.startsWith(func.getId())) {
                func.onOperate(id,operateType,value,mHandler)
                break;
            }
        }
    }
}
