package unnamed

import com.tuya.security.armed.bean.GroupedFavoriteDeviceInfo
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

/** The favourite-device cloud calls of the security hub. */
class FavoriteDeviceBusiness : Business() {

    fun queryFavoriteDevices(homeId: Long, listener: Business.ResultListener<GroupedFavoriteDeviceInfo>) {
        val params = TuyaApiParams("tuya.m.security.favorite.device.list", "1.0")
        params.putPostData("gid", homeId)
        asyncRequest(params, GroupedFavoriteDeviceInfo::class.java, listener)
    }

    /** devices: the JSON list of FavoriteDeviceBean that becomes the home's favourites. */
    fun updateFavoriteDevices(homeId: Long, devices: String, listener: Business.ResultListener<Boolean>) {
        val params = TuyaApiParams("tuya.m.security.favorite.device.update", "1.0")
        params.putPostData("gid", homeId)
        params.putPostData("devices", devices)
        asyncRequestBoolean(params, listener)
    }
}
