/*
 * Exposes motion sensitivity as a camera function shown as a single row in a settings list. It
 * counts as supported only when the device reports the ipc_cv_sensitive data point. It builds its
 * one row from the localized sensitivity label. On a click it sends message 1689 to the supplied
 * handler and does not change the setting itself.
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

class MotionSensitivityFunc(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager) : BaseCameraFunc(iTuyaSmartCamera) {
    companion object {
        const val ID = "FuncCVSensitive"
    }

    override fun getId() = ID

    override fun isSupport(): Boolean = mMQTTCamera?.querySupportByDPCode("ipc_cv_sensitive") == true

    override fun getNameResId() = 0

    /**
     * Returns an empty string when no context is given, so the row gets a blank label.
     */
    fun getSensitivityName(context: Context?): String = context?.getString(R.string.ipc_movement_event_sensitivity) ?: ""

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val items = mutableListOf<IDisplayableItem<Any>>()
        DelegateUtil.generateCheckClickItem(id, getSensitivityName(context), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true).also {
            items.add(it as IDisplayableItem<Any>)
        }
        return items
    }

    override fun onOperate(
            id: String?,
            type: ICameraFunc.OPERATE_TYPE?,
            status: Boolean,
            handler: Handler?
    ) {
        // A click asks the handler to open the sensitivity setting
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1689)
        }
    }
}
