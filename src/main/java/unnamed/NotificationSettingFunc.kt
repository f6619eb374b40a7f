/*
 * Describes the camera's message-push settings entry. It is offered only when a camera manager
 * exists and reports support for the ipc_message_set DP code. When offered, it renders as one
 * check-click row titled with the push-setting string.
 */
package unnamed

import android.content.Context
import com.tuya.smart.camera.base.func.DevFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import java.util.ArrayList

class NotificationSettingFunc(mMsgClick: Int, mTuyaCamera: ITuyaMqttCameraDeviceManager?) :
    DevFunc(mMsgClick) {

    val cameraManager = mTuyaCamera

    override fun dynamicTypeName(): String {
        return "CameraSetting_notification"
    }

    /**
     * Returns a one-element list: a middle-positioned check-click row with an empty second text
     * and check status NONE, keyed by getId().
     */
    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        var list: MutableList<IDisplayableItem<*>> = ArrayList()
        var item: IDisplayableItem<*>
        item = DelegateUtil.generateCheckClickItem(
            getId(),
            context.getString(getNameResId()),
            "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true
        )
        list.add(item)
        return list
    }

    override fun getNameResId(): Int {
        return CameraStrings.ipc_message_push_setting
    }

    /**
     * A null manager counts as unsupported, so the DP code query runs only when a camera manager
     * was supplied.
     */
    override fun isSupport(): Boolean {
        return cameraManager != null && cameraManager.querySupportByDPCode("ipc_message_set");

    }
}
