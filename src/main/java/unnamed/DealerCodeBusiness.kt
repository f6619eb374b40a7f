package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/** The cloud calls of the dealer (service) code: bind one, skip binding, and the code bound now. */
class DealerCodeBusiness : Business() {
    fun bindDealerCode(code: String, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams("tuya.m.security.dealer.code.bind", "1.0")
        params.putPostData("code", code)
        asyncRequestBoolean(params, listener)
    }

    fun skipBind(listener: Business.ResultListener<Boolean>) {
        asyncRequestBoolean(ApiParams("tuya.m.security.dealer.code.skip", "1.0"), listener)
    }

    fun getBoundDealerCode(listener: Business.ResultListener<String>) {
        asyncRequest(ApiParams("tuya.m.security.dealer.code.get", "1.0"), String::class.java, listener)
    }
}
