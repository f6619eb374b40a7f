/*
 * Builds the camera settings entry for the PIR alarm interval from the device's
 * "pir_alarm_interval" data point. The support check, the saved value and the enum schema all come
 * from the MQTT camera manager. Both the schema range and the saved value are read as indices into
 * INTERVALS. The allowed labels become the seek bar's values, and the saved one picks its
 * position.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem

class PirAlarmIntervalFunc(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager?) : BaseCameraFunc(iTuyaSmartCamera) {

    override fun getId(): String = "FuncSelectAlarmInterval"

    override fun getNameResId(): Int = CameraStringRes.ipc_settings_alarm_interval

    override fun isSupport(): Boolean {
        // Supported only when the camera reports the data point. With no camera manager this is
        // false.
        return mMQTTCamera?.querySupportByDPCode("pir_alarm_interval") == true
    }

    fun getSavedInterval(): Any? {
        return mMQTTCamera?.queryValueByDPCode("pir_alarm_interval", String::class.java)
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler) {

    }

    fun getDisplayName(context: Context): String? {
        return context.getString(nameResId)
    }

    companion object {
        val INTERVALS = arrayOf("0s", "10s", "30s", "60s")

    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>>? {
        val items = ArrayList<IDisplayableItem<*>>()

        // With no saved value, or one whose text is empty, the list is returned empty, without
        // even the spacer.
        if (getSavedInterval() == null || TextUtils.equals(
                "",
                "" + getSavedInterval()
            )
        ) {
            return items
        }
        try {
            items.add(SpaceItem())
            val bean = mMQTTCamera?.getSchemaBean(
                "pir_alarm_interval",
                EnumSchemaExBean::class.java
            )
            val allowRecord: MutableList<String> =
                ArrayList()
            if (bean?.range == null) {
                return items
            }
            // Range entries are indices into INTERVALS; out-of-range ones are skipped
            for (s in bean.range) {
                // Only indices from 0 to 3 are kept, so an entry such as "5" is skipped.
                if (s.toInt() < 0 || s.toInt() >= INTERVALS.size) {
                    continue
                }
                allowRecord.add(INTERVALS[s.toInt()])
            }
            if (allowRecord.isNotEmpty()) {
                // If range is ["0","2","3"], allowRecord is ["0s","30s","60s"]; a saved "2" maps
                // to "30s", giving position 1, and the max is 2.
                val i = allowRecord.indexOf(INTERVALS[getSavedInterval().toString().toInt()])
                val seekBarItem = DelegateUtil.generateSeekBarWithTitleItem(
                    id,
                    getDisplayName(context),
                    i
                )
                seekBarItem.setMax(allowRecord.size - 1)
                seekBarItem.setValues(allowRecord)
                items.add(seekBarItem)
            }
            return items
        } catch (e: Exception) {
            // A non-numeric range entry or saved value throws here, and the list is returned
            // holding only the spacer.
            e.printStackTrace()
        }
        return items
    }
}
