package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.homearmed.camera.bean.CoverBean

/** Asks the cloud for the latest cover pictures of a home's cameras. */
class CameraCoverRepository : Business() {

    fun queryCameraCovers(homeId: Long, devIds: List<String>, listener: Business.ResultListener<ArrayList<CoverBean>>) {
        val apiParams = ApiParams(API_COVER_LIST, "1.0")
        apiParams.setGid(homeId)
        apiParams.putPostData("devIds", JSON.toJSONString(devIds))
        asyncArrayList(apiParams, CoverBean::class.java, listener)
    }

    fun loadCovers(homeId: Long, devIds: ArrayList<String>, listener: Business.ResultListener<ArrayList<CoverBean?>?>) {
        val apiParams = ApiParams(API_COVER_LIST, "1.0")
        apiParams.setGid(homeId)
        apiParams.putPostData("devIds", JSON.toJSONString(devIds))
        @Suppress("UNCHECKED_CAST")
        asyncArrayList(apiParams, CoverBean::class.java, listener as Business.ResultListener<ArrayList<CoverBean>>)
    }

    companion object {
        private const val API_COVER_LIST = "tuya.m.security.camera.cover.list"
    }
}
