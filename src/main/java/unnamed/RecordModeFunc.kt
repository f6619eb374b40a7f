/*
 * Builds the camera settings row for the SD card recording mode and reports whether it applies.
 * The row's value is the label for the device's current record_mode data point. A click only posts
 * message 118 to the handler, which RecordSettingsPresenter turns into opening the record mode
 * screen.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.DevFunc
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

class RecordModeFunc(msgClick: Int, val deviceManager: ITuyaMqttCameraDeviceManager?) :
    DevFunc(msgClick) {
    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>?> {
        val itemList: MutableList<IDisplayableItem<*>?> = java.util.ArrayList<IDisplayableItem<*>?>()
        // Maps record_mode values "1", "2" and "3" to their labels; any other value, or null when
        // there is no device manager, leaves the row's value empty.
        val recordModeMap = java.util.HashMap<String, String>()
        recordModeMap["1"] =
            context.getString(StringRes10.ipc_sdcard_record_mode_event)
        recordModeMap["2"] =
            context.getString(StringRes10.ipc_sdcard_record_mode_ctns)
        recordModeMap["3"] =
            context.getString(StringRes10.ipc_record_mode_timing)
        val recordModeValue =
            deviceManager?.queryValueByDPCode(
                "record_mode",
                String::class.java
            ) as String?
        val value: String = recordModeMap[recordModeValue] ?: ""
        val recordModeItem =
            DelegateUtil.generateCheckClickItem(
                id, context.getString(StringRes10.ipc_sdcard_record_mode_settings),
                value, NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE, true
            )
        itemList.add(recordModeItem)
        return itemList
    }

    override fun getId(): String {
        return "FuncRecordModel"
    }

    override fun getNameResId(): Int {
        return 0
    }

    /**
     * False without a device manager. When an SD card check is required, the card must also be
     * available; e.g. check required and no card gives false even if record mode is supported.
     */
    override fun isSupport(): Boolean {
        return deviceManager?.let {
            if (it.isSdCardCheckRequired()) {
                it.isSdCardAvailable() && it.isRecordModeSupported()
            } else {
                it.isRecordModeSupported()
            }
        } ?: false
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // Ignores id, type and status, so every click sends the same message.
        handler.sendEmptyMessage(118)
    }
}
