/*
 * Calls the group endpoints for a home. Each call builds session-bound ApiParams tagged with the
 * home id through setGid and sends it asynchronously. addGroup parses one GroupRespBean for its
 * listener. getGroupDevices parses a list of GroupDeviceRespBean and adapts the Business listener
 * to an ITuyaResultCallback through GroupDeviceListCallback, which converts the list before
 * passing it on.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

object GroupBusiness : Business() {
    fun addGroup(homeId: Long, name: String, productId: String, meshId: String, devIds: List<String>, listener: Business.ResultListener<GroupRespBean?>) {
        val apiParams = ApiParams("tuya.m.device.group.standard.add", "1.2")
        apiParams.setSessionRequire(true)
        apiParams.setGid(homeId)
        // productId is always posted; an empty value is sent as an empty string.
        apiParams.putPostData("productId", if (productId.length <= 0) "" else productId)
        apiParams.putPostData("devIds", devIds)
        apiParams.putPostData("name", name)
        apiParams.putPostData("meshId", meshId)
        asyncRequest(apiParams, GroupRespBean::class.java, listener)
    }

    fun getGroupDevices(homeId: Long, productId: String, groupId: Long, meshId: String, callback: ITuyaResultCallback<List<GroupDeviceBean>>) {
        val apiParams = ApiParams("tuya.m.device.group.standard.dev.list", "1.1")
        apiParams.setSessionRequire(true)
        // Optional fields: productId is left out when null or empty, and groupId when it is -1L;
        // meshId is always posted.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId)
        }
        if (groupId != -1L) {
            apiParams.putPostData("groupId", groupId)
        }
        apiParams.putPostData("meshId", meshId)
        apiParams.setGid(homeId)
        asyncArrayList(apiParams, GroupDeviceRespBean::class.java, GroupDeviceListCallback(callback))
    }

    private class GroupDeviceListCallback internal constructor(private val callback: ITuyaResultCallback<List<GroupDeviceBean>>) : Business.ResultListener<ArrayList<GroupDeviceRespBean>?> {

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>?, apiName: String?) {
            // A null result stays null instead of being converted. On failure, the error code and
            // message are null when bizResponse is null.
            callback.onSuccess(bizResult?.toGroupDeviceBeans())
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }
}
