/*
 * Shows the camera's parking sensitivity data point as a group of check rows and publishes the
 * chosen value back to the device. The rows come from the enum range in the data point schema.
 * Each row id carries its value, so onOperate can recover it.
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

/**
 * 停车敏感度
 */
class ParkingSensitiveFunc(private val camera: ITuyaMqttCameraDeviceManager?) :
    BaseCameraFunc(camera) {
    override fun getId(): String {
        return "FuncParkingSensitiveCheck"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        // A null camera reports no support.
        return camera?.querySupportByDPCode("parking_sensitive") == true
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val levels = arrayListOf(
            context.getString(StringResources.ipc_settings_status_low),   //low
            context.getString(StringResources.ipc_settings_status_mid), //mid
            context.getString(StringResources.ipc_settings_status_high)   //high
        )
        //停车敏感度
        val items = ArrayList<IDisplayableItem<*>>()
        items.add(SpaceItem())
        val range =
            camera?.getSchemaBean("parking_sensitive", EnumSchemaExBean::class.java)?.range ?: return items
        // Each range value is a 1-based level: "1" maps to low, "2" to mid and "3" to high. Other
        // numbers are skipped, and non-numeric values throw an exception that is caught.
        for (status in range) {
            val strStatus = status.toString()
            try {
                val index = Integer.parseInt(status) - 1
                if (index < 0 || index >= levels.size) continue
                // The row id is the function id plus the value, such as
                // "FuncParkingSensitiveCheck2". The row is checked when its value equals the
                // current data point value.
                val item = DelegateUtil.generateCheckItem(
                    getId() + strStatus,
                    levels[Integer.parseInt(status) - 1],
                    NormaItem.LOCATE.MIDDLE,
                    strStatus == currentSensitivity
                )
                items.add(item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return items
    }

    /**
     * 获取当前的设置
     */
    val currentSensitivity: String?
        get() = camera?.getDpValue("parking_sensitive", String::class.java)

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // id 由 getId() 加上取值组成
        val value = id.substring(getId().length, id.length)
        camera?.publishDp("parking_sensitive", value,
            PublishCallback(
                handler
            )
        )
    }
}
