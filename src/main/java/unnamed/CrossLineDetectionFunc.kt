/*
 * Provides the camera settings entry for cross-line detection. It supplies one check-click row
 * titled from a string resource and decides support from the camera's data points. On a click it
 * posts message 1689 to the caller's Handler. isSupport reads the manager in mMQTTCamera and
 * returns false when none is set.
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

class CrossLineDetectionFunc(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager) :
    BaseCameraFunc(iTuyaSmartCamera) {

    companion object

    /**
     * A null context gives an empty title.
     */
    fun getSwitchTitle(context: Context?) =
        context?.getString(CameraStringRes.ipc_cross_line_detection_switch) ?: ""

    /**
     * Builds one middle-positioned row with an empty subtitle and no check status, keyed by the
     * value returned from getId().
     */
    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<*>> {
        return arrayListOf(
            DelegateUtil.generateCheckClickItem(
                id, getSwitchTitle(context), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            )
        )
    }

    override fun getId(): String {
        return "FuncOutOffBounds"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        val mCameraDeviceManager = mMQTTCamera ?: return false
        // When the camera lacks ipc_alarm_ind but has motion_switch, support also needs
        // motion_switch to read true now. For example, motion_switch false gives false even if
        // out_off_bounds exists. Otherwise out_off_bounds alone decides.
        return if (!mCameraDeviceManager.querySupportByDPCode("ipc_alarm_ind")
            && mCameraDeviceManager.querySupportByDPCode("motion_switch")
        ) {
            mCameraDeviceManager.queryValueByDPCode(
                "motion_switch",
                Boolean::class.javaPrimitiveType
            ) == true && mCameraDeviceManager.querySupportByDPCode("out_off_bounds")
        } else {
            mCameraDeviceManager.querySupportByDPCode("out_off_bounds")
        }
    }

    override fun onOperate(
        tag: String?,
        operateTYpe: ICameraFunc.OPERATE_TYPE?,
        value: Boolean,
        mHandler: Handler?
    ) {
        // Only clicks are handled; other operate types and the value flag are ignored, and a null
        // handler drops the click.
        if (operateTYpe == ICameraFunc.OPERATE_TYPE.CLICK) {
            mHandler?.sendEmptyMessage(1689)
        }
    }

}
