/*
 * Keeps an ordered list of camera setting functions and turns the supported ones into display
 * rows. The list currently holds only the parking sensitivity function. Row clicks come back
 * through dispatchOperate, which routes each one by id prefix to the function that owns it.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem

/**
 * 功能列表
 */
class CameraFunctionList(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BaseCameraPresenter(ctx, devId, handler) {

    val functions: MutableList<ICameraFunc> = ArrayList()
    val displayItems: MutableList<IDisplayableItem<*>> = ArrayList()

    init {
        functions.add(ParkingSensitiveFunc(mMQTTCamera))
    }


    fun buildDisplayItems(): List<IDisplayableItem<*>> {
        displayItems.clear()
        // Nothing is shown unless the first function is supported, so the result is an empty list.
        if (functions[0].isSupport()) {
            for (function in functions) {
                if (function.isSupport()) {
                    val list = function.getDisplayableItemClassType(mContext)
                    displayItems.addAll(list)
                }
            }
        }
        return displayItems
    }


    fun dispatchOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        loop@ for (function in functions) {
            // Row ids are a function id plus a value, so "FuncParkingSensitiveCheck2" matches the
            // parking function. Only the first match handles the click.
            if (function.getId() == id || id.startsWith(function.getId())) {
                function.onOperate(id, type, status, mHandler)
                break@loop
            }
        }
    }
}
