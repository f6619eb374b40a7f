package unnamed

import com.tuya.smart.activator.core.activator.bean.ProductInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.sdk.bean.DeviceBean

/** Cloud requests of pairing: the product (icon, name) of a found device, and the devices bound with a token. */
class BusinessHolder : Business() {
    fun requestProductInfo(pid: String?, uuid: String?, mac: String?, listener: ResultListener<ProductInfoBean>) {
        val params = TuyaApiParams("tuya.m.device.product.info", "1.0")
        params.putPostData("productId", pid)
        params.putPostData("uuid", uuid)
        params.putPostData("mac", mac)
        asyncRequest(params, ProductInfoBean::class.java, listener)
    }

    /**
     * A cellular (GPRS) device, which reaches the cloud on its own, is bound to the current home by
     * its uuid (read off the device); the answer is its device id.
     */
    fun queryDevIdByUuid(uuid: String?, code: String?, listener: ResultListener<String?>) {
        val params = TuyaApiParams("tuya.m.device.bind.by.uuid", "1.0")
        params.putPostData("uuid", uuid)
        params.putPostData("code", code)
        params.putPostData("homeId", DeviceManagerHolder.HomeManagerHolder.getCurrentHomeId())
        asyncRequest(params, String::class.java, listener)
    }

    /** The devices bound so far with a pairing token. */
    fun requestBoundDevices(token: String, listener: ResultListener<ArrayList<DeviceBean>>) {
        val params = TuyaApiParams("tuya.m.device.list.token", "1.0")
        params.putPostData("token", token)
        asyncArrayList(params, DeviceBean::class.java, listener)
    }
}
