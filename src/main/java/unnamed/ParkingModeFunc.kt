/*
 * Defines the parking-mode camera setting. It counts as supported only when the camera reports the
 * ipc_parking_video DP code. It shows as a single check-click row titled with the parking mode
 * setting string. The click message value goes straight to DevFunc.
 */
package unnamed

import android.content.Context
import com.tuya.smart.camera.base.func.DevFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

class ParkingModeFunc(private val mMsgClick: Int, private val mTuyaCamera: ITuyaMqttCameraDeviceManager?) : DevFunc(mMsgClick) {
    override fun dynamicTypeName(): String {
        return "CameraSetting_parking_mode"
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val itemList: MutableList<IDisplayableItem<*>> = ArrayList()
        // The row carries this func's id, an empty subtitle, the middle position and no check
        // state.
        val cardItem =
            DelegateUtil.generateCheckClickItem(
                id,
                context.getString(nameResId),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
        itemList.add(cardItem)
        return itemList;
    }

    override fun getNameResId(): Int {
        return CameraStringRes.parking_mode_setting
    }

    override fun isSupport(): Boolean {
        // A null camera and a false answer both give false through the == true comparison.
        return mTuyaCamera?.querySupportByDPCode("ipc_parking_video") == true
    }
}
