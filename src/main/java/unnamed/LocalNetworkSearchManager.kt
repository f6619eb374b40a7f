package unnamed

import com.tuya.smart.activator.core.activator.bean.ProductInfoBean
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.inter.ITyLocalNetworkSearchManager
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.api.IGwSearchListener

/** Searches the LAN for gateways and hands on each with its product's icon and name. */
class LocalNetworkSearchManager : ITyLocalNetworkSearchManager {

    private val searcher = TuyaPluginFacade.getActivatorInstance2().newTuyaGwActivator().newSearcher()

    private val searchBusiness = BusinessHolder()

    override fun searchDevices(response: IDataResponse<SearchDeviceInfoBean>) {
        searcher.registerGwSearchListener(object : IGwSearchListener {
            override fun onDevFind(hgwBean: HgwBean) {
                val infoBean = SearchDeviceInfoBean()
                infoBean.hgwBean = hgwBean
                searchBusiness.requestProductInfo(hgwBean.productKey, hgwBean.gwId, null,
                    object : Business.ResultListener<ProductInfoBean> {
                        override fun onFailure(bizResponse: BusinessResponse?, bizResult: ProductInfoBean?, apiName: String?) {
                            response.onResponse(infoBean)
                        }

                        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ProductInfoBean?, apiName: String?) {
                            bizResult?.let {
                                infoBean.icon = it.icon
                                infoBean.name = it.name
                            }
                            response.onResponse(infoBean)
                        }
                    })
            }
        })
    }

    override fun stopSearch() {
        searcher.unRegisterGwSearchListener()
        searchBusiness.onDestroy()
    }
}
