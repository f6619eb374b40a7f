/*
 * Camera function for the out_off_bounds switch. It is supported only when the camera reports that
 * dp code. It shows one switch row that reflects the current dp value and publishes the new value
 * when the row is toggled.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

class OutOffBoundsFunc(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager?) : BaseCameraFunc(iTuyaSmartCamera) {
    /**
     * A null camera, or a dp value that is missing or not true, both read as off.
     */
    val isOutOffBoundsOn: Boolean
        get() = if (mMQTTCamera == null) {
            false
        } else mMQTTCamera?.getDpValue(
            "out_off_bounds",
            Boolean::class.java
        ) == true

    fun getTitle(context: Context): String {
        return context.getString(R.string.ipc_cross_line_detection_switch)
    }

    override fun isSupport(): Boolean {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("out_off_bounds")
    }

    override fun getId(): String {
        return "FuncOutOffBoundsSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    /**
     * The id and type are ignored. Status is published as the dp value, and the callback reports
     * the outcome to handler.
     */
    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler) {
        mMQTTCamera.publishDp(
            "out_off_bounds",
            status,
            OutOffBoundsCallback(handler)
        )
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        return arrayListOf(
            DelegateUtil.generateSwitchItem(
                getId(),
                getTitle(context),
                NormaItem.LOCATE.SINGLE,
                isOutOffBoundsOn
            )
        )
    }

}
