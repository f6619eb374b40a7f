/*
 * Fetches a third-party service configuration for the current group and keeps its service type,
 * channel id and dealer id. It publishes either the failure message or the commodity list through
 * LiveData. openPlanDetailPage sends those three stored ids, so it should run after a successful
 * requestServiceInfo. Before that, the ids are empty strings.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tuya.security.armed.bean.ThirdServiceInfo
import com.tuya.security.vas.hybrid.api.VasHybridService
import com.tuya.security.vas.hybrid.api.bean.OpenPlanDetailPageParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class ThirdServiceViewModel(
    private val business: SecurityConfigBusiness = SecurityConfigBusiness()
) : ViewModel() {
    private val vasHybridService by ServiceDelegate<VasHybridService>(
        VasHybridService::class.java.name
    )

    private var serviceType: String = ""
    private var channelId: String = ""
    private var dealerId: String = ""

    private val _errorMessage = SettableLiveData<String>()
    private val _thirdEcommodities =
        SettableLiveData<List<ThirdServiceInfo.ThirdEcommodityBean?>>()

    fun requestServiceInfo() {
        business.fetchServiceConfig(DataSourceHolder.getGroupId(this), object : Business.ResultListener<ThirdServiceInfo> {
            override fun onFailure(response: BusinessResponse?, o: ThirdServiceInfo?, s: String?) {
                // A failure publishes only the message and leaves the ids from an earlier success
                // unchanged; a null response publishes null.
                _errorMessage.value =response?.errorMsg
            }

            override fun onSuccess(response: BusinessResponse?, o: ThirdServiceInfo?, s: String?) {
                val result = o as ThirdServiceInfo?
                serviceType = result?.serviceType ?: ""
                channelId = result?.channelId ?: ""
                dealerId = result?.dealerId ?: ""
                // Only commodities of version 1.0.0 are offered
                _thirdEcommodities.value =
                    result?.thirdEcommodityList?.filter {
                        // The match is exact string equality, so null entries are dropped, and a
                        // null list gives an empty list.
                        it?.version == "1.0.0"
                    } ?: emptyList()
            }
        })
    }

    fun getErrorMessage(): LiveData<String> {
        return _errorMessage
    }

    fun getThirdEcommodities(): LiveData<List<ThirdServiceInfo.ThirdEcommodityBean?>> {
        return _thirdEcommodities
    }

    fun openPlanDetailPage(context: Context, ecommodityCode: String, categoryCode: String) {
        // When the service is null, the whole call is skipped and nothing happens.
        vasHybridService?.openPlanDetailPage(
            context,
            OpenPlanDetailPageParams(serviceType, channelId, dealerId, ecommodityCode, categoryCode)
        )

    }
}
