/*
 * Handles the recording settings list by extending the storage card presenter with its own model
 * and two click messages. Code 118 hides loading and opens the record mode screen for the device.
 * Code 119 builds one alarm data point bean for the recording switch and opens the data point
 * setting page with it as JSON. Other codes go to the parent handler.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSON
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.ipc.panelmore.activity.CameraRecordModeActivity
import com.tuya.smart.ipc.panelmore.view.IStorageCardView
import com.tuyasmart.stencil.bean.AlarmDpBean

class RecordSettingsPresenter(
    context: Context,
    view: IBaseListView,
    id: String?
) : StorageCardPresenter(
    context, view, id
) {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            118 -> {
                storageView.hideLoading()
                storageView.gotoActivity(
                    CameraRecordModeActivity.of(
                        storageModel.getDevId(), context
                    )
                )
            }

            119 -> {
                storageView.hideLoading()
                // The bean's current value is 1 when the model reports recording on, otherwise 0,
                // with open and close labels for the two states.
                val bean = AlarmDpHelper.createAlarmDpBean(
                    "150",
                    context
                        .resources
                        .getString(StringRes10.ipc_sdcard_record_switch),
                    context
                        .resources
                        .getString(StringRes10.open),
                    context
                        .resources
                        .getString(StringRes10.close),
                    if (storageModel.isRecordSwitchOn()) 1 else 0
                )
                val list: MutableList<AlarmDpBean?> =
                    ArrayList()
                list.add(bean)
                val dpsString = JSON.toJSONString(list)
                AlarmDpHelper.openAlarmDpSetting(context,
                    storageModel.getDevId(),
                    dpsString,
                    "sdCard")
            }

            else -> super.handleMessage(msg)
        }
        // Returns true even for codes passed to the parent, discarding the parent's result.
        return true
    }

    /**
     * The context must be non-null and the view must be an IStorageCardView, or this throws. The
     * model is registered before its display items fill the list.
     */
    override fun initPresenter(
        context: Context?,
        iBaseListView: IBaseListView?,
        id: String?
    ) {
        this.context = context!!
        storageView = iBaseListView as IStorageCardView
        storageModel =
            RecordSettingsModel(context, id, mHandler)
        registerModel(storageModel)
        storageView.updateSettingList(storageModel.getDisplayItems())
    }
}
