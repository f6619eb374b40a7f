/*
 * Drives device pairing and discovery for a screen model and reports each outcome through
 * resultSuccess or resultError with a numeric result code. Each activation method builds an
 * ActivatorBuilder, takes a manager from ActivatorService and keeps it in a field so that the
 * matching stop method can end it. Scan methods keep their search managers, or the BLE scanner
 * callback, in the same way. Modes that need a token get one through runWhenTokenReady. When a
 * token already exists, startBleWifiActive also polls the server on mHandler and sends both paths
 * through ActiveListenerProxy, which forwards only the first success or limit.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.inter.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.inter.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.ble.api.ScanType
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import unnamed.DeviceManagerHolder.HomeManagerHolder
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The optional scanConfigBean is kept in scanConfig. startBleWifiActive takes its own config
 * argument instead.
 */
class DeviceActivator3(
    ctx: Context,
    handler: SafeHandler,
    scanConfigBean: DeviceScanConfigBean? = null
) : BaseModel(ctx, handler) {

    /**
     * Each manager field holds the last manager handed out for its mode, so that the matching stop
     * method ends only that one. Calling a start method twice replaces the reference without
     * stopping the earlier manager.
     */
    private var activeManager: ITyActiveManager? = null
    private var freePassManager: ITyActiveManager? = null
    private var subActiveManager: ITyActiveManager? = null
    private var gwRouterManager: ITyActiveManager? = null
    private var ezActiveManager: ITyActiveManager? = null
    private var lightningManager: ITyLightningSearchManager? = null
    private var localNetworkManager: ITyLocalNetworkSearchManager? = null

    /**
     * Result-polling state shared by pollActivation, postRetry, stopActivation and the proxy.
     * retrying gates reposting, and pendingRetryTask and pendingRetryRunnable let the poll be
     * cancelled.
     */
    private var retrying = false
    private var pendingRetryTask: (() -> Unit)? = null
    private var pendingRetryRunnable: Runnable? = null
    /**
     * Set by startLightningScan and checked by stopLightningScan, so stopSearch runs at most once
     * per scan.
     */
    private var lightningStopped = false
    /**
     * Start of the current poll window, compared against timeoutMillis on every poll reply.
     */
    private var startTime: Long = 0

    private val scanConfig: DeviceScanConfigBean? = scanConfigBean

    /**
     * Overall poll window of 120 s. startBleWifiActive passes it to the builder as 120 after
     * dividing by 1000, and startBleScan passes it in milliseconds.
     */
    private val timeoutMillis = 120_000L
    private val retryDelayMillis = 2000L

    companion object {
        /**
         * Held in the companion, so one token is shared by every instance. storeToken keeps only
         * the first value, and only clearToken resets it.
         */
        private var token: String? = null
    }

    fun addDevices(tokens: List<String>, devIds: List<String>) {
        ActivatorService.notifyDevices(tokens, devIds)
    }

    fun clearToken() {
        token = null
    }

    /**
     * Bluetooth-only activation with a fixed 120 s timeout. It needs no token and does no polling.
     */
    fun startBleActive(uuid: String, listener: ITyDeviceActiveListener) {
        val builder = ActivatorBuilder()
            .setUuid(uuid)
            .setTimeOut(120L)
            .setActiveMode(TyDeviceActiveModeEnum.BLE_CAT1)
        activeManager = ActivatorService.getActiveManager()
        builder.setListener(listener)
        activeManager?.startActive(builder)
    }

    fun startBleWifiActive(
        uuid: String,
        ssid: String?,
        pass: String?,
        scanConfigBean: DeviceScanConfigBean?,
        listener: ITyDeviceActiveListener
    ) {
        val supportPlugPlay = scanConfigBean?.isSupportPlugPlay == true
        // An empty or null ssid with plug-and-play support selects MULT_BLE. For example, ssid ""
        // with isSupportPlugPlay true gives MULT_BLE, while any non-empty ssid gives BLE_WIFI. A
        // null scanConfigBean counts as no support.
        val activeMode = if (TextUtils.isEmpty(ssid) && supportPlugPlay) {
            TyDeviceActiveModeEnum.MULT_BLE
        } else {
            TyDeviceActiveModeEnum.BLE_WIFI
        }

        val builder = ActivatorBuilder()
            .setUuid(uuid)
            .setSsid(ssid)
            .setPassword(pass)
            .setScanDeviceBean(toScanDeviceBean(scanConfigBean))
            .setTimeOut(timeoutMillis / 1000)
            .setActiveMode(activeMode)

        activeManager = ActivatorService.getActiveManager()

        // With no token, the caller's listener gets the SDK callbacks directly. With a token,
        // polling runs alongside the SDK path, and both feed one proxy so the caller hears a
        // single success or limit.
        if (token.isNullOrEmpty()) {
            builder.setListener(listener)
            activeManager?.startActive(builder)
        } else {
            val proxy = ActiveListenerProxy(listener)
            pollActivation(uuid, token!!, proxy)
            builder.setListener(proxy)
            activeManager?.startActive(builder)
        }
    }

    /**
     * The lambda runs only once a token exists. activateEzNoBind also does nothing if the token is
     * still null.
     */
    fun activateEzWhenReady(ssid: String, password: String?) {
        runWhenTokenReady {
            activateEzNoBind(ssid, password)
        }
    }

    fun startFreePassWhenReady() {
        // The device list is read now, before any token request, so the free-pass attempt uses
        // this snapshot.
        val devices = HomeManagerHolder.getInstance().freePassDevices
        runWhenTokenReady {
            activateFreePass(devices)
        }
    }

    /**
     * Sub-device activation under gatewayId. It needs no token, and it reports through result
     * codes 33, 9 and 32 with device type 8.
     */
    fun activateSubDevice(gatewayId: String) {
        subActiveManager = ActivatorService.getActiveManager()
        val builder = ActivatorBuilder()
            .setActiveMode(TyDeviceActiveModeEnum.SUB)
            .setTimeOut(120L)
            .setGwId(gatewayId)
            .setListener(object : EmptyActiveListener() {
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    // Only SUB_DEV_OVER_LIMIT reaches the caller as result 33. Every other error
                    // code is dropped here.
                    if (TextUtils.equals(errorBean.getErrCode(), ActivatorErrorCode.SUB_DEV_OVER_LIMIT.errorCode)) {
                        resultError(33, errorBean.getErrCode(), errorBean.getErrMsg())
                    }
                }

                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                    resultSuccess(9, buildScanConfigFromLimit(limitBean, 8))
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    resultSuccess(32, buildScanConfigFromDevice(deviceBean, 8, null))
                }
            })
        subActiveManager?.startActive(builder)
    }

    /**
     * Reads the gateway-router device list up front, then starts GW_ROUTER activation once a token
     * is available.
     */
    fun startGwRouterWhenReady() {
        val devices = HomeManagerHolder.getInstance().gwRouterDevices
        runWhenTokenReady {
            activateGwRouter(devices)
        }
    }

    /**
     * If the token is null, this requests one, stores it, then runs action. Otherwise action runs
     * at once. The action reads the stored companion token, not the value just received.
     * CallbackAdapter ignores request errors, so on failure action is not run.
     */
    private fun runWhenTokenReady(action: () -> Unit) {
        if (token == null) {
            requestToken { token ->
                storeToken(token)
                action()
            }
        } else {
            action()
        }
    }

    /**
     * Reports each lightning search response as result 112. Resetting lightningStopped lets a
     * later stopLightningScan call stopSearch again.
     */
    fun startLightningScan(lightningServerIds: List<String>) {
        lightningStopped = false
        L.e("autoscan", "startLightningScan  lightningServerIds=$lightningServerIds")
        val manager = ActivatorService.getLightningSearchManager()
        val timeoutSec = 120L
        // The same 120 s value is passed for both timeout arguments of searchDevices.
        manager.searchDevices(lightningServerIds, timeoutSec, timeoutSec, object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(result: SearchDeviceInfoBean) {
                resultSuccess(112, result)
            }
        })
        lightningManager = manager
    }

    /**
     * The first poll is posted with no delay. Each reply with no match reposts the poll after 2 s
     * until the uuid is found, a limit entry matches, stopActivation runs, or 120 s pass since
     * startTime. For example, a failure at 119 s reposts, while any reply at 121 s reports a
     * timeout.
     */
    fun pollActivation(uuid: String, token: String, listener: ActiveListenerProxy) {
        startTime = System.currentTimeMillis()
        val retryTask: () -> Unit = {
            ActivatorService.pollResult(token, object : ILoopResultCallBack {
                override fun onFailure(errorCode: String, errorMsg: String) {
                    // A failure that arrives after polling was stopped is dropped, so no timeout
                    // is reported.
                    if (!retrying) return
                    if (System.currentTimeMillis() - startTime > timeoutMillis) {
                        listener.reportTimeout()
                    } else {
                        postRetry(pendingRetryTask!!, retryDelayMillis)
                    }
                }

                override fun onSuccess(successDeviceList: List<DeviceBean>?, limitDeviceList: List<TyDeviceActiveLimitBean>?) {
                    // The timeout is checked before the lists and without checking retrying, so a
                    // late reply still reports a timeout.
                    if (System.currentTimeMillis() - startTime > timeoutMillis) {
                        listener.reportTimeout()
                        return
                    }

                    var matchFound = false

                    successDeviceList?.let {
                        for (device in it) {
                            // A success entry counts only when its uuid matches and its devId is
                            // non-empty. The first such entry ends the search.
                            if (device.uuid == uuid && !device.devId.isNullOrEmpty()) {
                                listener.onDeviceIdFound(device.devId)
                                matchFound = true
                                break
                            }
                        }
                    }

                    // 仅在没有成功设备时才检查受限设备列表
                    if (successDeviceList.isNullOrEmpty()) {
                        limitDeviceList?.let {
                            for (limitDev in it) {
                                if (limitDev.uuid == uuid) {
                                    listener.handleLimit(limitDev)
                                    matchFound = true
                                    break
                                }
                            }
                        }
                    }

                    // A repost needs both no match and retrying still true. stopActivation or the
                    // proxy clearing retrying ends the loop after the current reply.
                    if (!matchFound && retrying) {
                        postRetry(pendingRetryTask!!, retryDelayMillis)
                    }
                }
            })
        }
        // The task is stored before posting because the callbacks repost through
        // pendingRetryTask!!.
        pendingRetryTask = retryTask
        retrying = true
        postRetry(retryTask, 0L)
    }

    /**
     * Only the most recent runnable is remembered, so removeCallbacks cancels just the latest
     * posted poll.
     */
    private fun postRetry(task: () -> Unit, delayMillis: Long) {
        val runnable = InvokeRunnable(task)
        pendingRetryRunnable = runnable
        mHandler.postDelayed(runnable, delayMillis)
    }

    /**
     * Scans single, SIG mesh, mesh and beacon types for 120000 ms. Results go to scanCallback, and
     * stopBleScan must pass the same callback.
     */
    fun startBleScan() {
        BlueScanManager.getInstance().startScanWithTypes(
            timeoutMillis, scanCallback,
            ScanType.SINGLE, ScanType.SIG_MESH, ScanType.MESH, ScanType.TY_BEACON
        )
    }

    fun startLocalNetworkScan() {
        val manager = ActivatorService.getLocalNetworkSearchManager()
        manager.searchDevices(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(result: SearchDeviceInfoBean) {
                // Only responses that carry a gateway bean are considered.
                val hgwBean = result.hgwBean ?: return
                for (device in HomeManagerHolder.getInstance().getDeviceList()) {
                    // This return leaves onResponse, so a gateway whose gwId is already in the
                    // home device list is not reported as result 80.
                    if (device.devId == hgwBean.gwId) return
                }
                resultSuccess(80, result)
            }
        })
        localNetworkManager = manager
    }

    /**
     * After a token exists, EZ activation starts only when Wi-Fi is connected and enabled and a
     * password is saved for the current ssid. Free-pass activation is started in every case.
     */
    fun activateWithCurrentWifi() {
        runWhenTokenReady {
            if (WifiUtils2.isWifiConnected(mContext) && !WifiUtils2.isWifiDisabled(mContext)) {
                val ssid = Wifi.instance.getCurrentSsid()
                // The lookup key is the fixed prefix followed directly by the ssid, so each
                // network has its own saved password.
                val savedPassword = KeyValueStore.getString("TY_WIFI_PASSWD" + ssid)
                if (!TextUtils.isEmpty(savedPassword)) {
                    activateEzWhenReady(ssid, savedPassword)
                }
            }
            startFreePassWhenReady()
        }
    }

    /**
     * Ends the four token or gateway activations. It does not touch activeManager or the result
     * poll, which stopActivation handles.
     */
    fun stopAllActivations() {
        stopEzActive()
        stopFreePassActive()
        stopGwRouterActive()
        stopSubActive()
    }

    fun stopAllScans() {
        stopLocalNetworkScan()
        stopBleScan()
        stopLightningScan()
    }

    /**
     * Stops the BLE activation, and cancels the pending poll only if pollActivation has set one
     * up.
     */
    fun stopActivation() {
        activeManager?.stopActive()
        pendingRetryTask?.let {
            mHandler?.apply {
                pendingRetryRunnable?.let { r -> removeCallbacks(r) }
            }
            retrying = false
        }
    }

    fun stopEzActive() { ezActiveManager?.stopActive() }
    fun stopFreePassActive() { freePassManager?.stopActive() }
    fun stopSubActive() { subActiveManager?.stopActive() }
    fun stopGwRouterActive() { gwRouterManager?.stopActive() }

    /**
     * lightningStopped prevents a second stopSearch call until startLightningScan runs again.
     */
    fun stopLightningScan() {
        if (!lightningStopped) {
            lightningStopped = true
            lightningManager?.stopSearch()
        }
    }

    fun stopBleScan() {
        BlueScanManager.getInstance().stopScan(scanCallback)
    }

    fun stopLocalNetworkScan() {
        localNetworkManager?.stopSearch()
    }

    /**
     * A null limitBean yields an empty config with no fields set.
     */
    fun buildScanConfigFromLimit(limitBean: TyDeviceActiveLimitBean?, type: Int): DeviceScanConfigBean {
        val scanConf = DeviceScanConfigBean()
        if (limitBean != null) {
            scanConf.setDeviceType(type)
            scanConf.setDeviceConfigId(limitBean.uuid)
            scanConf.setDeviceConfigName(limitBean.name)
            scanConf.setDeviceConfigIcon(limitBean.iconUrl)
            scanConf.setErrorRespBean(limitBean)
        }
        return scanConf
    }

    /**
     * The token is copied into the config. A null deviceBean yields an empty config and ignores
     * type and token.
     */
    fun buildScanConfigFromDevice(deviceBean: DeviceBean?, type: Int, token: String?): DeviceScanConfigBean {
        val scanConf = DeviceScanConfigBean()
        if (deviceBean != null) {
            scanConf.setDeviceType(type)
            scanConf.setDeviceConfigId(deviceBean.uuid)
            scanConf.setDeviceConfigName(deviceBean.name)
            scanConf.setDeviceConfigIcon(deviceBean.iconUrl)
            scanConf.setToken(token)
            scanConf.setDeviceBean(deviceBean)
        }
        return scanConf
    }

    /**
     * Stops the scans before the activations. Result polling is cancelled only through
     * stopActivation or the proxy.
     */
    override fun onDestroy() {
        stopAllScans()
        stopAllActivations()
    }

    /**
     * Adds one device id to the home. Success reports 4368 with the device read back from the list
     * manager, which may be null. Failure reports 4369.
     */
    fun reportDeviceAdded(id: String) {
        HomeManagerHolder.getInstance().addDevices(arrayListOf(id), object : IResultCallback {
            override fun onError(errorCode: String, errorMessage: String) {
                resultError(4369, errorCode, errorMessage)
            }

            override fun onSuccess() {
                resultSuccess(4368, TuyaPluginFacade.getDeviceListManager().getDev(id))
            }
        })
    }

    /**
     * Returns null for a null config. deviceType is taken from realDeviceType.
     */
    fun toScanDeviceBean(scanConfigBean: DeviceScanConfigBean?): ScanDeviceBean? {
        if (scanConfigBean == null) return null
        return ScanDeviceBean().apply {
            uuid = scanConfigBean.uuid
            deviceType = scanConfigBean.realDeviceType
            address = scanConfigBean.address
            productId = scanConfigBean.productId
            flag = scanConfigBean.flag
        }
    }

    /**
     * Returns a new list of the home devices that report a zigbee config. It is empty when none
     * match.
     */
    fun getZigbeeDevices(): List<DeviceBean> {
        val devices = HomeManagerHolder.getInstance().getDeviceList()
        val zigbeeDevices = ArrayList<DeviceBean>()
        for (device in devices) {
            if (device.hasConfigZigbee()) {
                zigbeeDevices.add(device)
            }
        }
        return zigbeeDevices
    }

    fun requestToken(action: (String) -> Unit) {
        ActivatorService.requestToken(CallbackAdapter(action))
    }

    /**
     * The URL for bizCode and key is reported as 4354, and errors as 4355.
     */
    fun requestDomainUrl(bizCode: String, key: String) {
        TuyaPluginFacade.queryDomain(bizCode, key, object : IQurryDomainCallback {
            override fun onError(code: String, error: String) {
                resultError(4355, code, error)
            }

            override fun onSuccess(url: String) {
                resultSuccess(4354, url)
            }
        })
    }

    /**
     * Type 160, 161 or 162 selects a URL field. Any other type reports an empty string as 4353. A
     * null config reports nothing. Errors share code 4355 with requestDomainUrl.
     */
    fun requestCommonConfigUrl(type: Int) {
        TuyaPluginFacade.getCommonServices2(object : ICommonConfigCallback {
            override fun onError(code: String, error: String) {
                resultError(4355, code, error)
            }

            override fun onSuccess(config: CommonConfigBean?) {
                config?.let {
                    val url = when (type) {
                        160 -> it.method_url
                        161 -> it.wifi_device_url
                        162 -> it.search_failure_url
                        else -> ""
                    }
                    resultSuccess(4353, url)
                }
            }
        })
    }

    /**
     * The first stored token wins. Later values are ignored until clearToken sets the field to
     * null.
     */
    private fun storeToken(token: String) {
        if (DeviceActivator3.token == null) {
            DeviceActivator3.token = token
        }
    }

    /**
     * Runs only when a token is stored. Success is reported as 16 with device type 1. The config
     * carries the companion token read at the time of success.
     */
    private fun activateEzNoBind(ssid: String?, password: String?) {
        token?.let { currentToken ->
            ezActiveManager = ActivatorService.getActiveManager()
            val builder = ActivatorBuilder()
                .setActiveMode(TyDeviceActiveModeEnum.EZ_NO_BIND)
                .setToken(currentToken)
                .setSsid(ssid)
                .setPassword(password)
                .setTimeOut(120L)
                .setContext(mContext)
                .setListener(object : EmptyActiveListener() {
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        resultSuccess(16, buildScanConfigFromDevice(deviceBean, 1, token))
                    }
                })
            ezActiveManager?.startActive(builder)
        }
    }

    /**
     * FREE_PASS activation limited to devList. Success is reported as 48 with device type 1.
     */
    private fun activateFreePass(devList: List<String>?) {
        token?.let { currentToken ->
            freePassManager = ActivatorService.getActiveManager()
            val builder = ActivatorBuilder()
                .setActiveMode(TyDeviceActiveModeEnum.FREE_PASS)
                .setToken(currentToken)
                .setDevList(devList)
                .setTimeOut(120L)
                .setContext(mContext)
                .setListener(object : EmptyActiveListener() {
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        resultSuccess(48, buildScanConfigFromDevice(deviceBean, 1, token))
                    }
                })
            freePassManager?.startActive(builder)
        }
    }

    private fun activateGwRouter(devList: List<String>?) {
        token?.let { currentToken ->
            gwRouterManager = ActivatorService.getActiveManager()
            val builder = ActivatorBuilder()
                .setActiveMode(TyDeviceActiveModeEnum.GW_ROUTER)
                .setToken(currentToken)
                .setDevList(devList)
                .setTimeOut(120L)
                .setContext(mContext)
                .setListener(object : EmptyActiveListener() {
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        // Both branches report 64. Zigbee sub-devices get device type 8 and all
                        // others get type 1.
                        if (deviceBean.isZigBeeSubDev()) {
                            resultSuccess(64, buildScanConfigFromDevice(deviceBean, 8, token))
                        } else {
                            resultSuccess(64, buildScanConfigFromDevice(deviceBean, 1, token))
                        }
                    }
                })
            gwRouterManager?.startActive(builder)
        }
    }

    /**
     * Sits between the SDK and polling paths and the caller's listener. Successes and limits are
     * forwarded once through mHandler, and the caller gets errors only through reportTimeout.
     */
    inner class ActiveListenerProxy(private val originListener: ITyDeviceActiveListener) : ITyDeviceActiveListener {
        /**
         * Shared by onActiveSuccess and onActiveLimited, so only the first of either reaches
         * originListener.
         */
        private var notified = false
        /**
         * Remembers the latest SDK error so that reportTimeout can pass it on instead of a generic
         * TIMEOUT.
         */
        private var lastError: TyDeviceActiveErrorBean? = null

        /**
         * Sends lastError, or a new bean with only the TIMEOUT code, directly to originListener,
         * then cancels polling. The notified flag is not checked here.
         */
        fun reportTimeout() {
            val error = lastError ?: TyDeviceActiveErrorBean().apply {
                errCode = ActivatorErrorCode.TIMEOUT.errorCode
            }
            originListener.onActiveError(error)

            pendingRetryTask?.let {
                pendingRetryRunnable?.let { r -> mHandler.removeCallbacks(r) }
                retrying = false
            }
        }

        fun handleLimit(limitBean: TyDeviceActiveLimitBean) {
            onActiveLimited(limitBean)
        }

        /**
         * Stops polling first, then adds the device to the home. A failed add is reported as a
         * timeout. A successful add whose getDev returns null forwards nothing.
         */
        fun onDeviceIdFound(id: String) {
            pendingRetryTask?.let {
                pendingRetryRunnable?.let { r -> mHandler.removeCallbacks(r) }
                retrying = false
            }
            HomeManagerHolder.getInstance().addDevices(arrayListOf(id), object : IResultCallback {
                override fun onError(errorCode: String, errorMessage: String) {
                    reportTimeout()
                }

                override fun onSuccess() {
                    val deviceBean = TuyaPluginFacade.getDeviceListManager().getDev(id)
                    if (deviceBean != null) {
                        onActiveSuccess(deviceBean)
                    }
                }
            })
        }

        override fun onFind(devId: String) {}

        /**
         * SDK errors are only stored. Activation continues until success, a limit or a timeout.
         */
        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
            lastError = errorBean
        }

        /**
         * The forward is posted to mHandler, and polling stops on every call, even after the first
         * one.
         */
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            if (!notified) {
                notified = true
                mHandler.post(object : Runnable {
                    override fun run() {
                        originListener.onActiveSuccess(deviceBean)
                    }
                })
            }
            pendingRetryTask?.let {
                pendingRetryRunnable?.let { r -> mHandler.removeCallbacks(r) }
                retrying = false
            }
        }

        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
            if (!notified) {
                notified = true
                mHandler.post(object : Runnable {
                    override fun run() {
                        originListener.onActiveLimited(limitBean)
                    }
                })
            }
            pendingRetryTask?.let {
                pendingRetryRunnable?.let { r -> mHandler.removeCallbacks(r) }
                retrying = false
            }
        }

        override fun onBind(devId: String) {}
    }

    /**
     * Base listener with empty callbacks, so subclasses override only the ones they need.
     * onActiveSuccess is left abstract.
     */
    abstract class EmptyActiveListener : ITyDeviceActiveListener {
        override fun onFind(devId: String) {}
        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {}
        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {}
        override fun onBind(devId: String) {}
    }

    /**
     * Adapts a lambda to the token callback. A null action makes success a no-op.
     */
    class CallbackAdapter(private val action: ((String) -> Unit)?) : IDataCallBack<String> {
        override fun onSuccess(result: String) {
            action?.invoke(result)
        }

        /**
         * Errors are not passed on, so runWhenTokenReady waits with no further call.
         */
        override fun onError(errorCode: String, errorMessage: String) {
        }
    }

    /**
     * Reports every BLE discovery as 96, except devices of type ZIGBEE_SUB.
     */
    private val scanCallback = object : OnScanCallback {
        override fun a(scanBean: TyDiscoverDeviceData) {
            if (DeviceConnectionType.ZIGBEE_SUB != scanBean.deviceType) {
                resultSuccess(96, scanBean)
            }
        }
    }
}
