/*
 * Connects a settings list view to a RecordingTimeModel. User actions go to the model, and the
 * model reports back through mHandler as messages that handleMessage turns into list refreshes.
 * The list is first shown at construction from the model's displayableItems.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class DeviceSettingPresenter(private val context: Context?, private var view: IBaseListView?, devId: String?) : BasePresenter4(context) {
    private var settingModel: RecordingTimeModel? = null

    init {
        this.settingModel = RecordingTimeModel(context, devId, mHandler)
        this.settingModel?.let { registerModel(it) }
        view?.updateSettingList(this.settingModel?.displayableItems)
    }

    fun onSwitchChanged(id: String?, isOpen: Boolean) {
        settingModel?.switchFunc(id, isOpen)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Both codes redraw the list from the model, and 1002 also shows the fail toast. Every
            // message is then passed on to super.handleMessage.
            1001 -> {
                view?.updateSettingList(settingModel?.displayableItems)
            }
            1002 -> {
                view?.updateSettingList(settingModel?.displayableItems)
                ToastUtil2.show(context, StringRes10.fail)
            }
            else -> {}
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        settingModel?.onDestroy()
    }

    fun handleItemClick(id: String?) {
        settingModel?.clickFunc(id)
    }

    fun publishDpValue(id: String?, progress: Int) {
        // Loading shows until either callback runs; b also redraws the list from the model's
        // items.
        view?.showLoading()
        settingModel?.setRecordingTime(id, progress, object : IPublishDpsCallback {
            override fun a() {
                view?.hideLoading()
            }

            override fun b(errorCode: String?, errorMsg: String?) {
                view?.hideLoading()
                view?.updateSettingList(settingModel?.displayableItems)
            }

        })
    }
}
