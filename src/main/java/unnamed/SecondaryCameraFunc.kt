package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

/**
 * The collision page's second row, listed while collision alert is on: the sensitivity, which a
 * click opens on its own page (message 1687 to the collision settings presenter).
 */
class SecondaryCameraFunc(deviceManager: ITuyaMqttCameraDeviceManager?) : BaseCameraFunc(deviceManager) {

    override fun getId(): String = "FuncCollisionSensitive"

    override fun getNameResId(): Int = R.string.ipc_collision_sensitivity

    override fun isSupport(): Boolean = mMQTTCamera?.querySupportByDPCode("doorbell_sensitivity") ?: false

    override fun getDisplayableItemClassType(context: Context): MutableList<out IDisplayableItem<*>> {
        val level = when (mMQTTCamera?.queryValueByDPCode("doorbell_sensitivity", String::class.java)) {
            "1" -> context.getString(R.string.ipc_settings_status_low)
            "2" -> context.getString(R.string.ipc_settings_status_mid)
            "3" -> context.getString(R.string.ipc_settings_status_high)
            else -> ""
        }
        return mutableListOf(DelegateUtil.generateCheckClickItem(id, context.getString(nameResId), level,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true))
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1687)
        }
    }
}
