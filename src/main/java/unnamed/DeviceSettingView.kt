/*
 * Presenter that links a camera settings list view to a CameraFuncListModel. The constructor
 * creates the model with the base handler, registers it and fills the view once. Item clicks are
 * passed straight to the model. publishProgress shows a loading state around a PIR alarm-interval
 * publish.
 */
package unnamed

import android.content.Context
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class DeviceSettingView(context: Context?, view: IBaseListView?, devId: String?) : BasePresenter4(context) {
    private val presenter: CameraFuncListModel?
    private var view: IBaseListView? = null

    init {
        presenter = CameraFuncListModel(context, devId, mHandler)
        registerModel(presenter)
        this.view = view
        if (view != null) {
            view.updateSettingList(presenter?.getDisplayItems())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    fun selectItem(id: String?) {
        presenter?.triggerFuncClick(id)
    }

    fun publishProgress(id: String?, progress: Int) {
        view?.showLoading()
        // Loading stays visible until one of the callbacks runs.
        presenter?.setPirAlarmInterval(id, progress, object : IPublishDpsCallback {
            override fun onSuccess() {
                view?.hideLoading()
            }
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                view?.hideLoading()
                // Only failure re-reads the model's items, so the list shows the model's values
                // rather than the attempted one.
                view?.updateSettingList(presenter?.getDisplayItems())
            }
        })
    }
}
