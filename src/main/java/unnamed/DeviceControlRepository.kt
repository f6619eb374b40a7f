/*
 * Gives a device panel's settings screen one facade over cloud settings calls, gateway status,
 * evaluate support and offline-status work. The init block builds every collaborator, and the
 * offline interactor and offlineRepository share one OfflineStatusRepositoryImpl, so the f() call
 * in onDestroy reaches the repository the interactor uses. Private listener classes turn
 * Business.ResultListener results into ITuyaResultCallback or offline callbacks.
 * queryThirdControlList chains a cloud fetch, toThirdControlBeans and attribute-bit filtering
 * before it answers. Call onDestroy when the screen is done, so each collaborator is released.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean
import com.tuya.smart.panel.usecase.panelmore.bean.RecommendGoodsBean
import com.tuya.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.tuya.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.Locale

class DeviceControlRepository {

    /**
     * The collaborator fields are nullable but all are assigned in init, so the safe calls below
     * only skip work if a caller sets a field to null later.
     */
    var cloudService: DeviceSettingRepository?
    var offLineInteractor: OffLineInteractor?
    var offlineRepository: OfflineStatusRepository? = null
    var gatewayBusiness: GatewayBusiness? = null
    var evaluateBusiness: EvaluateBusiness? = null

    init {
        cloudService = DeviceSettingRepository()
        val statusRepository = OfflineStatusRepositoryImpl()
        offlineRepository = statusRepository
        offLineInteractor = OffLineInteractorImpl(statusRepository)
        gatewayBusiness = GatewayBusiness()
        evaluateBusiness = EvaluateBusiness()
    }

    fun queryOffLineCount(devId: String, callback: ITuyaResultCallback<Int?>?) {
        // IntegerCallbackListener forwards both outcomes, so this query reports errors with the
        // response's error code and message.
        cloudService?.queryOffLineCount(devId, IntegerCallbackListener(callback))
    }

    fun queryEvaluateSupport(
        deviceBean: DeviceBean?,
        callback: ITuyaResultCallback<IsSupportEvaluateBean?>?
    ) {
        // A null device returns at once, and the callback is never invoked.
        if (deviceBean == null) return
        evaluateBusiness?.queryEvaluateSupport(deviceBean.devId, deviceBean.productId, object :
            Business.ResultListener<IsSupportEvaluateBean?> {
            // A failure reaches nobody, so the callback receives no call at all in that case.
            override fun onFailure(businessResponse: BusinessResponse?, bean: IsSupportEvaluateBean?, s: String?) {
                // ignore
            }

            override fun onSuccess(businessResponse: BusinessResponse?, bean: IsSupportEvaluateBean?, s: String?) {
                callback?.onSuccess(bean)
            }
        })
    }

    fun queryGatewayStatus(gwId: String?, callback: ITuyaResultCallback<Boolean?>?) {
        // A null or empty gateway id sends no request, and the callback is never invoked.
        if (!TextUtils.isEmpty(gwId)) {
            gatewayBusiness?.queryGatewayStatus(gwId, BooleanCallbackListener(callback))
        }
    }

    fun checkOffLineSupport(devId: String?, callback: OffLineInteractor.IsSupportOffLineCallback) {
        // The callback goes to the interactor unwrapped, unlike the other offline queries.
        offLineInteractor?.d(devId, callback)
    }

    fun queryOffLineStatus(devId: String, callback: OffLineInteractor.OffLineStatusCallback) {
        // OffLineStatusForwarder relays the status value unchanged to the caller's callback.
        offLineInteractor?.c(devId, OffLineStatusForwarder(callback))
    }

    fun queryGroupOffLineStatus(
        pid: String,
        groupId: String,
        callback: OffLineInteractor.OffLineStatusCallback
    ) {
        offLineInteractor?.e(pid, groupId, GroupOffLineStatusForwarder(callback))
    }

    // 按设备 attribute 位过滤支持的第三方控制，剔除 id=13。
    fun filterSupportedControls(
        devId: String,
        thirdControlBeans: ArrayList<ThirdControlBean>
    ): List<ThirdControlBean> {
        val list = ArrayList<ThirdControlBean>()
        // If the data manager has no device for this id, the result is an empty list.
        val deviceBean = BusinessInjectManager.getInstance().getDataManager().getDeviceBean(devId) ?: return list
        for (i in thirdControlBeans.indices) {
            val thirdControlBean = thirdControlBeans[i]
            // Id 13 is dropped before its attribute bit is checked, so it never appears in the
            // result.
            if (thirdControlBean.id == 13) continue
            // The item is kept when its bit is set in the device attribute: attributeSign 5 gives
            // mask 32, so attribute 40 (binary 101000) keeps it and attribute 31 drops it.
            // Kotlin's Long shl uses only the low six bits of the shift count.
            if (deviceBean.attribute and (1L shl thirdControlBean.attributeSign) != 0L) {
                list.add(thirdControlBean)
            }
        }
        return list
    }

    // 按设备 attribute 位过滤支持的第三方控制。
    fun getSupportedControls(
        devId: String,
        thirdControlBeans: ArrayList<ThirdControlBean>
    ): List<ThirdControlBean>? {
        // Delegates to filterSupportedControls, so the nullable return type never carries null
        // here.
        return filterSupportedControls(devId, thirdControlBeans)
    }

    fun onDestroy() {
        gatewayBusiness?.onDestroy()
        cloudService?.onDestroy()
        evaluateBusiness?.onDestroy()
        // f() runs on the repository object the offline interactor was built with in init.
        offlineRepository?.f()
    }

    fun queryRecommendGoods(
        site: String,
        pid: String,
        callback: ITuyaResultCallback<RecommendGoodsBean?>?
    ) {
        // Only success reaches the callback; a failure is just logged by
        // RecommendGoodsCallbackListener.
        cloudService?.queryRecommendGoods(site, pid, RecommendGoodsCallbackListener(callback))
    }

    fun updateGroupOffLineStatus(
        pid: String,
        groupId: String,
        status: Boolean,
        callback: OffLineInteractor.OffLineStatusCallback
    ) {
        offLineInteractor?.b(pid, groupId, status, OffLineStatusSetForwarder(callback))
    }

    private class RecommendGoodsCallbackListener(
        private val callback: ITuyaResultCallback<RecommendGoodsBean?>?
    ) : Business.ResultListener<RecommendGoodsBean> {

        override fun onFailure(businessResponse: BusinessResponse?, bean: RecommendGoodsBean?, s: String?) {
            // The failure message is logged and the callback is not told.
            L.i("querySupportRecommendGoods...", s)
        }

        override fun onSuccess(businessResponse: BusinessResponse?, bean: RecommendGoodsBean?, s: String?) {
            callback?.onSuccess(bean)
        }
    }

    // 将接口返回的菜单项转换为 ThirdControlBean；
    // 需要处理的链接追加 clientId / appId / homeId / lang 参数，出错时返回空列表。
    fun toThirdControlBeans(
        thirdControlInnerBeans: ArrayList<ThirdControlInnerBean?>?
    ): ArrayList<ThirdControlBean> {
        val thirdControlBeans = ArrayList<ThirdControlBean>()
        // A null input list yields an empty list, and null elements are skipped one by one.
        if (thirdControlInnerBeans == null) return thirdControlBeans
        try {
            for (thirdControlInnerBean in thirdControlInnerBeans) {
                if (thirdControlInnerBean == null) continue
                val thirdControlBean = ThirdControlBean()
                thirdControlBean.setAttributeKey(thirdControlInnerBean.attributeKey)
                thirdControlBean.setAttributeSign(thirdControlInnerBean.attributeSign)
                thirdControlBean.setIcon(thirdControlInnerBean.iconV2)
                thirdControlBean.setId(thirdControlInnerBean.id)
                thirdControlBean.setRemark(thirdControlInnerBean.remark)
                // Flagged items get clientId, appId, homeId and lang appended after any query
                // parameters the link already has; other items keep their url as given.
                if (thirdControlInnerBean.isIsNeedDeal) {
                    val uriBuilder = Uri.parse(thirdControlInnerBean.url).buildUpon()
                    // If no family service is registered, homeId falls back to 0 and is still
                    // appended.
                    var home: AbsFamilyService? =
                        ServiceManager.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService?
                    val homeId = home?.w1() ?: 0L
                    uriBuilder.appendQueryParameter("clientId", EnvironmentHelper.clientId)
                        .appendQueryParameter(
                            "appId",
                            ServiceLocator.getApplication().resources.getInteger(R.integer.appId).toString()
                        )
                        .appendQueryParameter("homeId", homeId.toString())
                        .appendQueryParameter("lang", Locale.getDefault().language)
                    thirdControlBean.setUrl(uriBuilder.build().toString())
                } else {
                    thirdControlBean.setUrl(thirdControlInnerBean.url)
                }
                // The group is copied in both branches, after the url is settled.
                thirdControlBean.setGroup(thirdControlInnerBean.group)
                thirdControlBeans.add(thirdControlBean)
            }
        } catch (ex: Exception) {
            // Any exception while converting any item drops every bean built so far, so callers
            // get all or nothing.
            return ArrayList()
        }
        return thirdControlBeans
    }

    // 拉取第三方控制菜单，转换并按支持位过滤后回传。
    fun queryThirdControlList(devId: String, callback: ITuyaResultCallback<List<ThirdControlBean>?>?) {
        cloudService?.queryThirdControlList(object :
            Business.ResultListener<ArrayList<ThirdControlInnerBean?>?> {
            override fun onFailure(businessResponse: BusinessResponse?, thirdControlInnerBeans: ArrayList<ThirdControlInnerBean?>?, s: String?) {
                // On failure the message is only logged, and the callback receives nothing.
                L.i("queryThirdControlList...", s)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, thirdControlInnerBeans: ArrayList<ThirdControlInnerBean?>?, s: String?) {
                // Conversion and filtering both run inside the success callback, and the filtered
                // list is what the caller receives.
                val list = toThirdControlBeans(thirdControlInnerBeans)
                callback?.onSuccess(getSupportedControls(devId, list))
            }
        })
    }

    fun uploadOffLineStatus(devId: String, isWarn: Boolean, uploadOffLineStatusListener: UploadOffLineStatusListener?) {
        // UploadStatusForwarder maps the interactor's a to the listener's b and the interactor's b
        // to the listener's a.
        offLineInteractor?.a(devId, isWarn, UploadStatusForwarder(uploadOffLineStatusListener))
    }

    // ------ 内部回调转译 ------

    private class IntegerCallbackListener(
        private val callback: ITuyaResultCallback<Int?>?
    ) : Business.ResultListener<Int?> {
        override fun onFailure(businessResponse: BusinessResponse, integer: Int?, s: String?) {
            // Both errorCode and errorMsg come from the response object, which is typed non-null
            // here, unlike in the other listeners.
            callback?.onError(businessResponse.errorCode, businessResponse.errorMsg)
        }

        override fun onSuccess(businessResponse: BusinessResponse, integer: Int?, s: String?) {
            callback?.onSuccess(integer)
        }
    }

    private class BooleanCallbackListener(
        private val callback: ITuyaResultCallback<Boolean?>?
    ) : Business.ResultListener<Boolean?> {

        /**
         * Failure is swallowed, so gateway status callers only ever hear of success.
         */
        override fun onFailure(businessResponse: BusinessResponse?, bool: Boolean?, s: String?) {
        }

        override fun onSuccess(businessResponse: BusinessResponse?, bool: Boolean?, s: String?) {
            callback?.onSuccess(bool)
        }
    }

    /**
     * OffLineStatusForwarder, GroupOffLineStatusForwarder and OffLineStatusSetForwarder all pass
     * the status value through unchanged.
     */
    private class OffLineStatusForwarder(
        private val callback: OffLineInteractor.OffLineStatusCallback
    ) : OffLineInteractor.OffLineStatusCallback {
        override fun a(status: Boolean) {
            callback.a(status)
        }

    }

    private class GroupOffLineStatusForwarder(private val callback: OffLineInteractor.OffLineStatusCallback) :
        OffLineInteractor.OffLineStatusCallback {

        override fun a(status: Boolean) {
            callback.a(status)
        }
    }

    private class OffLineStatusSetForwarder(
        private val callback: OffLineInteractor.OffLineStatusCallback
    ) : OffLineInteractor.OffLineStatusCallback {

        override fun a(status: Boolean) {
            callback.a(status)
        }
    }

    /**
     * A null listener makes both methods no-ops.
     */
    private class UploadStatusForwarder(
        private val listener: UploadOffLineStatusListener?
    ) : OffLineInteractor.UpdateOfflineStatusListener {

        override fun a(updateOffLineBean: UpdateOffLineBean) {
            listener?.b(updateOffLineBean)
        }

        override fun b(status: Boolean) {
            listener?.a(status)
        }
    }
}
