/*
 * Presents a camera's setting list. The model built from the device id holds the items, and the
 * view is refilled from it at start and whenever message 1203 arrives. Toggling an item shows
 * loading until that message comes back.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.view.IBaseListView

class CameraSettingListPresenter(
    context: Context?,
    mView: IBaseListView,
    devId: String?
) : BasePresenter4(context) {

    private val view: IBaseListView = mView
    /**
     * Built with the inherited handler, so the model's messages return to handleMessage below.
     */
    private val model: CameraFuncManager3 = CameraFuncManager3(context, devId, mHandler)

    init {
        registerModel(model)
        view.updateSettingList(model.getDisplayItems())
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1203 -> {
                view.hideLoading()
                view.updateSettingList(model.getDisplayItems())
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }

    fun setItemChecked(id: String?, isChecked: Boolean) {
        view.showLoading()
        id?.apply {
            model.operate(this, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        }
    }

}
