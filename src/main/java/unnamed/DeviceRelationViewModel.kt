/*
 * Loads the device relations for the current family and publishes each state through
 * relationLiveData. loadDeviceRelations posts loading first, then passes the family service's w1
 * value as a string to the request. The listener then posts either the error code and message or
 * the returned list.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.welvibex.smart.bean.DeviceRelationBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import java.util.ArrayList

class DeviceRelationViewModel : ViewModel() {

    private val relationRequest: PrivacyExportBusiness = PrivacyExportBusiness()
    val relationLiveData = MutableLiveData<Resource2<List<DeviceRelationBean>>>()
    /**
     * findByClass may give null; then familyService?.w1().toString() sends the literal text "null"
     * as the family argument, and the same happens when w1 returns null.
     */
    private val familyService: AbsFamilyService? = findByClass(AbsFamilyService::class)
    fun loadDeviceRelations() {
        postLoading(relationLiveData)
        relationRequest.queryDeviceRelations(
            familyService?.w1().toString(),
            object : Business.ResultListener<ArrayList<DeviceRelationBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceRelationBean>?,
                    apiName: String?
                ) {
                    // Both values may be null when no response object arrives, and they are passed
                    // on as they are.
                    postError(relationLiveData, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceRelationBean>?,
                    apiName: String?
                ) {
                    // A null body is posted as an empty list, so a success state from this path
                    // never carries null.
                    postSuccess(relationLiveData, bizResult ?: emptyList())
                }
            }
        )
    }
}
