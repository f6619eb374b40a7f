/*
 * Backs the recording-time settings screen with two camera funcs created at construction. Each
 * call to a() rebuilds the display items from the funcs that report support. Switch and click
 * calls go to the func with the matching id, which reports back through mHandler. A selected index
 * is turned into an ipc_recording_time value from the device's enum range. A change to
 * ipc_recording_finish posts message 1001.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.ipc.panelmore.model.ICameraRecordingTimeModel

internal class RecordingTimeModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BaseCameraPresenter(ctx, devId, handler), ICameraRecordingTimeModel {

    private val itemList = mutableListOf<IDisplayableItem<*>>()
    private val funcList = mutableListOf<ICameraFunc>()

    init {
        initFuncs()
    }

    /**
     * Returns the same list instance on every call, cleared and refilled, so a reference taken
     * earlier changes too.
     */
    override fun a(): MutableList<IDisplayableItem<*>>? {
        refreshItems()
        return itemList
    }

    private fun initFuncs() {
        funcList.add(CameraRecordFunc(mMQTTCamera))
        funcList.add(CameraRecordModeFunc(mMQTTCamera))
    }

    fun switchFunc(id: String?, isOpen: Boolean) {
        funcList.forEach {
            if (it.id == id) {
                it.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler)
            }
        }
    }

    private fun refreshItems() {
        itemList.clear()
        funcList.forEach {
            if (it.isSupport) {
                itemList.addAll(it.getDisplayableItemClassType(mContext))
            }
        }
    }

    override fun da(id: String?, progress: Int, callback: IPublishDpsCallback) {
        if (TextUtils.equals(id, "FuncSelectRecordingTime")) {
            val rangeString =
                mMQTTCamera?.C2<EnumSchemaExBean>("ipc_recording_time", EnumSchemaExBean::class.java)
            val list = rangeString?.range ?: return
            // For example, with range ["10","30","60"] a progress of 1 publishes "30". A negative
            // or too-large index, or a missing schema, publishes nothing, and the callback is then
            // never called.
            if (progress in list.indices) {
                mMQTTCamera?.k4("ipc_recording_time", list[progress], callback)
            }
        }
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        if (TextUtils.equals(dpCode, "ipc_recording_finish")) {
            mHandler.sendEmptyMessage(1001)
        }
    }

    override fun y(id: String?) {
        funcList.forEach {
            if (it.id == id) {
                it.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler)
            }
        }
    }

    companion object
}
