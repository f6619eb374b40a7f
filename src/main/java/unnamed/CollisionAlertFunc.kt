/*
 * Camera setting for the ipc_collision_alert data point, shown as a single switch row. isSupport
 * and isCollisionAlertOn read whether the point is supported and its current value from
 * mMQTTCamera. getDisplayableItemClassType builds the row from these values. onOperate publishes
 * the new value with a CollisionAlertCallback, which reports the result through the caller's
 * Handler.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

class CollisionAlertFunc(deviceManager: ITuyaMqttCameraDeviceManager?) :
    BaseCameraFunc(deviceManager) {

    fun isCollisionAlertOn(): Boolean {
        // A null camera and a missing value both read as off.
        return mMQTTCamera?.queryValueByDPCode("ipc_collision_alert", Boolean::class.java)
            ?: false
    }

    fun getCollisionAlertTitle(context: Context): String {
        return context.getString(R.string.ipc_collision_alarm)
    }

    override fun getId(): String {
        return "FuncCollisionAlertSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<out IDisplayableItem<*>> {
        val displayableItems: MutableList<IDisplayableItem<*>> = ArrayList()
        // The row is tagged with getId and starts checked only when the current value is true.
        val switchItem = DelegateUtil.generateSwitchItem(
            id,
            getCollisionAlertTitle(context),
            NormaItem.LOCATE.SINGLE,
            isCollisionAlertOn()
        )
        displayableItems.add(switchItem)
        return displayableItems
    }

    override fun isSupport(): Boolean {
        return mMQTTCamera?.querySupportByDPCode("ipc_collision_alert") ?: false
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // Publishes status as the new Boolean value; the result arrives later as Handler messages.
        mMQTTCamera!!.publishDp(
            "ipc_collision_alert",
            status,
            CollisionAlertCallback(handler)
        )
    }
}
