/*
 * Coordinates a device-discovery screen: it keeps found scan configs keyed by device id and places
 * a marker for each new device at a random, non-overlapping spot. The marker work runs on a
 * background thread. Permissions, routing, Wi-Fi scanning, config and mesh steps go to five helper
 * presenters, all built from the same host and view. Configs come in through startConfig and go
 * out through release, which picks a config flow by device type. startSearch resets the scan on
 * the single-thread executor and arms two timed checks on mHandler, and onDestroy tears the
 * helpers down, clears mHandler and stops the executor.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.Message

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.entrance.wiser.Contract
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.bean.DeviceBean

import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DeviceSearchPresenter(host: Context, view: Contract.View) : BasePresenter(), Contract.HostPresenter {

    companion object {

        // Logging is disabled; messages are discarded.
        fun log(msg: String) {
        }
    }

    val view: Contract.View
    private val searchStateManager: DeviceActivator3

    val context: Context

    /**
     * Scan configs by device id, exposed as scanConfigs; when an id repeats, startConfig decides
     * which config wins.
     */
    private val devMap = HashMap<String, DeviceScanConfigBean>()
    override val devices = ArrayList<DeviceBean>()
    private val activeLimits = ArrayList<TyDeviceActiveLimitBean>()
    /**
     * Exposed as deviceIds; nothing in this class adds to it.
     */
    private val ssids = ArrayList<String>()

    private val apPresenter: PermissionStatePresenter
    private val bluetoothPresenter: ActivatorRoutePresenter
    private val wifiScanPresenter: DeviceScanPresenter
    private val configPresenter: DeviceConfigPresenter
    private val meshPresenter: DeviceActivatePresenter
    /**
     * Marker slots already used, up to 11. A null entry is a device that got no spot but still
     * uses up a slot. scheduleConfig reads and writes this list on the executor thread.
     */
    private val occupiedRects: ArrayList<Rect?> = ArrayList()
    /**
     * One worker thread, so marker placement and the reset in startSearch run one at a time, in
     * the order they were submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        context = host
        this.view = view
        searchStateManager = DeviceActivator3(host, mHandler)
        // Each helper also gets this presenter, so it can reach the shared scanConfigs, devices
        // and autoScanService.
        this.apPresenter = PermissionStatePresenter(host, view, this)
        this.bluetoothPresenter = ActivatorRoutePresenter(host, view, this)
        this.wifiScanPresenter = DeviceScanPresenter(host, view, this)
        this.configPresenter = DeviceConfigPresenter(host, view, this)
        this.meshPresenter = DeviceActivatePresenter(host, view, this)
    }

    override fun checkLocationPermission() {
        apPresenter.checkLocationPermission()
    }

    override fun routeToPage(id: Int) {
        bluetoothPresenter.routeToPage(id)
    }

    /**
     * Precedence for a repeated id when the incoming type is 1, 6 or 9: a stored 1 is kept; an
     * incoming 1 replaces it; a stored 9 beats an incoming 6; a stored 6 loses to an incoming 9.
     * Any other pair, such as stored 3 with incoming 6, leaves the stored config. An incoming
     * config of any other type always replaces the stored one.
     */
    override fun startConfig(deviceId: String, configBean: DeviceScanConfigBean) {
        if (scanConfigs.containsKey(deviceId)) {
            if (configBean.deviceType == 1 || configBean.deviceType == 6 || configBean.deviceType == 9) {
                val storedConfig = scanConfigs[deviceId] ?: return
                if (storedConfig.deviceType == 1) {
                    return
                }
                if (configBean.deviceType == 1) {
                    scanConfigs[deviceId] = configBean
                    return
                }
                if (storedConfig.deviceType == 9 && configBean.deviceType == 6) {
                    return
                }
                if (storedConfig.deviceType == 6 && configBean.deviceType == 9) {
                    scanConfigs[deviceId] = configBean
                }
            } else {
                scanConfigs[deviceId] = configBean
            }
        } else {
            scanConfigs[deviceId] = configBean
            // Only the first sighting of an id places a marker; later updates just swap the stored
            // config.
            scheduleConfig(configBean)
        }
    }

    /**
     * Only the latest result is kept, so devices and activeLimits hold at most one entry each. Page 8 is routed
     * to whether a device, an error or neither is present.
     */
    fun handleConfigResult(config: DeviceScanConfigBean) {
        if (config.deviceBean != null) {
            devices.clear()
            devices.add(config.deviceBean)
        } else if (config.errorRespBean != null) {
            activeLimits.clear()
            activeLimits.add(config.errorRespBean)
        }
        bluetoothPresenter.routeToPage(8)
    }

    fun startMeshConfig(config: DeviceScanConfigBean?) {
        meshPresenter.handleConfigBean(config)
    }

    fun scheduleConfig(configBean: DeviceScanConfigBean) {
        executor.execute(Runnable {
            // draws counts attempts, so the first random rect counts as draw 1.
            var rect = createRandomRect()
            var draws = 1
            // Draws again until the rectangle overlaps no taken slot. This loop ends when
            // createRandomRect returns null, a free spot is found, or 1000 draws found none: then
            // the slot is taken as a null entry.
            while (rect != null && intersectsOccupied(rect)) {
                rect = if (draws++ < 1000) createRandomRect() else null
            }
            if (rect != null) {
                val foundRect: Rect = rect
                // Views must be touched on the main thread, but this task runs on the executor.
                MainThreadRunner.runOnMainThread {
                    view.showScanDeviceFound(foundRect, configBean)
                }
            }
            // Recorded even when null, so the 11-slot cap in createRandomRect is reached after 11
            // devices, whether they were placed or not.
            occupiedRects.add(rect)
        })
    }

    // Returns null once the maximum number of positions is taken.
    fun createRandomRect(): Rect? {
        // At most 11 markers; past that every call returns null and scheduleConfig stops placing.
        if (occupiedRects.size >= 11) return null

        val dialogWidth: Int
        if (PadLayoutUtils.shouldApplyPadDialog()) {
            val cardMax = PadLayoutUtils.getDialogDimens(context)
            dialogWidth = cardMax[0]
            // The left edge is drawn so that a 60 dp-wide rect fits inside the width. For example,
            // width 1080 px at density 3 gives 60 dp = 180 px, so left is in 0..899 and right is
            // at most 1079. The width must exceed 60 dp, because nextInt needs a positive bound.
            val winW = Random().nextInt(dialogWidth - DensityUtils.dp2px(context, 60f))
            val winH = Random().nextInt(DensityUtils.dp2px(context, 194))
            return Rect(winW, winH, winW + DensityUtils.dp2px(context, 60), winH + DensityUtils.dp2px(context, 86))
        }
        dialogWidth = DensityUtils.getScreenWidth(context)

        val winW = Random().nextInt(dialogWidth - DensityUtils.dp2px(context, 60f))
        val winH = Random().nextInt(DensityUtils.dp2px(context, 194))

        return Rect(winW, winH, winW + DensityUtils.dp2px(context, 60), winH + DensityUtils.dp2px(context, 86))
    }

    fun intersectsOccupied(rec: Rect): Boolean {
        for (r in occupiedRects) {
            // Null entries take up a slot but never block a position.
            if (r != null && rec.intersect(r)) {
                return true
            }
        }
        return false
    }

    override fun checkBluetoothPermission() {
        apPresenter.checkBluetoothPermission()
    }

    /**
     * Runs 90 seconds after startSearch. If nothing was found, it shows the denied prompt only
     * while the host activity is not finishing, then stops scanning and config.
     */
    fun exitIfNoDevices() {
        if (scanConfigs.isEmpty()) {
    if (context is Activity && !(context as Activity).isFinishing) {
        view.showPermissionDenied()
    }
    wifiScanPresenter.onNoDevices()
    configPresenter.onConfigFinish()
}
    }

    // Prompts when nothing was found and no Wi-Fi password is stored for the current SSID.
    fun checkWifiPasswordSet() {
        val ssid = Wifi.getCurrentSsid()
        val password = KeyValueStore.getString("TY_WIFI_PASSWD$ssid")
        // Once any device is found this stays quiet; otherwise an empty SSID or a missing stored
        // password triggers the prompt.
        if (!scanConfigs.isEmpty()) return
        if (ssid != "" && password.isNotEmpty()) return

        view.showScanTimeout()
    }

    override fun openPermissionSettings() {
        apPresenter.openPermissionSettings()
    }

    fun startBluetoothFlow() {
        bluetoothPresenter.startScanConfig()
    }

    fun startMeshTypeConfig(configBean: DeviceScanConfigBean, meshType: String) {
        bluetoothPresenter.openMeshDialog(configBean, meshType)
    }

    override fun routeToKey(key: String) {
        bluetoothPresenter.routeToKey(key)
    }

    fun startDirectConfig(configBean: DeviceScanConfigBean) {
        configPresenter.launchBleWifiConfig(configBean)
    }

    fun startApConfig(configBean: DeviceScanConfigBean) {
        configPresenter.startFreeScanBind(configBean)
    }

    fun startQrConfig(configBean: DeviceScanConfigBean) {
        configPresenter.startBleWifiInput(configBean)
    }

    fun startEzConfig(configBean: DeviceScanConfigBean) {
        configPresenter.startFreeScanConfig(configBean)
    }

    fun startWirelessConfig(configBean: DeviceScanConfigBean) {
        configPresenter.startLightningBind(configBean)
    }

    fun startGatewayConfig(configBean: DeviceScanConfigBean) {
        configPresenter.startMeshGwConfig(configBean)
    }

    fun startMeshBlueConfig(configBean: DeviceScanConfigBean, type: String) {
        configPresenter.startMeshDialog(configBean, type)
    }

    override fun routeToNextPage() {
        bluetoothPresenter.routeToNextPage()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        configPresenter.handleActivityResult(requestCode, resultCode, data)
        bluetoothPresenter.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * With more than one found device, the generic Bluetooth flow starts. With exactly one, its
     * deviceType picks the path: for example, type 7 with configStatus 4097 goes to
     * startMeshBlueConfig with "sigmesh", otherwise to startMeshTypeConfig. Unlisted types start
     * nothing. With none found, only the shutdown steps below run.
     */
    override fun release() {
        if (scanConfigs.size > 1) {
            startBluetoothFlow()
        } else {
            val cb = scanConfigs.values.firstOrNull()
            if (cb != null) {
                when (cb.deviceType) {
                    16 -> startDirectConfig(cb)
                    2 -> startApConfig(cb)
                    17 -> startApConfig(cb)
                    9 -> startWirelessConfig(cb)
                    6 -> startQrConfig(cb)
                    3 -> startEzConfig(cb)
                    7 -> if (cb.configStatus == 4097) {
                        startMeshBlueConfig(cb, "sigmesh")
                    } else {
                        startMeshTypeConfig(cb, "sigmesh")
                    }
                    5 -> if (cb.configStatus == 4097) {
                        startMeshBlueConfig(cb, "bluemesh")
                    } else {
                        startMeshTypeConfig(cb, "bluemesh")
                    }
                    4 -> startGatewayConfig(cb)
                    1 -> startMeshConfig(cb)
                    8 -> handleConfigResult(cb)
                }
            }
        }
        // Whichever branch ran, this stops scanning and config, disables the mesh helper and
        // reports the entry type as "auto".
        wifiScanPresenter.onNoDevices()
        configPresenter.onConfigFinish()
        meshPresenter.disable()
        DataReporter.getInstance().reportEntryType("auto")
    }

    override fun resumeScan() {
        wifiScanPresenter.resumeScan()
    }

    override fun routeToHome() {
        bluetoothPresenter.routeToHome()
    }


    override val autoScanService: DeviceActivator3 get() = searchStateManager

    /**
     * Every message goes to all four helpers in turn and is always reported as handled.
     */
    override fun handleMessage(message: Message): Boolean {
        wifiScanPresenter.handleMessage(message)
        bluetoothPresenter.handleMessage(message)
        configPresenter.handleMessage(message)
        meshPresenter.handleMessage(message)
        return true
    }

    override val scanConfigs: HashMap<String, DeviceScanConfigBean> get() = devMap

    override fun routeBack() {
        bluetoothPresenter.routeBack()
    }

    override fun startScanDevice() {
        wifiScanPresenter.startScanDevice()
    }

    override fun hasPermissions(): Boolean = apPresenter.hasPermissions()

    override val activeLimitBeans: ArrayList<TyDeviceActiveLimitBean> get() = activeLimits

    /**
     * Clears pending delayed checks and interrupts any running executor task. After shutdownNow
     * the executor takes no new tasks, so startSearch and first-sighting startConfig must not be
     * called after this.
     */
    override fun onDestroy() {
        apPresenter.onDestroy()
        wifiScanPresenter.onDestroy()
        bluetoothPresenter.onDestroy()
        autoScanService.onDestroy()
        meshPresenter.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        executor.shutdownNow()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        apPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun routeToSettings() {
        bluetoothPresenter.routeToSettings()
    }

    override fun routeToStep(step: Int) {
        bluetoothPresenter.routeToStep(step)
    }

    override fun startSearch() {
        executor.execute {
            // The executor thread is reused and Looper.prepare may run only once per thread, hence
            // the check.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            stopSearch()
            log("startSeatch")
            autoScanService.clearToken()
            val countryCode = CountryCodeProvider.getCountryCode()
            // The device scan starts only for these two country codes or with debug enabled; the
            // hints, history and config start below run in every case.
            if (countryCode == "61" || countryCode == "64" || AppInitializer.debugEnabled) {
                wifiScanPresenter.startScanDevice()
            }
            wifiScanPresenter.showLocationHint()
            wifiScanPresenter.showHistoryDevices()
            configPresenter.onConfigStart()
            configPresenter.refreshSelectedDevice()
        }
        // Cancels the timers of an earlier search, then arms new ones at 10 s and 90 s. This runs
        // at once on the caller's thread and does not wait for the executor task.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({ checkWifiPasswordSet() }, 10000)
        mHandler.postDelayed({ exitIfNoDevices() }, 90000)
    }

    override fun stopSearch() {
        log("stopSearch")
        wifiScanPresenter.onNoDevices()
        configPresenter.onConfigFinish()
    }

    override val deviceIds: ArrayList<String> get() = ssids

    override fun routeToConfigWifi() {
        bluetoothPresenter.routeToConfigWifi()
    }
}
