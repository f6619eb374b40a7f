/*
 * Runs a device search through an activator created with the manager and enriches each result with
 * product info. Every non-null search result starts its own product-info request through
 * searchBusiness. Each request ends in one call to the caller's response, so one search can answer
 * many times. stopSearch halts the activator and destroys searchBusiness.
 */
package unnamed

import com.tuya.smart.activator.core.activator.bean.ProductInfoBean
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.inter.ITyLightningSearchManager
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.api.ITuyaLightningSearchListener
import com.tuya.smart.home.sdk.bean.LightningSearchBean

class LightningSearchManager : ITyLightningSearchManager {

    private val activator: ITuyaLightningActivator = TuyaPluginFacade.getActivatorInstance2().newLightningActivator()

    private val searchBusiness = BusinessHolder()


    /**
     * A non-empty list is handed to activator.cancel, and an empty list does nothing.
     */
    override fun addSearchDevices(lightningSearchBeanList: List<LightningSearchBean>) {
        if (lightningSearchBeanList.isNotEmpty()) {
            activator.cancel(lightningSearchBeanList)
        }
    }

    override fun searchDevices(devList: List<String>, serverTimeout: Long, clientTimeout: Long, response: IDataResponse<SearchDeviceInfoBean>) {
        activator.startSearch(devList, serverTimeout, clientTimeout, object : ITuyaLightningSearchListener {
            override fun onSearchResponse(bean: LightningSearchBean?) {
                // Null results are dropped, so they never reach response.
                bean?.let {
                    requestDeviceInfo(it, response)
                }
            }
        })
    }

    private fun requestDeviceInfo(bean: LightningSearchBean, response: IDataResponse<SearchDeviceInfoBean>) {
        val infoBean = SearchDeviceInfoBean()
        infoBean.setLightningSearchBean(bean)
        searchBusiness.requestProductInfo(bean.pid, bean.uuid, bean.mac, ProductInfoCallback(response, infoBean))
    }

    override fun stopSearch() {
        activator.stopSearch()
        searchBusiness.onDestroy()
    }

    private class ProductInfoCallback(val response: IDataResponse<SearchDeviceInfoBean>, val bean: SearchDeviceInfoBean) : Business.ResultListener<ProductInfoBean> {

        /**
         * On failure the bean is still reported, carrying only the search data.
         */
        override fun onFailure(businessResponse: BusinessResponse, productInfoBean: ProductInfoBean?, msg: String?) {
            response.onResponse(bean)
        }

        override fun onSuccess(businessResponse: BusinessResponse, productInfoBean: ProductInfoBean?, msg: String?) {
            // On success with a null body, the icon and name stay unset, but the bean is still
            // reported.
            productInfoBean?.let {
                bean.setIcon(it.getIcon())
                bean.setName(it.getName())
            }
            response.onResponse(bean)
        }

    }
}
