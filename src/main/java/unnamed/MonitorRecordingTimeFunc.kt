/*
 * Provides the recording-duration entry for the camera settings list. isSupport decides from
 * device data-point codes whether the entry shows. A click with a handler sends message 1687. The
 * display method builds a single check-click item whose description is the label for the current
 * ipc_recording_time value.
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

import java.util.ArrayList

/**
 * ipc_recording_duration
 * 录制时长
 */
class MonitorRecordingTimeFunc(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager) : BaseCameraFunc(iTuyaSmartCamera) {

    override fun getId(): String {
        return "FuncMotionMonitorRecordingTime"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        // Without camera settings the function reports itself as unsupported.
        val cameraSettings = cameraSettings ?: return false
        // When ipc_alarm_ind is absent but motion_switch exists, the entry also needs
        // motion_switch to read TRUE. Otherwise only ipc_recording_time has to be supported.
        return if (!cameraSettings.querySupportByDPCode("ipc_alarm_ind") && cameraSettings.querySupportByDPCode(
                "motion_switch"
            )
        ) {
            cameraSettings.queryValueByDPCode(
                "motion_switch",
                Boolean::class.javaPrimitiveType
            ) == java.lang.Boolean.TRUE && cameraSettings.querySupportByDPCode("ipc_recording_time")
        } else {
            cameraSettings.querySupportByDPCode("ipc_recording_time")
        }
    }

    override fun dynamicTypeName(): String {
        return "cameraSettingMonitor_monitorRecordingTimeItem"
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only CLICK reacts, and only when a handler is given; id and status are not used.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK && handler != null) {
            handler.sendEmptyMessage(1687)
        }
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val result = ArrayList<IDisplayableItem<Any>>()
        val cameraSettings = cameraSettings ?: return result
        // A missing or non-String value returns the empty list, so nothing is shown.
        val recordingTime = cameraSettings.queryValueByDPCode(
            "ipc_recording_time", String::class.java
        ) as String? ?: return result
        val arrRecordingDuration = CameraRecordFunc.getRecordingDurations()
        // The value is parsed as an index into the duration labels. "1" with three labels selects
        // the second label, and an out-of-range number gives an empty description. A non-numeric
        // string throws NumberFormatException.
        val rcDesc = if (Integer.parseInt(
                recordingTime
            ) in 0 until arrRecordingDuration.size
        ) arrRecordingDuration[recordingTime.toInt()] else ""
        val locateState = NormaItem.LOCATE.MIDDLE
        val recordingDuration = getRecordingDurationText(context)
        val item = DelegateUtil.generateCheckClickItem(
            id,
            recordingDuration,
            rcDesc,
            locateState,
            CheckClickItem.CHECK_STATUS.NONE,
            true
        )
        result.add(item as IDisplayableItem<Any>)
        return result
    }

    fun getRecordingDurationText(context: Context?): String {
        // Returns an empty string when no context is given.
        return context?.getString(CameraStringRes.ipc_recording_duration) ?: ""
    }


    companion object
}
