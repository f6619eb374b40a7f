package unnamed

import com.tuya.sdk.security.bean.armed.ArmDeviceBean
import com.tuya.sdk.security.bean.setting.DelayDateBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

/** The arming cloud calls: the home's armable devices, the delays of each mode, and setting the mode. */
class ArmBusiness : Business() {

    fun getArmDevice(homeId: Long, listener: Business.ResultListener<ArmDeviceBean>) {
        val params = TuyaApiParams("tuya.m.security.arm.device.list", "1.0")
        params.putPostData("gid", homeId)
        asyncRequest(params, ArmDeviceBean::class.java, listener)
    }

    fun getDelayTimes(homeId: Long, listener: Business.ResultListener<ArrayList<DelayDateBean>>) {
        val params = TuyaApiParams("tuya.m.security.mode.delay.list", "1.0")
        params.putPostData("gid", homeId)
        asyncArrayList(params, DelayDateBean::class.java, listener)
    }

    /** mode: 0 disarmed, 1 stay, 2 away. */
    fun setArmedMode(homeId: Long, mode: Int, listener: Business.ResultListener<Boolean>?) {
        val params = TuyaApiParams("tuya.m.security.mode.set", "1.0")
        params.putPostData("gid", homeId)
        params.putPostData("mode", mode)
        asyncRequestBoolean(params, listener)
    }
}
