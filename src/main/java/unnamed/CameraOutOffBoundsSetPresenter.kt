package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Message
import com.tuya.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract

/**
 * Presenter of the cross-line area page: shows the camera's last snapshot and its areas sized to
 * the picture, saves them on the camera and closes the page once the camera took them (10001).
 */
class CameraOutOffBoundsSetPresenter(
    context: Context,
    private val devId: String?,
    private val view: CameraOutOffBoundsSetContract.View
) : BasePresenter4(context) {

    private val model = OutOffBoundsSetModel(context, devId ?: "", mHandler)

    init {
        registerModel(model)
    }

    fun requestNapShot(width: Int, height: Int) {
        BitmapFactory.decodeFile(DeviceIdUtil.getDeviceDir(devId) + "tuya_camera.jpg")?.let { view.showNapShot(it) }
        model.getData(width, height) { view.showDetectionAreas(it) }
    }

    fun save() {
        model.save()
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 10001) {
            view.finish()
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }
}
