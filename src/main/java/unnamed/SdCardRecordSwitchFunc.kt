/*
 * Camera settings function for the record_switch data point. isSupport asks the device manager
 * whether that DP exists, and getDisplayableItemClassType builds the items shown for it. onOperate
 * publishes the new switch state, and SwitchPublishCallback reports the outcome to the caller's
 * Handler as messages. The manager may be null, but apart from isSupport every method that uses it
 * asserts it non-null with !!.
 */
package unnamed

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem

class SdCardRecordSwitchFunc(private val cameraManager: ITuyaMqttCameraDeviceManager?) : BaseCameraFunc(cameraManager) {

    fun getRecordSwitchTitle(context: Context):String{
        return  context.getString(R.string.ipc_sdcard_record_switch)
    }

    /**
     * Builds a spacer followed by one switch item whose initial state comes from
     * the record_switch DP.
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        list.add(SpaceItem())
        // Any result other than Boolean true, null included, starts the switch in the off state.
        val recordSwitch = cameraManager!!.queryValueByDPCode("record_switch", Boolean::class.java) == true
        val displayableItemSwitchItem = DelegateUtil.generateSwitchItem(id, getRecordSwitchTitle(context), NormaItem.LOCATE.SINGLE, recordSwitch)
        list.add(displayableItemSwitchItem)
        return list
    }

    override fun getId(): String {
        return "FuncSDCardRecordSwitch"
    }


    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        return cameraManager != null && cameraManager.querySupportByDPCode("record_switch")
    }

    /**
     * id and type are not used; only status is published as the new record_switch value.
     */
    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler) {
        cameraManager!!.publishDp("record_switch", status, SwitchPublishCallback(handler))
    }

    internal class SwitchPublishCallback(private val handler: Handler) : IPublishDpsCallback {

        /**
         * Both outcomes send 1203 first. The second message, 1679 on success and 1680 on failure,
         * tells the handler which one happened.
         */
        override fun onSuccess() {
            handler.sendEmptyMessage(1203)
            handler.sendEmptyMessage(1679)
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
            handler.sendEmptyMessage(1203)
            handler.sendEmptyMessage(1680)
        }

    }
}
