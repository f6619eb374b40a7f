/*
 * Relays device-configuration events between the scanning service, child screens and the host
 * presenter. Scan updates arrive in handleMessage as Message codes. Each is unwrapped to a
 * DeviceScanConfigBean and forwarded to host.startConfig, while sub-device ids and the Wi-Fi
 * password are recorded along the way. The start* methods launch child activities with request
 * codes from the companion object, and handleActivityResult dispatches their replies by those
 * codes, filling the host's device and limit lists before routing to a result page. Wi-Fi flows
 * take two round trips: startMeshGwConfig or startBleWifiInput stores selectedBean and activeMode
 * first, and the REQUEST_CODE_WIFI branch reads them when the credentials come back.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.lightning.activity.LightningDeviceBindActivity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.entrance.wiser.AddMeshDialogActivity
import com.tuya.smart.activator.entrance.wiser.AddMeshGwDialogActivity
import com.tuya.smart.activator.entrance.wiser.Contract
import com.tuya.smart.activator.entrance.wiser.FreeScanDeviceBindActivity
import com.tuya.smart.activator.entrance.wiser.SearchBleWifiConfigActivity
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 设备配网 Presenter
 * 负责统一处理全局的状态管理，包括 ActivityResult、配网监听、数据存储等
 */
class DeviceConfigPresenter(
    mContext: Context,
    mView: Contract.View,
    mHost: Contract.HostPresenter
) : Contract.PresenterBundle(mContext, mView, mHost), Contract.ConfigPresenter {

    /**
     * The scanner and the collections below are whatever the host returned at construction. Writes
     * go straight into those objects, whereas handleSuccessDataResult reads host.devices and
     * host.scanConfigs again at call time.
     */
    private val devicePresenter: DeviceActivator3 = mHost.autoScanService
    private val configBeanMap: Map<String, DeviceScanConfigBean> = mHost.scanConfigs
    private val deviceList = mHost.devices
    private val limitBeanList = mHost.activeLimitBeans
    private val subDeviceIds = mHost.deviceIds

    /**
     * Set only by handleWifiCredentials; savePassword needs both values non-empty before it stores
     * anything.
     */
    private var ssid: String? = null
    private var password: String? = null

    /**
     * Either chosen through the gateway picker or auto-picked in refreshSelectedDevice; sub-device
     * activation is started against this id.
     */
    private var selectedGatewayId: String? = null
    /**
     * Written together with activeMode by startMeshGwConfig or startBleWifiInput and read when the
     * REQUEST_CODE_WIFI result arrives; while it is null that result is ignored.
     */
    private var selectedBean: DeviceScanConfigBean? = null

    private var tag = "ConfigPresenter"
    /**
     * Read from a boolean resource in init; when true, onConfigStart also starts activation on the
     * current Wi-Fi.
     */
    private var isEzConfig = false
    /**
     * Becomes true only after a gateway result with a non-empty id is handled, and gates the
     * sub-device-over-limit message.
     */
    private var gatewaySelected = false
    private var activeMode: TyDeviceActiveModeEnum? = null

    init {
        // 检查 Zigbee 网关
        val zigbeeDevices = devicePresenter.getZigbeeDevices()
        // The empty-state view is shown whenever the scanner reports fewer than two Zigbee
        // devices: sizes 0 and 1 both trigger it, size 2 does not.
        if (zigbeeDevices.isEmpty() || zigbeeDevices.size == 1) {
            mView.showNoDeviceFound()
        }

        isEzConfig = mContext.resources.getBoolean(R.bool.is_config_activator_ez)
    }

    /**
     * 启动配网服务
     */
    fun onConfigStart() {
        // The current-Wi-Fi activation is started before the gateway router start, and only in the
        // resource-enabled mode.
        if (isEzConfig) {
            devicePresenter.activateWithCurrentWifi()
        }
        devicePresenter.startGwRouterWhenReady()
    }

    /**
     * 停止配网
     */
    fun onConfigFinish() {
        devicePresenter.stopAllActivations()
    }

    /**
     * Every message must carry a Result in obj, or the cast throws. Payloads that are not
     * DeviceScanConfigBean are dropped by the safe casts, and true is returned for every message,
     * known code or not.
     */
    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result<*>
        when (msg.what) {
            DEV_LIST_ADD -> {
                (result.obj as? DeviceScanConfigBean)?.let { onSubDeviceAdded(it) }
            }
            ACTIVE_ERROR_CODE -> {
                val errorResult = msg.obj as? Result<*>
                val code = errorResult?.errorCode
                // Only the sub-device limit error reaches the user, and only once a gateway has
                // been picked; other error codes have no effect here.
                if (code != null && code == ActivatorErrorCode.SUB_DEV_OVER_LIMIT.errorCode && gatewaySelected) {
                    view.showErrorMessage(context.getString(R.string.current_sub_devices_over_the_limit))
                }
            }
            ZB_READY -> {
                (result.obj as? DeviceScanConfigBean)?.let { onMeshDeviceAdded(it) }
            }
            CONFIG_UPDATE -> {
                (result.obj as? DeviceScanConfigBean)?.let { onConfigProgress(it) }
            }
            CONFIG_COMPLETE_SAVE_PASSWORD -> {
                (result.obj as? DeviceScanConfigBean)?.let { onConfigCompleteSavePassword(it) }
            }
            CONFIG_COMPLETE -> {
                (result.obj as? DeviceScanConfigBean)?.let { onConfigComplete(it) }
            }
        }
        return true
    }

    /**
     * resultCode is consulted only for CODE_MESH_CONFIG_SUCCESS; the other branches judge success
     * from extras in data.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CODE_SELECT_GATEWAY -> handleGatewaySelected(data)
            CODE_FREE_SCAN_CONNECT -> handleDeviceConnectResult(data)
            CODE_FREE_SCAN_BIND -> handleBindResult(data)
            CODE_MESH_CONFIG_SUCCESS -> handleDeviceConfigResult(data, resultCode)
            CODE_ADD_MESH -> handleSuccessDataResult(data)
            CODE_INPUT_WIFI_CREDENTIALS -> handleWifiCredentials(data)
            // Second leg of the Wi-Fi flows, where activeMode picks the next screen. A null data,
            // as when Wi-Fi input is cancelled, falls back to BLE configuration without Wi-Fi, but
            // only for beans with isSupportPlugPlay.
            REQUEST_CODE_WIFI -> {
                val config = selectedBean ?: return
                if (data != null) {
                    val wifiSsid = data.getStringExtra("ssid")
                    val wifiPassword = data.getStringExtra("psw")
                    when (activeMode) {
                        TyDeviceActiveModeEnum.MESH_GW -> {
                            // Each string in config.data is parsed as SearchDeviceBean JSON. The
                            // screen replies under CODE_MESH_CONFIG_SUCCESS, which
                            // handleDeviceConfigResult handles.
                            AddMeshGwDialogActivity.startMeshGwActivity(
                                context, wifiSsid, wifiPassword,
                                ArrayList(config.data.map { JSON.parseObject(it, SearchDeviceBean::class.java) }),
                                config.deviceConfigId, CODE_MESH_CONFIG_SUCCESS
                            )
                        }
                        TyDeviceActiveModeEnum.BLE_WIFI -> {
                            // Requires the context to be an Activity. The reply comes back under
                            // CODE_FREE_SCAN_CONNECT.
                            SearchBleWifiConfigActivity.Launcher.startWithWifiConfig(
                                (context as Activity),
                                CODE_FREE_SCAN_CONNECT, wifiSsid, wifiPassword, config
                            )
                        }
                        else -> {}
                    }
                } else if (config.isSupportPlugPlay) {
                    launchBleWifiConfig(config)
                }
            }
            REQUEST_CODE_LIGHTNING_BIND -> handleLightningBindResult(data)
        }
    }

    /**
     * 处理网关选择结果
     */
    fun handleGatewaySelected(data: Intent?) {
        data?.let {
            val gatewayId = it.getStringExtra("selectedGatewayId")
            val gatewayName = it.getStringExtra("selectedGatewayName")

            // An empty id returns early, so gatewaySelected and the shown name stay unchanged.
            if (TextUtils.isEmpty(gatewayId)) return

            // The id is assigned before refreshSelectedDevice because that method reads it.
            // Activation restarts only when the id changes; re-picking the same gateway just
            // updates the name and the flag.
            if (gatewayId != selectedGatewayId) {
                selectedGatewayId = gatewayId
                refreshSelectedDevice()
            }
            selectedGatewayId = gatewayId

            if (gatewayName != null && gatewayName.isNotEmpty()) {
                view.showDeviceName(gatewayName)
            }
            gatewaySelected = true
        }
    }

    /**
     * 刷新选定的设备
     */
    fun refreshSelectedDevice() {
        // With no gateway chosen, one is auto-selected only when exactly one Zigbee device exists
        // and it is online; otherwise nothing starts. In both branches stopSubActive precedes
        // activateSubDevice, so a running sub-device session is stopped before a new one begins.
        if (TextUtils.isEmpty(selectedGatewayId)) {
            val zigbeeDevices = devicePresenter.getZigbeeDevices()
            if (zigbeeDevices.size == 1 && zigbeeDevices[0].isOnline) {
                val devId = zigbeeDevices[0].devId
                devicePresenter.stopSubActive()
                devicePresenter.activateSubDevice(devId)
                selectedGatewayId = devId
            }
        } else {
            devicePresenter.stopSubActive()
            selectedGatewayId?.let { devicePresenter.activateSubDevice(it) }
        }
    }

    /**
     * 处理设备连接结果
     */
    fun handleDeviceConnectResult(data: Intent?) {
        val deviceId = data?.getStringExtra("key_deviceId")
        val deviceName = data?.getStringExtra("key_deviceName")
        val errorCode = data?.getStringExtra("key_error_code")
        val errorMsg = data?.getStringExtra("key_error_msg")
        val errorDevId = data?.getStringExtra("key_error_devId")
        val errorIconUrl = data?.getStringExtra("key_error_iconUrl")
        val errorName = data?.getStringExtra("key_error_name")

        // Branch order matters. For example, a key_deviceId present routes to page 2 with that
        // device, even if error extras are also set. With no id and key_error_code
        // DEVICE_ALREADY_BIND, it routes to page 2 with one limit entry. Anything else shows error
        // page 2 with bleCode.
        when {
            !TextUtils.isEmpty(deviceId) -> {
                // When the device list manager has no entry, a DeviceBean holding only the id and
                // name from the extras stands in, so the result page still has a device.
                var deviceBean = TuyaPluginFacade.getDeviceListManager().getDev(deviceId)
                if (deviceBean == null) {
                    deviceBean = DeviceBean().apply {
                        setDevId(deviceId)
                        setName(deviceName)
                    }
                }
                L.w(tag, "jdoe start connect=====")
                // Cleared first so the result page lists only this outcome.
                deviceList.clear()
                deviceList.add(deviceBean)
                host.routeToPage(2)
            }
            TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND") ||
                    TextUtils.equals(errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND") -> {
                val limitBean = TyDeviceActiveLimitBean().apply {
                    setErrorCode(errorCode)
                    setErrorMsg(errorMsg)
                    setId(errorDevId)
                    setIconUrl(errorIconUrl)
                    setName(errorName)
                }
                limitBeanList.clear()
                limitBeanList.add(limitBean)
                host.routeToPage(2)
            }
            else -> {
                val bleCode = data?.getStringExtra("bleCode")
                view.showConfigError(2, bleCode)
            }
        }
    }

    /**
     * 处理绑定结果
     */
    fun handleBindResult(data: Intent?) {
        data?.let {
            // A missing config_status counts as failure. On success the cache manager's devices
            // and failures replace the shared lists; each replacement happens only when the cache
            // returns non-null, otherwise the previous contents stay.
            val success = it.getBooleanExtra("config_status", false)
            if (success) {
                val cacheManager = DeviceCacheManager.getInstance()
                cacheManager.getDevices()?.let { devices ->
                    deviceList.clear()
                    deviceList.addAll(devices)
                }
                cacheManager.getFailureList()?.let { limits ->
                    limitBeanList.clear()
                    limitBeanList.addAll(limits)
                }
                host.routeToPage(3)
            } else {
                view.showConfigError(3, "")
            }
        }
    }

    /**
     * 处理灯光绑定结果
     */
    fun handleLightningBindResult(data: Intent?) {
        // Same handling as handleBindResult except that the result routes to page 9 and errors
        // report page 9.
        data?.let {
            val success = it.getBooleanExtra("config_status", false)
            if (success) {
                val cacheManager = DeviceCacheManager.getInstance()
                cacheManager.getDevices()?.let { devices ->
                    deviceList.clear()
                    deviceList.addAll(devices)
                }
                cacheManager.getFailureList()?.let { limits ->
                    limitBeanList.clear()
                    limitBeanList.addAll(limits)
                }
                host.routeToPage(9)
            } else {
                view.showConfigError(9, "")
            }
        }
    }

    /**
     * 处理设备配网配置结果
     */
    fun handleDeviceConfigResult(data: Intent?, resultCode: Int) {
        data?.let {
            val devGwID = it.getStringExtra("devId")
            val deviceConfigId = it.getStringExtra("config_id")

            // Without a config id the result is discarded: no page, no error and no status change.
            if (deviceConfigId == null || deviceConfigId.isEmpty()) return@let

            // Success needs RESULT_OK and a non-empty devId. The bean in configBeanMap for this
            // config id then gets status 4099; otherwise it gets 4098, and either write is skipped
            // if the map has no such bean.
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(devGwID)) {
                var deviceBean = TuyaPluginFacade.getDeviceListManager().getDev(devGwID)
                if (deviceBean == null) {
                    deviceBean = DeviceBean().apply {
                        setDevId(devGwID)
                        setName("")
                    }
                }

                deviceList.clear()
                deviceList.add(deviceBean)
                host.routeToPage(4)

                configBeanMap[deviceConfigId]?.configStatus = 4099
            } else {
                view.showConfigError(4, "")

                configBeanMap[deviceConfigId]?.configStatus = 4098
            }
        }
    }

    /**
     * 处理成功数据结果
     */
    fun handleSuccessDataResult(data: Intent?) {
        data?.let {
            // success_data is a JSON array of device ids. Duplicates collapse through the HashSet,
            // and ids the device list manager does not know are skipped: ["a","a","b"] with only
            // "a" known leaves host.devices holding one device. If parsing yields null, nothing
            // changes.
            val successData = JSON.parseArray(
                it.getStringExtra("success_data"),
                String::class.java
            )
            val configId = it.getStringExtra("config_id")
            val configData = it.getStringExtra("config_data")

            if (successData != null) {
                host.devices.clear()

                val hashSet = HashSet(successData)
                for (devId in hashSet) {
                    val device = TuyaPluginFacade.getDeviceListManager().getDev(devId)
                    if (device != null) {
                        host.devices.add(device)
                    }
                }

                // The device list has already been rebuilt by this point, even when the config id
                // is missing and the rest is skipped.
                if (configId == null || configId.isEmpty()) return@let

                host.scanConfigs[configId]?.extra = configData

                // An empty array sets status 4098 and stays on the current page. A non-empty one
                // routes to page 5, even when none of its ids resolved to a device.
                if (successData.isEmpty()) {
                    host.scanConfigs[configId]?.configStatus = 4098
                } else {
                    host.routeToPage(5)
                }
            }
        }
    }

    /**
     * 处理 WiFi 凭证
     */
    fun handleWifiCredentials(data: Intent?) {
        // The credentials are kept for savePassword. stopEzActive always runs, but activation
        // restarts only when ssid is non-null; password may be null.
        data?.let {
            ssid = it.getStringExtra("ssid")
            password = it.getStringExtra("password")
            view.onDeviceConfigured(true)

            devicePresenter.stopEzActive()
            ssid?.let { sid ->
                devicePresenter.activateEzWhenReady(sid, password)
            }
        }
    }

    /**
     * 子设备添加事件处理
     */
    fun onSubDeviceAdded(bean: DeviceScanConfigBean) {
        // Host notification comes first, then the sub-device id is recorded; onMeshDeviceAdded
        // follows the same sequence.
        notifyHostConfigResult(bean)
        addSubDeviceId(bean)
    }

    /**
     * Mesh 设备添加事件处理
     */
    fun onMeshDeviceAdded(bean: DeviceScanConfigBean) {
        notifyHostConfigResult(bean)
        addSubDeviceId(bean)
    }

    /**
     * 配网进度更新事件处理
     */
    fun onConfigProgress(bean: DeviceScanConfigBean) {
        notifyHostConfigResult(bean)
    }

    /**
     * 配网完成事件处理（保存密码）
     */
    fun onConfigCompleteSavePassword(bean: DeviceScanConfigBean) {
        // Saving uses the credentials from the latest handleWifiCredentials call, not anything in
        // the bean.
        notifyHostConfigResult(bean)
        savePassword()
    }

    /**
     * 配网完成事件处理
     */
    fun onConfigComplete(bean: DeviceScanConfigBean) {
        notifyHostConfigResult(bean)
    }

    /**
     * 通知主 Presenter 配网结果
     */
    fun notifyHostConfigResult(bean: DeviceScanConfigBean) {
        // The host receives the bean keyed by its deviceConfigId.
        host.startConfig(bean.deviceConfigId, bean)
    }

    /**
     * 添加子设备 ID
     */
    fun addSubDeviceId(bean: DeviceScanConfigBean) {
        // 设备类型 8 为子设备
        if (bean.deviceType == 8 && bean.deviceBean != null) {
            // Only beans with deviceType 8 and a non-null deviceBean contribute an id.
            subDeviceIds.add(bean.deviceBean.devId)
        }
    }

    /**
     * 保存 WiFi 密码
     */
    fun savePassword() {
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(ssid)) {
            // The key is the fixed prefix joined to the ssid, so each network name maps to its own
            // stored entry.
            KeyValueStore.put("TY_WIFI_PASSWD" + ssid, password)
        }
    }

    /**
     * 启动 BLE WiFi 配网
     */
    fun launchBleWifiConfig(bean: DeviceScanConfigBean) {
        // Requires an Activity context. The reply comes back under CODE_FREE_SCAN_CONNECT and is
        // handled by handleDeviceConnectResult.
        SearchBleWifiConfigActivity.Launcher.startWithoutWifi(
            (context as Activity),
            CODE_FREE_SCAN_CONNECT, bean
        )
    }

    /**
     * 启动 Mesh 网关配网
     */
    fun startMeshGwConfig(bean: DeviceScanConfigBean) {
        // Both fields must be set before the input screen opens, since the REQUEST_CODE_WIFI
        // branch reads them to pick the mesh gateway path.
        selectedBean = bean
        activeMode = TyDeviceActiveModeEnum.MESH_GW
        InputWifiActivity.start(context, false, REQUEST_CODE_WIFI)
    }

    /**
     * 启动 BLE WiFi 配网
     */
    fun startBleWifiInput(bean: DeviceScanConfigBean) {
        // Same two-step setup as startMeshGwConfig, but activeMode selects the BLE Wi-Fi screen
        // when credentials return.
        selectedBean = bean
        activeMode = TyDeviceActiveModeEnum.BLE_WIFI
        InputWifiActivity.start(context, false, REQUEST_CODE_WIFI)
    }

    /**
     * 启动 Mesh 对话框
     */
    fun startMeshDialog(bean: DeviceScanConfigBean, meshType: String) {
        // bean.data is serialized to JSON for the dialog. The reply under CODE_ADD_MESH goes to
        // handleSuccessDataResult, which expects success_data, config_id and config_data extras.
        AddMeshDialogActivity.startAddMeshDevice(
            context, JSON.toJSONString(bean.data),
            0, bean.deviceConfigId, CODE_ADD_MESH, meshType
        )
    }

    /**
     * 启动自由扫描绑定
     */
    fun startFreeScanBind(bean: DeviceScanConfigBean) {
        // The whole bean travels as JSON in the configBean extra. The reply under
        // CODE_FREE_SCAN_BIND is read by handleBindResult via config_status.
        val intent = Intent(context, FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSON.toJSONString(bean))
        ActivityNavigator2.startActivityForResult(
            context, intent,
            CODE_FREE_SCAN_BIND, 0, false
        )
    }

    /**
     * 启动灯光绑定
     */
    fun startLightningBind(bean: DeviceScanConfigBean) {
        // Wraps the single bean in the list the bind screen takes; no request code is passed from
        // here.
        val configBeans = ArrayList<DeviceScanConfigBean>().apply {
            add(bean)
        }
        LightningDeviceBindActivity.start(context, configBeans)
    }

    /**
     * 启动自由扫描绑定（结果按设备连接结果处理）
     */
    fun startFreeScanConfig(bean: DeviceScanConfigBean) {
        // Same screen and extra as startFreeScanBind, but the CODE_FREE_SCAN_CONNECT code sends
        // the reply to handleDeviceConnectResult, which reads device and error keys instead of
        // config_status.
        val intent = Intent(context, FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSON.toJSONString(bean))
        ActivityNavigator2.startActivityForResult(
            context, intent,
            CODE_FREE_SCAN_CONNECT, 0, false
        )
    }

    /**
     * handleActivityResult dispatches on the request codes alone, so they must stay distinct; the
     * message codes are matched against msg.what in handleMessage.
     */
    companion object {
        // ActivityResult 请求码
        private const val REQUEST_CODE_WIFI = 604
        private const val REQUEST_CODE_LIGHTNING_BIND = 2050
        private const val CODE_INPUT_WIFI_CREDENTIALS = 4100
        private const val CODE_FREE_SCAN_CONNECT = 4101
        private const val CODE_FREE_SCAN_BIND = 4102
        private const val CODE_MESH_CONFIG_SUCCESS = 4103
        private const val CODE_ADD_MESH = 4104
        private const val CODE_SELECT_GATEWAY = 4106

        // 消息类型
        private const val CONFIG_UPDATE = 9
        private const val CONFIG_COMPLETE_SAVE_PASSWORD = 16
        private const val DEV_LIST_ADD = 32
        private const val ACTIVE_ERROR_CODE = 33
        private const val CONFIG_COMPLETE = 48
        private const val ZB_READY = 64
    }
}
