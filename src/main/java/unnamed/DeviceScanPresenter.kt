/*
 * Turns scan results that arrive as handler messages into DeviceScanConfigBean entries and passes
 * each one to the host's startConfig. handleMessage picks a builder by message code: BLE and mesh
 * discoveries, gateway results or lightning results. Grouped mesh discoveries work through
 * pendingNames and the host's scan configs together: the first sighting registers a config, and
 * each later one is added to that config while the view renames it with the new count. Every scan
 * is started and stopped through the host's auto-scan service, and BLE scans also need BLE support
 * and host permissions.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.entrance.wiser.Contract
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.ble.api.BleConfigType
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.mvp.bean.Result

class DeviceScanPresenter(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) : Contract.PresenterBundle(mContext, mView, mHost), Contract.ScanPresenter {

    /**
     * Taken from the host at construction; every BLE, local-network and lightning scan start or
     * stop in this presenter goes through it.
     */
    @JvmField
    val scanView: DeviceActivator3 = mHost.autoScanService
    /**
     * Read from the host once; the find methods see configs added later only if the host returns a
     * map that it keeps updating.
     */
    @JvmField
    val configBeans: Map<String, DeviceScanConfigBean> = mHost.scanConfigs
    /**
     * Maps a config id to its display name. A key is stored when a grouped mesh device is first
     * seen, and while it is present, later devices of that group are merged instead of started as
     * new configs.
     */
    @JvmField
    val pendingNames = HashMap<String, String>()

    /**
     * The BLE scan starts only when BLE scanning is supported and the host has the permissions;
     * resumeScan uses the same guard to stop it.
     */
    override fun startScanDevice() {
        if (ActivatorCapacityManager.isSupportBleScan() && host.hasPermissions()) {
            scanView.startBleScan()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // msg.obj must be a Result or this cast throws; if a payload has the wrong type, the safe
        // casts below return true without dispatching.
        val result = msg.obj as Result<*>
        when (msg.what) {
            96 -> onDeviceDiscovered(result.obj as? TyDiscoverDeviceData ?: return true)
            80 -> onHgwDevice(result.obj as? SearchDeviceInfoBean ?: return true)
            112 -> onLightningDevice(result.obj as? SearchDeviceInfoBean ?: return true)
        }
        return true
    }

    override fun resumeScan() {
        if (ActivatorCapacityManager.isSupportBleScan() && host.hasPermissions()) scanView.stopBleScan()
    }

    /**
     * Returns the first config, in the map's iteration order, with status 4097 and device type 5,
     * or null when none matches. Type 5 is what onDeviceDiscovered assigns to the first device of
     * an exact together-type group.
     */
    fun findTogetherBean(): DeviceScanConfigBean? {
        if (configBeans.isEmpty()) return null
        for (next in configBeans.values) {
            if (next.getConfigStatus() == 4097 && next.getDeviceType() == 5) {
                return next
            }
        }
        return null
    }

    /**
     * Same search as findTogetherBean, but for device type 7, which onDeviceDiscovered sets for
     * other together-prefixed config types.
     */
    fun findSubDeviceBean(): DeviceScanConfigBean? {
        if (configBeans.isEmpty()) return null
        for (next in configBeans.values) {
            if (next.getConfigStatus() == 4097 && next.getDeviceType() == 7) {
                return next
            }
        }
        return null
    }

    /**
     * Parses each non-empty data entry as a SearchDeviceBean and compares its macAdress with the
     * device id. An exception from any entry ends the search with false, even if a later entry
     * would match.
     */
    fun containsDevice(scanConfigBean: DeviceScanConfigBean, deviceBean: TyDiscoverDeviceData): Boolean {
        try {
            for (next in scanConfigBean.getData()) {
                if (!TextUtils.isEmpty(next) && TextUtils.equals(JSON.parseObject(next, SearchDeviceBean::class.java).macAdress, deviceBean.getId())) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Builds a config from one discovery, then either starts it on the host or merges it into a
     * pending mesh group; providers other than single BLE and mesh are ignored.
     */
    @SuppressLint("DefaultLocale")
    fun onDeviceDiscovered(scanDeviceBean: TyDiscoverDeviceData) {
        var scanConfigBean = DeviceScanConfigBean()
        scanConfigBean.setSupportPlugPlay(scanDeviceBean.supportPlugPlay())
        scanConfigBean.setUuid(scanDeviceBean.getUuid())
        scanConfigBean.setAddress(scanDeviceBean.getAddress())
        scanConfigBean.setProductId(scanDeviceBean.getProductId())
        scanConfigBean.setFlag(scanDeviceBean.getFlag())
        scanConfigBean.setRealDeviceType(scanDeviceBean.getRealDeviceType())
        scanConfigBean.setDeviceConfigId(scanDeviceBean.getId())
        scanConfigBean.setDeviceConfigIcon(scanDeviceBean.getDeviceIcon())
        scanConfigBean.setDeviceConfigName(scanDeviceBean.getDeviceName())
        // An empty name, or one equal to null in any letter case (for example Null, which
        // uppercases to NULL), becomes the localized new-device label.
        if (!TextUtils.isEmpty(scanConfigBean.getDeviceConfigName())) {
            val name = scanConfigBean.getDeviceConfigName().uppercase()
            if (TextUtils.equals("NULL", name)) {
                scanConfigBean.setDeviceConfigName(context.getString(R.string.config_new_device))
            }
        } else {
            scanConfigBean.setDeviceConfigName(context.getString(R.string.config_new_device))
        }
        // Every single-BLE discovery starts a config; a config type outside the four listed leaves
        // the device type at the bean's default.
        if (scanDeviceBean.getProviderName() == BleConfigType.PROVIDER_SINGLE_BLE.getType()) {
            if (TextUtils.equals(scanDeviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_SINGLE.getType())) {
                scanConfigBean.setDeviceType(2)
            } else if (TextUtils.equals(scanDeviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_WIFI.getType())) {
                scanConfigBean.setDeviceType(6)
            } else if (TextUtils.equals(scanDeviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_CAT1.getType())) {
                scanConfigBean.setDeviceType(16)
            } else if (TextUtils.equals(scanDeviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST.getType())) {
                scanConfigBean.setDeviceType(17)
            }
            host.startConfig(scanConfigBean.getDeviceConfigId(), scanConfigBean)
        } else if (scanDeviceBean.getProviderName() == BleConfigType.PROVIDER_MESH.getType()) {
            // The raw data becomes a one-entry list, or an empty list when it is null.
            if (scanDeviceBean.getConfigType() == BleConfigType.CONFIG_TYPE_SINGLE.getType()) {
                val dataList = ArrayList<String>()
                if (scanDeviceBean.getData() != null) {
                    dataList.add(scanDeviceBean.getData())
                }
                scanConfigBean.setDeviceType(4)
                scanConfigBean.setData(dataList)
                host.startConfig(scanConfigBean.getDeviceConfigId(), scanConfigBean)
            } else if (scanDeviceBean.getConfigType() != null && scanDeviceBean.getConfigType().startsWith(BleConfigType.CONFIG_TYPE_TOGETHER.getType()) && !TextUtils.isEmpty(scanDeviceBean.getProductId())) {
                // An exact together type looks up the type-5 group and any other together-prefixed
                // type looks up the type-7 group. When no group is found, key falls back to the
                // scanned device id.
                val togetherBean = if (scanDeviceBean.getConfigType() == BleConfigType.CONFIG_TYPE_TOGETHER.getType()) findTogetherBean() else findSubDeviceBean()
                val key = if (togetherBean != null) togetherBean.getDeviceConfigId() else scanDeviceBean.getId()
                // Merge path: reuse the found group and skip devices it already holds. Otherwise
                // the data is appended and the group is renamed with its size; for example, a
                // group holding one entry grows to two, and the tip gets its name and 2.
                if (pendingNames[key] != null) {
                    scanConfigBean = togetherBean ?: scanConfigBean
                    if (containsDevice(scanConfigBean, scanDeviceBean)) return
                    scanConfigBean.getData().add(scanDeviceBean.getData())
                    val desc = LocalizedStringFormatter.format(
                        context, R.string.bleconfig_scan_know_mesh_tip_android, scanConfigBean.getDeviceConfigName(), scanConfigBean.getData().size
                    )
                    view.renameDeviceConfig(scanConfigBean.getDeviceConfigId(), desc)
                } else {
                    // First sighting: registers a new group under this device's id so that later
                    // sightings merge into it.
                    val dataList2 = ArrayList<String>()
                    if (scanDeviceBean.getData() != null) {
                        dataList2.add(scanDeviceBean.getData())
                    }
                    scanConfigBean.setData(dataList2)
                    if (scanDeviceBean.getConfigType() == BleConfigType.CONFIG_TYPE_TOGETHER.getType()) {
                        scanConfigBean.setDeviceType(5)
                    } else {
                        scanConfigBean.setDeviceType(7)
                    }
                    pendingNames[scanConfigBean.getDeviceConfigId()] = scanConfigBean.getDeviceConfigName()
                    host.startConfig(scanConfigBean.getDeviceConfigId(), scanConfigBean)
                }
            }
        }
    }

    fun onLightningDevice(searchBean: SearchDeviceInfoBean) {
        // Results without a lightning bean are dropped; the config id is that bean's uuid, and the
        // device type is 9.
        if (searchBean.getLightningSearchBean() == null) return
        val scanConfigBean = DeviceScanConfigBean()
        scanConfigBean.setDeviceConfigId(searchBean.getLightningSearchBean().uuid)
        scanConfigBean.setDeviceConfigIcon(searchBean.getIcon())
        scanConfigBean.setLightningBean(searchBean.getLightningSearchBean())
        scanConfigBean.setDeviceConfigName(searchBean.getName())
        scanConfigBean.setDeviceType(9)
        host.startConfig(scanConfigBean.getDeviceConfigId(), scanConfigBean)
    }

    fun onHgwDevice(searchBean: SearchDeviceInfoBean) {
        // Results without a gateway bean are dropped; the config id is the gateway's gwId, and the
        // device type is 3.
        if (searchBean.getHgwBean() == null) return
        val scanConfigBean = DeviceScanConfigBean()
        scanConfigBean.setDeviceConfigName(searchBean.getName())
        scanConfigBean.setDeviceConfigIcon(searchBean.getIcon())
        scanConfigBean.setDeviceConfigId(searchBean.getHgwBean().gwId)
        scanConfigBean.setDeviceType(3)
        scanConfigBean.setHgwBean(searchBean.getHgwBean())
        host.startConfig(scanConfigBean.getDeviceConfigId(), scanConfigBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    fun showLocationHint() {
        // Starts the local network scan only while Wi-Fi is connected and enabled; otherwise
        // nothing happens.
        if (WifiUtils2.isWifiConnected(context) && !WifiUtils2.isWifiDisabled(context)) {
            scanView.startLocalNetworkScan()
        }
    }

    fun showHistoryDevices() {
        // History devices come first. Cached devices are scanned only when history is empty, and
        // no scan starts when both are empty.
        val homeMgr = DeviceManagerHolder.HomeManagerHolder
        val historyDevices = homeMgr.getHistoryDevices()
        if (historyDevices.isNotEmpty()) {
            scanView.startLightningScan(historyDevices)
        } else {
            val cachedDevices = homeMgr.getCachedDevices()
            if (cachedDevices.isNotEmpty()) {
                scanView.startLightningScan(cachedDevices)
            }
        }
    }

    fun onNoDevices() {
        scanView.stopAllScans()
    }
}
