/*
 * Fetches the line push device list for a home through DeviceListBusiness. It reports the outcome
 * to the SafeHandler via BaseModel's resultSuccess/resultError, tagged with the companion's codes
 * 0x9000 (36864) and 0x9001 (36865).
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.message.base.bean.line.LinePushDeviceBean
import com.tuya.smart.message.base.model.line.ILineDeviceListModel
import java.util.ArrayList

class LineDeviceListModel(context: Context?, handler: SafeHandler):
    BaseModel(context, handler), ILineDeviceListModel {

    var business = DeviceListBusiness();

    /**
     * Asynchronous; the result reaches the handler later through one of the two callbacks below.
     */
    override fun l7(homeId: Long) {
        business.getLinePushDeviceList(homeId, object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onFailure(
                bizCode: BusinessResponse?,
                devBeans: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // The business error code and message are passed through; both are null when
                // bizCode is null.
                resultError(errorCode, bizCode?.errorCode, bizCode?.errorMsg)
            }

            override fun onSuccess(
                bizCode: BusinessResponse?,
                devBeans: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // The list is forwarded as received and may be null.
                resultSuccess(successCode, devBeans)
            }

        })
    }

    override fun onDestroy() {
        // Lets the business object end its own request handling when the model is destroyed.
        business?.onDestroy()
    }

    companion object {
        /**
         * Handler code for a successful list load; errorCode is its failure counterpart.
         */
        val successCode = 0x9000

        val errorCode = 0x9001
    }
}
