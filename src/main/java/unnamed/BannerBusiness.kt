/*
 * Sends requests that need a session to read and write the home banner component list. Each
 * request posts the caller's JSON string under "props" at API version "1.0" and reports its result
 * asynchronously through the listener.
 */
package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.homepage.view.classic.bean.BannerBean

class BannerBusiness : Business() {

    /**
     * 获取banner 组件列表
     */
    fun fetchBanners(requestStr: String, listener: Business.ResultListener<ArrayList<BannerBean>>) {
        val apiParams = ApiParams(GET_BANNER, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("props", requestStr)
        // The response is parsed as a list of BannerBean objects, so the listener receives the
        // whole list in one callback.
        asyncArrayList(apiParams, BannerBean::class.java, listener)
    }

    /**
     * 设置banner 组件列表
     */
    fun setBanners(requestStr: String, listener: Business.ResultListener<Boolean>?) {
        val apiParams = ApiParams(SET_BANNER, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("props", requestStr)
        // The result is parsed as a primitive boolean. The listener may be null and is passed
        // along as given.
        asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
    }

    companion object {
        private const val GET_BANNER = "tuya.m.user.home.banner.get"
        private const val SET_BANNER = "tuya.m.user.home.banner.set"
    }
}
