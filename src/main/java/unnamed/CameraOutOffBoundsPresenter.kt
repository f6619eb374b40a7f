/*
 * Presents a camera settings list backed by CameraFuncManager4. The manager is registered as a
 * model, and its display items are shown at construction and shown again when message 1203
 * arrives. Item clicks and switches are forwarded to it by id.
 */
package unnamed

import android.content.Context
import android.os.Message

import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity

class CameraOutOffBoundsPresenter(private val context: Context?, private val view: IBaseListView, private val devId: String?) :
    BasePresenter4(context) {

    private val settingsFunc = CameraFuncManager4(context, devId, mHandler)

    init {
        registerModel(settingsFunc)
        view.updateSettingList(settingsFunc.collectDisplayItems())
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1203 -> {
                view.hideLoading()
                view.updateSettingList(settingsFunc.collectDisplayItems())
            }

            1689 -> {
                view.gotoActivity(CameraOutOffBoundsSetActivity.createIntent(devId, context))
            }
        }
        // Every message, whether handled here or not, still reaches the base handler.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is torn down after the base presenter's own teardown.
        settingsFunc.onDestroy()
    }


    fun onClickItem(id: String?) {
        settingsFunc.operateFunc(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    fun onSwitchItem(id: String?, isOpen: Boolean) {
        settingsFunc.operateFunc(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }
}
