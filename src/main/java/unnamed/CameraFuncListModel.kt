/*
 * Builds a camera settings list from the registered camera functions and passes user actions back
 * to them. The function list is filled once, at construction. Each getDisplayItems call clears and
 * rebuilds the display list from the functions that report support, so a change in support shows
 * on the next call. setPirAlarmInterval maps a slider position to one entry of the
 * pir_alarm_interval enum range and publishes that entry. triggerFuncClick passes a click to every
 * function whose id matches.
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

class CameraFuncListModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BaseCameraPresenter(ctx, devId, handler), ICameraRecordingTimeModel {
    companion object {
        const val PIR_ALARM_INTERVAL = "FuncSelectAlarmInterval"
    }

    private val displayItems = mutableListOf<IDisplayableItem<*>>()
    private val funcs = mutableListOf<ICameraFunc>()

    init {
        registerFuncs()
    }

    override fun getDisplayItems(): MutableList<IDisplayableItem<*>>? {
        refreshDisplayItems()
        return displayItems
    }

    private fun registerFuncs() {
        funcs.add(PirAlarmIntervalFunc(mMQTTCamera))
    }

    private fun refreshDisplayItems() {
        displayItems.clear()
        for (func in funcs) {
            if (func.isSupport) {
                val clz = func.getDisplayableItemClassType(mContext)
                displayItems.addAll(clz)
            }
        }
    }

    override fun setPirAlarmInterval(id: String?, progress: Int, callback: IPublishDpsCallback) {
        if (TextUtils.equals(id, PIR_ALARM_INTERVAL)) {
            val dpBean = mMQTTCamera?.getSchemaBean("pir_alarm_interval", EnumSchemaExBean::class.java) ?: return
            val ranges = dpBean.range ?: return
            // For example, with a range of three entries, progress 2 publishes the third entry,
            // while a negative progress or a progress of 3 returns without publishing.
            if (progress < 0 || progress >= ranges.size) return

            mMQTTCamera?.publishDp("pir_alarm_interval", ranges[progress], callback)
        }
    }

    override fun triggerFuncClick(id: String?) {
        for (func in funcs) {
            if (func.id == id) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler)
            }
        }
    }
}
