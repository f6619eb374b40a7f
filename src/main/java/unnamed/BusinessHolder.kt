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

    /** The devices bound so far with a pairing token. */
    fun requestBoundDevices(token: String, listener: ResultListener<ArrayList<DeviceBean>>) {
        val params = TuyaApiParams("tuya.m.device.list.token", "1.0")
        params.putPostData("token", token)
        asyncArrayList(params, DeviceBean::class.java, listener)
    }
}
