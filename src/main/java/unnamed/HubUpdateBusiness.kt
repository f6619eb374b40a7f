package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/** Cloud calls about a freshly paired hub: its update, and which of its power tags still need configuring. */
class HubUpdateBusiness : Business() {
    fun update(devId: String?, listener: ResultListener<Boolean>?) {
        val params = ApiParams("tuya.m.wiser.hub.update", "1.0")
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        asyncRequest(params, Boolean::class.java, listener)
    }

    fun checkPTEToConfiguration(homeId: Long, devIds: String?, listener: ResultListener<JSONObject?>) {
        val params = ApiParams("tuya.m.wiser.pte.configuration.check", "1.0")
        params.setSessionRequire(true)
        params.putPostData("gid", homeId)
        params.putPostData("devIds", devIds)
        asyncRequest(params, listener)
    }
}
