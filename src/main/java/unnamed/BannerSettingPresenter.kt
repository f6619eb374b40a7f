/*
 * Loads the home banner settings from the remote banner service and pushes the resulting items to
 * the view. When the fetch fails or returns null, it falls back to a copy cached in preferences
 * under "home_ui_banner_setting". Fetched lists are turned into display items with an icon chosen
 * by code, then cached and shown. Saved lists are sent to the service and cached only when it
 * reports true. persistBanners writes the same entry that loadLocalBanners reads, so a fallback
 * shows the last list that was fetched or saved successfully.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.ui.R
import com.tuya.smart.homepage.view.classic.bean.BannerBean
import com.tuya.smart.homepage.view.classic.bean.BannerItemBean
import com.tuya.smart.homepage.view.classic.widget.IBannerSettingView

class BannerSettingPresenter(view: IBannerSettingView) : BaseBannerPresenter() {

    private val bannerRepository: BannerBusiness = BannerBusiness()
    val bannerView: IBannerSettingView = view

    fun fetchBanners() {
        bannerRepository.fetchBanners(buildBannerJson(), object : Business.ResultListener<ArrayList<BannerBean>> {
            override fun onFailure(response: BusinessResponse?, result: ArrayList<BannerBean>?, apiName: String?) {
                loadLocalBanners()
            }

            override fun onSuccess(
                response: BusinessResponse?,
                result: ArrayList<BannerBean>?,
                apiName: String?) {
                // A null result is handled like a failure, so the view still gets the cached list.
                result ?: return loadLocalBanners()
                val bannerItems = result.toBannerItems()
                // Caching before showing means the next load through loadLocalBanners returns this
                // same list.
                persistBanners(bannerItems)
                bannerView.showBanners(bannerItems)
            }
        })
    }

    fun loadLocalBanners() {
        val json = PreferencesUtil.getString("home_ui_banner_setting")

        // A blank stored value shows an empty list instead of being parsed.
        val list = if (json.isBlank()) {
            emptyList<BannerItemBean>()
        } else {
            // Cached entries pass through toBannerItems again, so icons are assigned afresh from
            // each code after reading back.
            JSON.parseArray(json, BannerItemBean::class.java).toBannerItems()
        }
        bannerView.showBanners(list)
    }

    private fun List<BannerBean>.toBannerItems() =
        map { bannerBean ->
            BannerItemBean().apply {
                code = bannerBean.code
                value = bannerBean.value
                status = bannerBean.status
                // Only the codes "energy", "weather" and "security" set an icon; any other code
                // leaves icon as BannerItemBean initialises it.
                when (code) {
                    "energy" -> icon = R.drawable.banner_setting_icon_energy
                    "weather" -> icon = R.drawable.banner_setting_icon_weather
                    "security" -> icon = R.drawable.banner_setting_icon_security
                }
            }
        }

    fun saveBanners(list: List<BannerBean>) {
        // Serialising and parsing back rebuilds each element as a BannerBean, so what is sent and
        // later cached holds only what fastjson maps onto that class.
        val bannerBeans = JSON.parseArray(JSON.toJSONString(list), BannerBean::class.java)
        bannerRepository.setBanners(JSON.toJSONString(bannerBeans), object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                bannerView.hideBanners()
            }

            override fun onSuccess(response: BusinessResponse?, result: Boolean, apiName: String?) {
                // A false result leaves both the cache and the view untouched.
                if (result) {
                    persistBanners(bannerBeans)
                    bannerView.clearBanners()
                }
            }
        })
    }

    private fun persistBanners(list: List<BannerBean>) {

        // This is the same round trip as in saveBanners, so callers may pass display items and the
        // stored JSON is still written from BannerBean objects.
        val bannerBeans = JSON.parseArray(JSON.toJSONString(list), BannerBean::class.java)
        val json = JSON.toJSONString(bannerBeans)
        PreferencesUtil.set("home_ui_banner_setting",json)
    }
}
