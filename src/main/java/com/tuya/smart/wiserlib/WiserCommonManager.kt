/*
 * Holds process-wide state for the energy-management panel and wraps WiserCommonBusiness requests
 * in small listener classes that turn JSON results into boolean or device-id callbacks. The
 * business getter creates the business instance lazily. resetBusiness replaces it and
 * releaseBusiness destroys it, so each fetch method uses whichever instance is current when it is
 * called. Opening the panel needs productBean: when it is null, loadProductAndOpen queries the
 * panel info, stores the product and calls openPanel again. The sub-device listeners also fill
 * bridgeGatewayIdMap, which getBridgeGatewayId reads afterwards.
 */
package com.tuya.smart.wiserlib

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.Business.ResultListener
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean
import unnamed.AppUtils
import unnamed.LoadingDialogUtils
import unnamed.ServiceLocator
import unnamed.ToastUtil2

/**
 * Because this is an object, every field below is one shared instance for the whole process.
 */
object WiserCommonManager {
    /**
     * Product used to open the panel. It is set by setEntranceProductBean or by PanelInfoListener
     * after a successful load, and a null value makes openPanel and openPanelWithBundle load it
     * first.
     */
    var productBean: ProductBean? = null
    /**
     * Device ids that powerTagDeviceIds filters; a null value makes that getter return null rather
     * than an empty list.
     */
    var deviceList: List<String>? = null

    // instant real-time power
    var instantPowerMap: Map<String, WiserEquipmentStatus>? = null
    /**
     * Recomputed on every read as a new list that keeps, in deviceList order, only the ids
     * WiserPidUtil.isPowerTag accepts; e.g. deviceList [a, b, c] with only b a power tag gives
     * [b].
     */
    val powerTagDeviceIds: List<String>?
        get() {
            val validDevList = deviceList ?: return null
            val powerTagIds: MutableList<String> = java.util.ArrayList<String>()
            for (devId in validDevList) {
                if (WiserPidUtil.isPowerTag(devId)) {
                    powerTagIds.add(devId)
                }
            }
            return powerTagIds
        }

    val extraParams = HashMap<String, Any>()
    /**
     * Maps a sub-device id to its bridge gateway id and is filled by the selected and unselected
     * sub-device listeners. An entry holds null when the result has no string bridgeGatewayId, and
     * later results overwrite earlier ones for the same id.
     */
    private val bridgeGatewayIdMap: MutableMap<String, String?> = mutableMapOf<String, String?>()
    /**
     * Backing field for business; it is null until first use and again after releaseBusiness.
     */
    private var commonBusiness: WiserCommonBusiness? = null

    /**
     * Returns null both for ids never seen in a sub-device result and for ids stored with a null
     * gateway. A value exists only after fetchSelectedSubDevices or fetchUnselectedSubDevices has
     * returned that id.
     */
    fun getBridgeGatewayId(ihcSubDevId: String): String? {
        return bridgeGatewayIdMap[ihcSubDevId]
    }

