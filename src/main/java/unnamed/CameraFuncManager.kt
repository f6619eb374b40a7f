/*
 * Builds the list of settings rows for a camera from a set of camera functions and sends user
 * operations back to the matching function. Each refresh rebuilds the function list from the
 * current camera state. It then keeps only the functions whose isSupport is true and turns them
 * into display items, headed by a spacer. Operations are matched by id against that same list.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem

class CameraFuncManager(ctx: Context?, handler: SafeHandler?, devId: String?) : BaseCameraPresenter(ctx, devId, handler) {
    /*保存所有的cameraFunc 包含不能展示的*/
    private val cameraFuncs: MutableList<ICameraFunc> = ArrayList()
    /*真正能展示的 刷选后的具备展示necessity的camerafunc 注意每次cameraFuncs改变触发该变量刷新*/
    private val displayItemList: MutableList<IDisplayableItem<*>> = ArrayList()

    /**
     * Every read rebuilds both lists, so callers always get fresh state but pay for a full
     * rebuild.
     */
    val displayItems: List<IDisplayableItem<*>>
        get() {
            refreshDisplayItems()
            return displayItemList
        }

    fun operateFunc(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in cameraFuncs) {
            // The prefix match lets an id made of a function's id plus a suffix reach that
            // function. Only the first match handles it.
            if (func.id == id || id.startsWith(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

    override fun getDevId(): String? {
        return if (mDeviceBean == null) null else mDeviceBean?.devId
    }

    fun addSupportedFuncs() {
        if (mMQTTCamera == null) {
            return
        }
        val collisionAlertFunc = CollisionAlertFunc(mMQTTCamera)
        cameraFuncs.add(collisionAlertFunc)
        if (collisionAlertFunc.isCollisionAlertOn()) {
            cameraFuncs.add(SecondaryCameraFunc(mMQTTCamera))
        }
    }

    fun refreshDisplayItems() {
        cameraFuncs.clear()
        addSupportedFuncs()
        displayItemList.clear()
        displayItemList.add(SpaceItem())
        for (func in cameraFuncs) {
            if (func.isSupport) {
                displayItemList.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
    }

    companion object
}
