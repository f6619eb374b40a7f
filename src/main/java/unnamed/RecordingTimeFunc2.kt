/*
 * Describes the recording-time camera setting and shows it as a single check-click row. It counts
 * as supported only when the camera is present and reports support for the recording_time data
 * point.
 */
package unnamed

import android.content.Context

import com.tuya.smart.camera.base.func.DevFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

class RecordingTimeFunc2(val msgClick: Int, private val tuyaCamera: ITuyaMqttCameraDeviceManager?) : DevFunc(msgClick) {

    override fun getNameResId(): Int {
        return CameraStringRes.ipc_single_recording_time
    }



    override fun dynamicTypeName(): String {
        return "CameraSetting_recording_time"
    }


    override fun isSupport(): Boolean {
        return tuyaCamera?.querySupportByDPCode("recording_time") == true
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>>? {

        val itemList = mutableListOf<IDisplayableItem<*>>()
        // The row carries the func's id, its localized name, an empty second text, the MIDDLE
        // position and no check mark.
        itemList.add(DelegateUtil.generateCheckClickItem(
            id,
            context.getString(nameResId), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,
            true
        ))

        return itemList
    }

}
