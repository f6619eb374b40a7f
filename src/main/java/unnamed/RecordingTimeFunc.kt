/*
 * Offers a camera's recording time as check items, one per allowed value of the recording_time
 * data point. Values must be 1 to 3 to map onto the 1, 2 and 3 minute labels; other values are
 * skipped. Selecting an item publishes the value taken from the item id, and a successful publish
 * posts message 1203 through the callback.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.CheckItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem

class RecordingTimeFunc(deviceManager: ITuyaMqttCameraDeviceManager?) :
    BaseCameraFunc(deviceManager) {
    /**
     * Read fresh on each access, so each built item is compared against the device's value at
     * build time.
     */
    val currentValue: String?
        get() = mMQTTCamera
            ?.queryValueByDPCode("recording_time", String::class.java)

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>?> {
        val MAP_RECORDING_TIME_VALUE = arrayListOf(
            context.getString(StringRes10.ipc_time_1_minute),
            context.getString(StringRes10.ipc_time_2_minutes),
            context.getString(StringRes10.ipc_time_3_minutes)
        )
        val checkItemList: MutableList<IDisplayableItem<*>?> = ArrayList()
        checkItemList.add(SpaceItem())
        val result =
            mMQTTCamera?.getSchemaBean(
                "recording_time",
                EnumSchemaExBean::class.java
            )
        // Without a camera or a schema range, the list holds only the leading space item.
        val range = result?.range ?: return checkItemList
        for (time in range) {
            val timeValue = time.toString()
            try {
                val maxLength: Int = MAP_RECORDING_TIME_VALUE.size
                val numberTime = time.toInt()
                val minLength = 0
                // E.g. range value 2 gives index 1, the 2 minute label; 4 gives index 3, outside 0
                // until 3, so it is skipped. A non-numeric value throws in toInt and is only
                // logged.
                if (numberTime - 1 in minLength until maxLength) {
                    // The item id is this func's id followed by the value, e.g.
                    // "FuncSingleRecordingTime2", which onOperate splits apart again.
                    checkItemList.add(
                        DelegateUtil.generateCheckItem(
                            id + timeValue,
                            MAP_RECORDING_TIME_VALUE[time.toInt() - 1],
                            NormaItem.LOCATE.MIDDLE,
                            timeValue == currentValue
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return checkItemList
    }

    override fun getId(): String {
        return "FuncSingleRecordingTime"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        // Needs a non-null camera, or this throws.
        return mMQTTCamera!!.querySupportByDPCode("recording_time")
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Strips the func id prefix, so "FuncSingleRecordingTime2" gives "2".
        val time = id.substring(getId().length, id.length)
        mMQTTCamera?.publishDp(
            "recording_time", time,
            RecordingTimeCallback(handler)
        )
    }
}
