/*
 * Builds a JSON array of three banner request beans with the codes "weather", "energy" and
 * "security", in that order. It logs the string at error level and then returns it.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.view.classic.bean.BannerReqBean

open class BaseBannerPresenter {
    fun buildBannerJson(): String {
        val reqBeans: MutableList<BannerReqBean> =
            ArrayList<BannerReqBean>()
        val codes = arrayOf("weather", "energy", "security")
        for (code in codes) {
            val reqBean = BannerReqBean()
            reqBean.code = code
            reqBeans.add(reqBean)
        }
        val jsonStr = JSON.toJSONString(reqBeans)
        L.e("BaseBannerPresenter", jsonStr)
        return jsonStr
    }
}
