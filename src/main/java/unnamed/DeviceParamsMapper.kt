package unnamed

import android.os.Bundle
import com.tuya.smart.homepage.view.bean.HomeItemUIBean

/** The device service's removal params of a home card: its home and its device or group id. */
object DeviceParamsMapper {
    @JvmStatic
    fun toParams(bean: HomeItemUIBean): Bundle = Bundle().apply {
        putLong("homeId", bean.homeId)
        if (bean.isGroup) {
            putLong("groupId", BluetoothUtil.parseGroupId(bean.id))
        } else {
            putString("devId", BluetoothUtil.toDevId(bean.id))
        }
    }
}