    /**
     * Writes a user storage value with both callbacks empty, so the caller learns nothing about
     * success or failure.
     */
    fun saveConfig(key: String, value: String) {
        WiserCommonManager.business.saveUserStorageValue(
            key,
            value,
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                }
            })
    }

    /**
     * Reports through callback whether the returned condition equals 1; ConditionCallbackListener
     * does the mapping.
     */
    fun fetchCondition(homeId: Long, callback: Callback?) {
        business.getEliqConditions(homeId, ConditionCallbackListener(callback))
    }

    private class ConditionCallbackListener(private val callback: Callback?) :
        Business.ResultListener<JSONObject?> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: JSONObject?,
            apiName: String?,
        ) {
            if (callback != null) {
                callback.onFailure2()
            }
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: JSONObject?,
            apiName: String?,
        ) {
            // A missing result or key falls back to -1, which counts as false; e.g. {condition:1}
            // gives true, while {condition:0} or no body gives false.
            val condition = (bizResult?.get("condition") ?: -1) as Int
            if (callback != null) {
                callback.onSuccess(condition == 1)
            }
        }
    }


    /**
     * Builds a new list that drops every bean whose condition is 2 and keeps the rest in order.
     * The input list is not modified, and an empty input gives an empty list.
     */
    fun filterValidStatuses(list: java.util.ArrayList<EliqEnergyStatusBean>): List<EliqEnergyStatusBean> {
        val tmp: MutableList<EliqEnergyStatusBean> = java.util.ArrayList<EliqEnergyStatusBean>()
        for (bean in list) {
            if (bean.condition != 2) {
                tmp.add(bean)
            }
        }
        return tmp
    }

    /**
     * Creates the business on first read, then keeps returning the same instance until
     * resetBusiness or releaseBusiness changes the field.
     */
    val business: WiserCommonBusiness
        get() {
            if (commonBusiness == null) {
                commonBusiness = WiserCommonBusiness()
            }
            return commonBusiness!!
        }

    /**
     * With productBean null, this defers to loadProductAndOpen, which looks up the home itself;
     * the homeId argument is not passed on. Otherwise it resolves the home, keeps the home devices
     * whose product id is a power-tag product id, and hands their ids to the universal panel in
     * the bundle.
     */
    fun openPanel(context: Activity, pageIndex: String, homeId: Long = -1) {
        if (productBean == null) {
            loadProductAndOpen(context, pageIndex)
        } else {
            val i18nTime: Long = productBean!!.i18nTime
            val service =
                ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
            val absPanelCallerService =
                ServiceLocator.getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
            var gid = -1L
            // -1 means use the family service's w1(), or -1 again when that service is missing.
            if (homeId == -1L) {
                gid = service?.w1() ?: -1L
            } else {
                gid = homeId
            }
            val deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(gid)
            val powerTagPids: List<String?> = WiserPidUtil.getPowerTagProductIds()
            val powerDeviceBeanList = java.util.ArrayList<DeviceBean>()
            for (deviceBean in deviceBeanList) {
                if (powerTagPids.contains(deviceBean.productId)) {
                    powerDeviceBeanList.add(deviceBean)
                }
            }
            val bundle = Bundle()
            // Keys start at 1 and follow the filtered device order, so three power tags give
            // devId-1, devId-2 and devId-3.
            var index = 1
            for (deviceBean in powerDeviceBeanList) {
                bundle.putString("devId-$index", deviceBean.devId)
                index++
            }
            bundle.putString("pageIndex", pageIndex)
            bundle.putLong("homeId", gid)
            bundle.putString("appVersion", AppUtils.getAppVersion(ServiceLocator.getContext()))
            // Without a panel caller service the panel is not opened, and no error reaches the
            // caller.
            if (absPanelCallerService != null) {
                absPanelCallerService.goUniversalPanel(
                    context,
                    productBean?.getUiInfo(),
                    "wdu8skfpbsgzptyt",
                    i18nTime,
                    bundle,
                    null
                )
            }
        }
    }

    /**
     * Replaces the current instance without calling onDestroy on it, unlike releaseBusiness.
     */
    fun resetBusiness() {
        commonBusiness = WiserCommonBusiness()
    }

    /**
     * Calls onDestroy and clears the field; the next read of business creates a fresh instance.
     */
    fun releaseBusiness() {
        if (commonBusiness != null) {
            commonBusiness!!.onDestroy()
            commonBusiness = null
        }
    }

    /**
     * Passing null makes the next openPanel call load the product first.
     */
    fun setEntranceProductBean(energyManagementEntranceProductBean: ProductBean?) {
        productBean = energyManagementEntranceProductBean
    }

    /**
     * 产品数据为空时，先去获取产品数据，然后再打开面板
     */
    private fun loadProductAndOpen(context: Activity, pageIndex: String) {
        // PanelInfoListener hides the dialog in both onProductInfoLoaded and onError, so each
        // request pairs one show with one hide.
        LoadingDialogUtils.showLoading(context)
        val service =
            (ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)
        // -1 stands for no home when the family service is missing.
        val homeId = if (service == null) -1L else service.w1()

        // On success the listener stores the product and calls openPanel again, which then takes
        // the non-null branch.
        business.queryEnergyManagementPanelInfo(
            homeId,
            true,
            PanelInfoListener(context, pageIndex)
        )
    }

    /**
     * The selected and unselected fetches make the same request and differ only in which listener
     * filters the result by its selected flag.
     */
    fun fetchSelectedSubDevices(type: String, homeId: String, listener: OnIhcSubDeviceListener) {
        business.getBridgeSubDevicesByHome(type, homeId, SelectedSubDevicesListener(listener))
    }

    fun fetchUnselectedSubDevices(type: String, homeId: String, listener: OnIhcSubDeviceListener) {
        business.getBridgeSubDevicesByHome(type, homeId, UnselectedSubDevicesListener(listener))
    }

    /**
     * Forwards to deleteBridgeSubDevices, and the listener receives that call's result.
     */
    fun updateSubDevices(homeId: String, subDeviceIds: String, listener: ResultListener<Boolean>) {
        business.deleteBridgeSubDevices(homeId, subDeviceIds, listener)
    }

    /**
     * Requests ids through getHiddenDeviceIds and passes them to listener unchanged.
     */
    fun fetchIhcSubDevices(homeId: String, listener: OnIhcSubDeviceListener) {
        business.getHiddenDeviceIds(homeId, IhcSubDeviceListListener(listener))
    }

    fun queryDeviceResource(
        type: String,
        resId: String,
        listener: ResultListener<Boolean>,
    ) {
        // Forwards the same arguments to deleteBridgeResource.
        business.deleteBridgeResource(type, resId, listener)
    }

    /**
     * Reads a stored user value as JSON; JObjectResultListener forwards either the object or the
     * response's error message.
     */
    fun fetchJObject(key: String, jObjectCallback: JObjectCallback?) {
        business.getUserStorageValue(key, JObjectResultListener(jObjectCallback))
    }

    interface JObjectCallback {
        fun onSuccess2(jObject: JSONObject?)
        fun onFailure(errorMsg: String?)
    }


    interface Callback {
        fun onSuccess(s: Boolean)
        fun onFailure2()
    }

    /**
     * Makes the same request as fetchCondition, but the listener reads the showType key instead of
     * condition.
     */
    fun fetchShowType(homeId: Long, callback: Callback?) {
        business.getEliqConditions(homeId, ShowTypeCallbackListener(callback))
    }

    private class ShowTypeCallbackListener(private val callback: Callback?) :
        ResultListener<JSONObject?> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: JSONObject?,
            apiName: String?,
        ) {
            if (callback != null) {
                callback.onFailure2()
            }
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: JSONObject?,
            apiName: String?,
        ) {
            // As with condition, a missing value gives -1, so only showType 1 reports true.
            val showType = (bizResult?.get("showType") ?: -1) as Int
            if (callback != null) {
                callback.onSuccess(showType == 1)
            }
        }
    }

    /**
     * Returns false for a null id, an absent map, an id with no entry, or a null or empty icon. It
     * returns true only when the entry's icon has text.
     */
    fun hasIcon(devId: String?): Boolean {
        if (devId == null) {
            return false
        }
        val moreInfo = instantPowerMap?.get(devId) ?: return false

        return !TextUtils.isEmpty(moreInfo.icon)
    }


    /**
     * Holds the activity and page index from the first open request, so the retry opens the same
     * page.
     */
    private class PanelInfoListener(private val activity: Activity, private val pageIndex: String) :
        WiserCommonBusiness.EnergyManagementPanelInfoResultListener {
        override fun onProductInfoLoaded(productBean: ProductBean) {
            LoadingDialogUtils.hideLoading()
            // Stores the product before reopening so that openPanel skips loading; without this
            // the retry would go back into loadProductAndOpen.
            WiserCommonManager.productBean = productBean
            // Called without homeId, so the default -1 sends the home lookup back to the family
            // service.
            openPanel(activity, pageIndex)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            LoadingDialogUtils.hideLoading()
            // Only the message is shown; errorCode is not used.
            ToastUtil2.showToast(activity, errorMessage)
        }
    }

    /**
     * Follows the same flow as openPanel, but merges the caller's bundle into the panel bundle
     * last.
     */
    fun openPanelWithBundle(
        context: Activity,
        pageIndex: String,
        homeId: Long,
        bundle: Bundle?,
    ) {
        if (productBean == null) {
            // As in openPanel, the caller's bundle and homeId are not carried into the
            // load-and-retry path, which reopens through openPanel.
            loadProductAndOpen(context, pageIndex)
        } else {
            val i18nTime: Long = productBean!!.getI18nTime()
            val service =
                ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
            val absPanelCallerService =
                ServiceLocator.getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
            var gid = -1L
            gid = if (homeId == -1L) {
                service?.w1() ?: -1
            } else {
                homeId
            }
            val deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(gid)
            val powerTagPids: List<String?> = WiserPidUtil.getPowerTagProductIds()
            val powerDeviceBeanList = java.util.ArrayList<DeviceBean>()
            for (deviceBean in deviceBeanList) {
                if (powerTagPids.contains(deviceBean.productId)) {
                    powerDeviceBeanList.add(deviceBean)
                }
            }
            val panelBundle = Bundle()
            var index = 1
            for (deviceBean in powerDeviceBeanList) {
                panelBundle.putString("devId-$index", deviceBean.devId)
                index++
            }
            panelBundle.putString("pageIndex", pageIndex)
            panelBundle.putLong("homeId", gid)
            panelBundle.putString("appVersion", AppUtils.getAppVersion(ServiceLocator.getContext()))
            // putAll runs after the standard keys, so a caller entry with the same name, such as
            // pageIndex, replaces the computed value.
            bundle?.let { panelBundle.putAll(it) }
            if (absPanelCallerService != null) {
                absPanelCallerService.goUniversalPanel(
                    context,
                    productBean?.getUiInfo(),
                    "wdu8skfpbsgzptyt",
                    i18nTime,
                    panelBundle,
                    null
                )
            }
        }
    }

    interface OnIhcSubDeviceListener {
        fun onSuccess(deviceList: List<String?>?)
        fun onFailure(errorMsg: String?)
    }

    /**
     * On success it forwards the object, even when null. On failure it passes only the error
     * message, or null if there is no response.
     */
    private class JObjectResultListener(private val callback: JObjectCallback?) :
        ResultListener<JSONObject> {
        override fun onSuccess(bizResponse: BusinessResponse?, b: JSONObject?, s: String?) {
            if (callback != null) {
                callback.onSuccess2(b)
            }
        }

        override fun onFailure(bizResponse: BusinessResponse?, b: JSONObject?, s: String?) {
            if (callback != null) {
                callback.onFailure(bizResponse?.errorMsg)
            }
        }
    }

    private class SelectedSubDevicesListener(private val listener: OnIhcSubDeviceListener) :
        ResultListener<JSONArray> {

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONArray?, apiName: String?) {
            // Records the gateway of every device, selected or not, before filtering, so
            // getBridgeGatewayId can answer for any id in the result.
            bizResult?.let {
                for (i in 0 until it.size) {
                    val device = it.getJSONObject(i)
                    (device.get("devId") as? String)?.let { devId ->
                        WiserCommonManager.bridgeGatewayIdMap[devId] = device.get("bridgeGatewayId") as? String
                    }
                }
            }
            // Keeps only entries flagged selected and maps each one to its devId. A non-string
            // devId becomes null in the list, and a null result is passed on as null.
            val devIds = bizResult
                ?.filter { (it as JSONObject).getBoolean("selected") }
                ?.map { (it as JSONObject).get("devId") as? String }
            listener.onSuccess(devIds)
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONArray?, apiName: String?) {
            listener.onFailure(bizResponse?.errorMsg)
        }
    }

    private class UnselectedSubDevicesListener(private val listener: OnIhcSubDeviceListener) :
        ResultListener<JSONArray> {

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONArray?, apiName: String?) {
            bizResult?.let {
                for (i in 0 until it.size) {
                    val device = it.getJSONObject(i)
                    (device.get("devId") as? String)?.let { devId ->
                        WiserCommonManager.bridgeGatewayIdMap[devId] = device.get("bridgeGatewayId") as? String
                    }
                }
            }
            // Mirrors the selected filter and keeps only entries whose selected flag is false.
            val devIds = bizResult
                ?.filter { !(it as JSONObject).getBoolean("selected") }
                ?.map { (it as JSONObject).get("devId") as? String }
            listener.onSuccess(devIds)
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONArray?, apiName: String?) {
            listener.onFailure(bizResponse?.errorMsg)
        }
    }

    private class IhcSubDeviceListListener(private val listener: OnIhcSubDeviceListener) :
        ResultListener<ArrayList<String>> {
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<String>?,
            apiName: String?,
        ) {
            // The id list is passed through unchanged, including null.
            listener.onSuccess(bizResult)
        }

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<String>?,
            apiName: String?,
        ) {
            listener.onFailure(bizResponse?.errorMsg)
        }
    }

}
