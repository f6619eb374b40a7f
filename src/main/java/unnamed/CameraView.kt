package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.homearmed.base.bean.DeviceWrapperBean

/**
 * The security hub's camera strip: a card for each camera of the home, with its cover (the plain
 * cover while none is known) and its name. It stays hidden while the home has no camera.
 */
class CameraView(
        private val context: Activity,
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToRoot: Boolean
) {
    val rootContentView: View = inflater.inflate(R.layout.armed_camera_view_strip, container, false)
    private val cameraList: LinearLayout = rootContentView.findViewById(R.id.ll_camera_list)

    init {
        rootContentView.visibility = View.GONE
        if (attachToRoot) container.addView(rootContentView)
    }

    fun showDevices(devices: List<DeviceWrapperBean>) {
        cameraList.removeAllViews()
        for (device in devices) {
            val card = LayoutInflater.from(context).inflate(R.layout.armed_camera_item_strip, cameraList, false)
            device.coverUrl?.let { card.findViewById<ImageView>(R.id.iv_camera_cover).setImageURI(it) }
            card.findViewById<TextView>(R.id.tv_camera_name).text = device.deviceBean.name
            cameraList.addView(card)
        }
        rootContentView.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
    }
}
