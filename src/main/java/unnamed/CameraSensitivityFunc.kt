/*
 * Exposes the camera's ipc_cv_sensitive data point as a settings function. isSupport and
 * currentSensitivity query the MQTT device manager, and getDisplayableItemClassType turns the DP's
 * enum range into a spacer plus one check item per level. onOperate publishes the level carried in
 * a tapped item's id, which is getId() followed by the enum value, and strips that prefix to
 * recover the value.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem

class CameraSensitivityFunc(tuyaSmartCamera: ITuyaMqttCameraDeviceManager?) : BaseCameraFunc(tuyaSmartCamera) {
    override fun getId(): String {
        return "FuncCVSensitiveCheck"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        return mMQTTCamera.querySupportByDPCode("ipc_cv_sensitive")
    }

    val currentSensitivity: String?
        get() = mMQTTCamera?.queryValueByDPCode("ipc_cv_sensitive", String::class.java)

    override fun onOperate(id: String, operateType: ICameraFunc.OPERATE_TYPE?, param: Boolean, resultHandler: Handler?) {
        // The value follows the function id, e.g. "FuncCVSensitiveCheck2" yields "2".
        val value = id.substring(getId().length, id.length)
        mMQTTCamera?.publishDp("ipc_cv_sensitive", value, object : IPublishDpsCallback {
            override fun onSuccess() {
                // Only success reaches the handler, as message 1203; a failure sends nothing.
                resultHandler?.sendEmptyMessage(1203)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {}
        })
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val arr = listOf(
                context.getString(StringRes.ipc_settings_status_low),
                context.getString(StringRes.ipc_settings_status_mid),
                context.getString(StringRes.ipc_settings_status_high))
        val items = arrayListOf<IDisplayableItem<*>>()
        items.add(SpaceItem())
        // Without a schema range, or with an empty one, the list holds only the spacer item.
        mMQTTCamera?.getSchemaBean("ipc_cv_sensitive", EnumSchemaExBean::class.java)?.range.also {
            if (it == null || it.isEmpty()) {
                return items
            }
            it.forEach { mode ->
                val strMode = mode.toString()
                try {
                    // Enum values are one-based: "1" maps to the low label and "3" to high. Values
                    // outside 1..3 are skipped, and non-numeric ones throw and are printed.
                    val index = strMode.toInt() - 1
                    if (index in 0..(arr.size-1)) {
                        // The item is checked when its value equals the DP's current string value.
                        items.add(DelegateUtil.generateCheckItem(getId() + strMode, arr[mode.toInt() - 1], NormaItem.LOCATE.MIDDLE, strMode == currentSensitivity))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return items
    }

}
