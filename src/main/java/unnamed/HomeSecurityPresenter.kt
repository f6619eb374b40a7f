package unnamed

import com.tuya.security.armed.bean.HomeCheckBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/** Asks the cloud whether a home has security, in which mode it is and whether it is alarming. */
class HomeSecurityPresenter {
    private val business = Business()

    fun checkHome(homeId: Long, listener: Business.ResultListener<HomeCheckBean>) {
        val params = ApiParams(HOME_CHECK_API, "1.0")
        params.setGid(homeId)
        business.asyncRequest(params, HomeCheckBean::class.java, listener)
    }

    fun onDestroy() {
        business.onDestroy()
    }

    companion object {
        const val HOME_CHECK_API = "tuya.m.security.home.check"
    }
}
