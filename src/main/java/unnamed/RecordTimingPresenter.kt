package unnamed

import android.content.Context
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract

/**
 * Presenter of the record timing page: reads the camera's record timing for the calendar and saves
 * the calendar's selection back to the camera.
 */
class RecordTimingPresenter(
    context: Context,
    devId: String?,
    view: CameraRecordModeTimingSettingContract.View
) : BasePresenter4(context) {

    private val model = RecordTimingModel(context, devId ?: "", mHandler)

    init {
        registerModel(model)
    }

    fun loadCalendar(callback: (String?) -> Unit) {
        model.ba(callback)
    }

    /** The page is told only of a save the camera took; a failed one shows a toast. */
    fun saveSelection(data: String, onSaved: () -> Unit) {
        model.ca(data, object : IPublishDpsCallback {
            override fun onSuccess() {
                onSaved()
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                ToastUtil2.showToast(mContext, CameraStringRes.fail)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }
}
