package unnamed

import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/** Reads the home's service messages from the cloud, one page at a time. */
class ServiceMessageRepository : Business() {

    fun queryServiceMessages(
        gid: Long,
        index: Int,
        limit: Int,
        listener: ResultListener<ArrayList<ServiceMessageBean>>
    ) {
        val params = ApiParams(MESSAGE_LIST_API, "1.0")
        params.setGid(gid)
        params.putPostData("offset", index)
        params.putPostData("limit", limit)
        asyncArrayList(params, ServiceMessageBean::class.java, listener)
    }

    companion object {
        const val MESSAGE_LIST_API = "tuya.m.security.service.message.list"
    }
}
