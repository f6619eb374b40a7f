/*
 * Presents a doorbell panel. A model built with this presenter's handler loads the device bean and
 * posts results back as messages. fetchDeviceBean must run first, because the UI-type checks read
 * the cached bean and return false until it is set. Message 1001 shows the device name and 1002
 * shows an error code, and both still pass to the base handler.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellModel
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView
import com.tuya.smart.sdk.bean.DeviceBean

class DoorBellPresenter(
    context: Context?
, private val devId: String?, val doorBellView: IDoorBellView
) : BasePresenter(context) {

    /**
     * Set only inside fetchDeviceBean's callback; null until then.
     */
    private var deviceBean: DeviceBean? = null
    private val doorBellModel: IDoorBellModel =
        DoorBellModelImpl(context, mHandler, devId)

    fun fetchDeviceBean(callback: (deviceBean: DeviceBean?, isRnUi: Boolean) -> Unit) {
        doorBellView.showLoading()
        doorBellModel.loadDeviceBean { deviceBean, isRnUi ->
            this.deviceBean = deviceBean
            doorBellView.hideLoading()
            callback(deviceBean, isRnUi)
        }
    }

    val isCommonCamera2: Boolean
        get() = deviceBean?.uiName == "commonCamera2"

    /**
     * True only when the product's UI info type is exactly "RN"; a null anywhere along the chain
     * gives false.
     */
    val isRnUi: Boolean
        get() = deviceBean?.productBean?.uiInfo?.type == "RN"

    val isTOSEECamera: Boolean
        get() = deviceBean?.uiName == "TOSEECamera"


    // passes the device name carried by the result to the view
    fun onDeviceNameResult(msg: Message) {
        val result = msg.obj as Result
        doorBellView.showDeviceName(result.getObj() as String)
    }

    /**
     * Shows the result's error code on the view, always with the fixed second argument 2.
     */
    fun onDeviceCodeError(msg: Message) {
        val result = msg.obj as Result
        val errorCode = result.errorCode
        doorBellView.showErrorCode(errorCode, 2)
    }

    fun setMode(mode: DoorBellMode?) {
        doorBellModel.setMode(mode)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1001 -> onDeviceNameResult(msg)
            1002 -> onDeviceCodeError(msg)
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        (doorBellModel as BaseModel).onDestroy()
        super.onDestroy()
    }
}
