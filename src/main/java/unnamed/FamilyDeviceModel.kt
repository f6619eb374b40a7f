/*
 * Connects a presenter-facing line model to two asynchronous sources: a DeviceListBusiness request
 * that submits a list of device ids, and the home manager's home-list query. Both report back only
 * through BaseModel's resultSuccess and resultError. Each result is tagged with one of the four
 * integer codes in the companion object, so whatever receives the results can tell the outcomes
 * apart. Only the latest business request is kept, in mBusiness. onDestroy must be called when the
 * model is discarded so that this request is released.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.message.base.model.line.ILineFamilyDeviceModel

class FamilyDeviceModel(
    context: Context,
    val handler: SafeHandler,
) : BaseModel(context, handler), ILineFamilyDeviceModel {

    /**
     * Stays unassigned until the first e4 call, which is why both e4 and onDestroy check
     * isInitialized first. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mBusiness: DeviceListBusiness
    /**
     * A new business object replaces mBusiness on each call; the earlier one is destroyed first,
     * so onDestroy only needs to reach the latest one.
     */
    override fun e4(devIds: List<String>) {
        if (::mBusiness.isInitialized) {
            mBusiness.onDestroy()
        }
        mBusiness = DeviceListBusiness()
        mBusiness.submit(devIds, object : Business.ResultListener<Boolean> {
            override fun onSuccess(
                response: BusinessResponse?,
                result: Boolean?,
                apiName: String?,
            ) {
                // The Boolean result is not passed on, so a success carries no payload.
                resultSuccess(getGroupSuccessCode(), null)
            }

            override fun onFailure(
                response: BusinessResponse?,
                result: Boolean?,
                apiName: String?,
            ) {
                // A null response sends a null code and message instead of failing.
                resultError(getGroupErrorCode(), response?.errorCode, response?.errorMsg)
            }

        })
    }


    override fun O5() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>?) {
                resultSuccess(getHomeListSuccessCode(), homeBeans)
            }

            override fun onError(errorCode: String?, error: String?) {
                resultError(getHomeListErrorCode(), errorCode, error)
            }
        })
    }

    override fun onDestroy() {
        if (::mBusiness.isInitialized) {
            mBusiness.onDestroy()
        }
    }

    //状态码
    companion object {
        /**
         * The codes are consecutive: home list success is 300, home list error 301, group success
         * 302 and group error 303.
         */
        private const val successHomeListCode = 300
        private const val errorHomeListCode = successHomeListCode + 1
        private const val successGroupCode = errorHomeListCode + 1
        private const val errorGroupCode = successGroupCode + 1

        fun getHomeListErrorCode(): Int {
            return errorHomeListCode
        }

        fun getHomeListSuccessCode(): Int {
            return successHomeListCode
        }

        fun getGroupErrorCode(): Int {
            return errorGroupCode
        }

        fun getGroupSuccessCode(): Int {
            return successGroupCode
        }

    }

}
