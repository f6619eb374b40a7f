/*
 * Collects the displayable items of the camera's functions and routes UI operations to the
 * matching function; the only function registered is a RecordingTimeFunc built on the presenter's
 * mMQTTCamera.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem

class CameraFuncManager3(ctx: Context?, devId: String?, handler: SafeHandler?) : BaseCameraPresenter(ctx, devId, handler) {

    private val displayItems = mutableListOf<IDisplayableItem<*>>()

    private val funcs = mutableListOf<ICameraFunc>()

    init {
        funcs.add(RecordingTimeFunc(mMQTTCamera))
    }

    /**
     * The same list is cleared and refilled on each call, so a list returned earlier changes on
     * the next call; nothing is listed unless the first registered function is supported.
     */
    fun getDisplayItems(): List<IDisplayableItem<*>> {
        displayItems.clear()
        if (funcs[0].isSupport()) {
            for (f in funcs) {
                if (f.isSupport()) displayItems.addAll(f.getDisplayableItemClassType(mContext))
            }
        }
        return displayItems
    }

    fun operate(operateId: String, operateType: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (icameraFunc in funcs) {
            val id = icameraFunc.getId()
            // The first function whose id equals operateId or is its prefix takes it, e.g. an id
            // "rec" would take "rec_on"; unmatched ids do nothing.
            if (operateId == id || operateId.startsWith(id)) {
                icameraFunc.onOperate(operateId, operateType, status, mHandler)
                return
            }
        }
    }

}
