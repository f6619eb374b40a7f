/*
 * Camera setting item for the out-of-bounds (cross-line) detection area. It is offered only when
 * the device reports the "out_off_bounds_set" DP code. It shows one check-click row titled with
 * the area text and a "modify" label. Clicking it posts a message to the caller's handler instead
 * of changing any state itself.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

class OutOfBoundsSetFunc(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager) : BaseCameraFunc(iTuyaSmartCamera) {

    override fun getId(): String {
        return ID
    }

    override fun getNameResId(): Int {
        // No name resource is given; the shown title comes from getAreaTitle instead.
        return 0
    }

    override fun isSupport(): Boolean {
        val manager = this.mMQTTCamera
        // False when no MQTT camera manager is attached, so the device is never queried in that
        // case.
        return manager != null && manager.querySupportByDPCode("out_off_bounds_set")
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Only CLICK reacts; other operate types and the status flag are ignored, and a null
        // handler drops the message.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1689)
        }
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        // Builds the single row with no check status at the middle position, using this func's ID
        // so clicks route back to it.
        val checkClickItem = DelegateUtil.generateCheckClickItem(
            id, getAreaTitle(context), context?.getString(CameraStringRes.ipc_modify),
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
        )
        val items = arrayListOf<IDisplayableItem<Any>>()
        items.add(checkClickItem as IDisplayableItem<Any>)
        return items
    }

    fun getAreaTitle(context: Context?): String {
        // A null context gives an empty title rather than failing.
        return context?.getString(CameraStringRes.ipc_cross_line_detection_area) ?: ""
    }

    companion object {
        private const val ID = "FuncOutOffBoundsSet"
    }
}
