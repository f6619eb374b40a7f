/*
 * Issues three asynchronous API calls that need a session and turns each reply into callbacks on
 * the caller's listener. Each request builds ApiParams from an API name and version, then hands a
 * ResultListener to the inherited asyncRequest or asyncArrayList. Every onFailure forwards the
 * response's error code and message to listener.onError. The success handlers differ: one reads a
 * boolean, one takes the first product of a list, and one reads a pid string.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.sdk.bean.ProductBean

class HealthCenterBusiness: Business() {

    companion object {
        val TAG = HealthCenterBusiness::class.java.simpleName
    }

    fun requestShowStatus(listener: HealthCenterResultListener) {
        val params = ApiParams("tuya.m.health.center.show.get", "1.0")
        params.setSessionRequire(true)
        asyncRequest(params, object : ResultListener<JSONObject> {
            override fun onFailure(error: BusinessResponse?, result: JSONObject?, errStr: String?) {
                listener?.onError(error?.getErrorCode(), error?.getErrorMsg())
            }

            override fun onSuccess(resp: BusinessResponse?, result: JSONObject?, absStr: String?) {
                // A null result or a missing "show" key fires no callback, so the listener hears
                // nothing on that success.
                val isShow = result?.getBoolean("show")
                if (isShow != null) {
                    listener?.a(isShow, "")
                }
            }
        })
    }

    fun requestProductInfo(productIds: String, listener: HealthCenterPanelInfoResultListener) {
        val params = ApiParams("tuya.m.device.ref.info.list", "5.2")
        // productIds is wrapped as a one-element JSON array string, so abc is sent as ["abc"]; a
        // comma-separated value still becomes a single element.
        params.putPostData("productIds", "[\"$productIds\"]")
        params.putPostData("zigbeeGroup", true)
        params.setSessionRequire(true)
        asyncArrayList(
            params,
            ProductBean::class.java,
            object : Business.ResultListener<ArrayList<ProductBean>> {
                override fun onFailure(
                    error: BusinessResponse?, arr: ArrayList<ProductBean>?, errDesc: String?,
                ) {
                    listener?.onError(error?.getErrorCode(), error?.getErrorMsg())
                }

                override fun onSuccess(
                    response: BusinessResponse?, arr: ArrayList<ProductBean>?, errDesc: String?,
                ) {
                    // Only the first product is delivered; a null or empty list goes to onError
                    // with code -1.
                    if (null != arr && arr.size > 0) {
                        listener?.a(arr[0])
                    } else {
                        listener?.onError("-1", "result size 0")
                    }
                }

            },
        )
    }

    fun requestPid(listener: HealthCenterResultListener) {
        val params = ApiParams("tuya.m.health.center.pid.get", "1.0")
        params.setSessionRequire(true)
        asyncRequest(params, object : ResultListener<JSONObject> {
            override fun onFailure(error: BusinessResponse?, result: JSONObject?, errStr: String?) {
                listener?.onError(error?.getErrorCode(), error?.getErrorMsg())
            }

            override fun onSuccess(resp: BusinessResponse?, result: JSONObject?, absStr: String?) {
                // A missing pid yields a(false, ""), so unlike requestShowStatus, every success
                // here calls back.
                val pidInServer = result?.getString("pid")
                if (pidInServer != null) {
                    listener?.a(true, pidInServer)
                } else {
                    listener?.a(false, "")
                }
            }
        })
    }
}
