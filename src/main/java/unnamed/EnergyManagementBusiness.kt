package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.sdk.bean.ProductBean

/**
 * Cloud requests of the home's energy management: whether the home shows the energy entrance
 * (with the energy panel's product id), and the product info of that panel.
 */
class EnergyManagementBusiness : Business() {

    fun requestEnergyManagement(homeId: Long, listener: EnergyManagementResultListener) {
        val params = ApiParams("tuya.m.solution.energy.management.entrance.get", "1.0")
        params.setSessionRequire(true)
        params.setGid(homeId)
        params.putPostData("homeId", homeId)
        asyncRequest(params, object : ResultListener<JSONObject> {
            override fun onFailure(error: BusinessResponse?, result: JSONObject?, errStr: String?) {
                listener.onError(error?.getErrorCode(), error?.getErrorMsg())
            }

            override fun onSuccess(resp: BusinessResponse?, result: JSONObject?, absStr: String?) {
                listener.onSuccess(result?.getBooleanValue("show") ?: false, result?.getString("pid") ?: "")
            }
        })
    }

    fun requestPanelInfo(
        homeId: Long,
        productIds: String,
        zigbeeGroup: Boolean,
        listener: EnergyManagementPanelInfoResultListener
    ) {
        val params = ApiParams("tuya.m.device.ref.info.list", "5.2")
        params.setSessionRequire(true)
        params.setGid(homeId)
        params.putPostData("productIds", "[\"$productIds\"]")
        params.putPostData("zigbeeGroup", zigbeeGroup)
        asyncArrayList(params, ProductBean::class.java, object : ResultListener<ArrayList<ProductBean>> {
            override fun onFailure(error: BusinessResponse?, arr: ArrayList<ProductBean>?, errDesc: String?) {
                listener.onError(error?.getErrorCode(), error?.getErrorMsg())
            }

            override fun onSuccess(response: BusinessResponse?, arr: ArrayList<ProductBean>?, errDesc: String?) {
                if (arr.isNullOrEmpty()) {
                    listener.onError("-1", "result size 0")
                } else {
                    listener.onSuccess(arr[0])
                }
            }
        })
    }
}
