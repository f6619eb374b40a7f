/*
 * Camera setting for the doorbell_sensitivity enum data point, shown as a spacer followed by one
 * check row per supported level. Rows come from the schema's range and are titled through a fixed
 * map from 1, 2 and 3 to low, mid and high. Each row id is getId plus the level. onOperate strips
 * the prefix off again to publish the chosen level, and SensitivityCallback handles the result.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem

class DoorbellSensitivityCheck(deviceManager: ITuyaMqttCameraDeviceManager?) : BaseCameraFunc(deviceManager) {
    fun getSensitivity(): String? = mMQTTCamera?.queryValueByDPCode("doorbell_sensitivity", String::class.java)

    override fun getId(): String = "FuncCollisionSensitiveCheck"

    override fun getNameResId(): Int = 0

    override fun getDisplayableItemClassType(context: Context): MutableList<out IDisplayableItem<*>> {
        val map = mapOf(
            "1" to context.getString(R.string.ipc_settings_status_low),
            "2" to context.getString(R.string.ipc_settings_status_mid),
            "3" to context.getString(R.string.ipc_settings_status_high)
        )

        return mutableListOf<IDisplayableItem<*>>().apply {
            add(SpaceItem())
            val bean: EnumSchemaExBean? = mMQTTCamera?.getSchemaBean("doorbell_sensitivity", EnumSchemaExBean::class.java)
            // Range values missing from the map are skipped, so a schema value such as "4"
            // produces no row, and a null schema or range leaves only the spacer.
            bean?.range?.forEach { range ->
                map[range]?.let { title ->
                    add(DelegateUtil.generateCheckItem(
                        id + range,
                        title,
                        NormaItem.LOCATE.MIDDLE,
                        range == getSensitivity()).apply {
                        // Only the currently selected row carries the V3 result as its
                        // not-synchronized flag.
                        if (range == getSensitivity()) {
                            setNotSynchronized(
                                mMQTTCamera?.V3("doorbell_sensitivity") ?: false)
                        }
                    })
                }
            }
        }
    }

    override fun isSupport(): Boolean {
        return mMQTTCamera!!.querySupportByDPCode("doorbell_sensitivity")
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Example: the id "FuncCollisionSensitiveCheck2" minus the 27-character prefix leaves "2",
        // the mid level.
        var sensitivity = id.substring(getId().length, id.length)
        mMQTTCamera?.publishDp("doorbell_sensitivity", sensitivity, SensitivityCallback(handler, this))
    }

}
