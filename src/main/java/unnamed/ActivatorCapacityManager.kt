/*
 * Answers which device-discovery modes the activator screens may offer. Search-type flags (BLE,
 * EZ, Pegasus, wired, Zigbee) come from an AutoSerachCapacity that fastjson parses from a bundled
 * asset. Other switches come from ConfigStore, with a bool resource passed alongside each key.
 * getCapacity returns cachedCapacity when it is set and otherwise re-reads and re-parses the asset
 * on every call. Only isScanDeviceFunctionEnabled stores the parsed result in cachedCapacity.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.ui.kit.bean.AutoSerachCapacity
import com.tuya.smart.sdk.TuyaSdk
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ActivatorCapacityManager {
    /**
     * Written only by isScanDeviceFunctionEnabled; until that runs, each capacity check repeats
     * the asset read.
     */
    var cachedCapacity: AutoSerachCapacity? = null

    fun getCapacity(): AutoSerachCapacity {
        // Any exception from reading or parsing yields a default AutoSerachCapacity, which is not
        // cached either.
        return cachedCapacity ?: try {
            val json = readCapacityJson(TuyaSdk.getApplication())
            // A null result from the parser fails this non-null declaration with an exception, so
            // it also lands in the fallback.
            val capacity: AutoSerachCapacity = JSON.parseObject<AutoSerachCapacity>(json, AutoSerachCapacity::class.java)
            capacity
        } catch (e: Exception) {
            AutoSerachCapacity()
        }
    }

    /**
     * Lines are appended without separators, so the returned JSON has its line breaks removed. An
     * IOException, including a missing asset, is printed, and whatever was read so far (possibly
     * nothing) is returned.
     */
    fun readCapacityJson(context: Context): String {
        val sb = StringBuilder()
        try {
            val br = BufferedReader(InputStreamReader(context.assets.open("activator_auto_serach_capacity.json")))
            try {
                while (true) {
                    val line = br.readLine() ?: break
                    sb.append(line)
                }
            } finally {
                br.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    fun isScanDeviceFunctionEnabled(): Boolean {
        // This only has a side effect: the result below depends solely on the close flag, but
        // after this call getCapacity serves the cached value.
        cachedCapacity = getCapacity()
        val closeScanFunction = ConfigStore.getBoolean(
            "app_scan_device_function_close",
            TuyaSdk.getApplication().resources.getBoolean(BoolResources.app_scan_device_function_close)
        )
        return !closeScanFunction
    }

    /**
     * 当前国家码是否支持ble 扫描识别
     * @return true 支持，否则不支持
     */
    fun isSupportBleScan(): Boolean {
        val capacity = getCapacity()
        val flag = capacity.isSearchTypeBle
        Log.d("Activator_NG", "isSupportBleScan$flag")
        val cc = CountryCodeProvider.getCountryCode()
        // Requires the capacity BLE flag plus either a country code of "61" or "64" or debug mode;
        // for example, code "1" with debug off gives false even when the flag is set.
        return (cc == "61" || cc == "64" || AppInitializer.debugEnabled) && flag
    }

    /**
     * 是否支持蓝牙配网: 需要 blemesh 或 ble 支持, 且支持 ble 扫描
     */
    val isSupportBle: Boolean
        get() = isBlemeshOrBleSupported && isSupportBleScan()

    /**
     * 是否需要 blemesh 或 ble 支持
     */
    val isBlemeshOrBleSupported: Boolean
        get() {
            val blemesh = ConfigStore.getBoolean("is_need_blemesh_support", TuyaSdk.getApplication().resources.getBoolean(BoolResources.is_need_blemesh_support))
            val ble = ConfigStore.getBoolean("is_need_ble_support", TuyaSdk.getApplication().resources.getBoolean(BoolResources.is_need_ble_support))
            // Either key being true is enough. isSupportBle checks this first, so the BLE-scan
            // check and its log run only when it holds.
            return blemesh || ble
        }

    val isScanSupported: Boolean
        get() = ConfigStore.getBoolean("is_scan_support", TuyaSdk.getApplication().resources.getBoolean(BoolResources.is_scan_support))

    /**
     * 是否支持新的EZ配网.
     */
    val isSupportEzNew: Boolean
        get() {
            val ezNew = getCapacity().isSearchTypeEZ
            Log.d("Activator_NG", "isSupportEZNew$ezNew")
            return ezNew
        }

    /**
     * 是否支持旧EZ配网
     * @return true 支持，否则不支持
     */
    val isSupportOldEz: Boolean
        get() {
            val flag = ConfigStore.getBoolean("is_config_activator_ez", TuyaSdk.getApplication().resources.getBoolean(BoolResources.is_config_activator_ez))
            Log.d("Activator_NG", "isSupportOldEZ$flag")
            return flag
        }

    /**
     * 支持新旧EZ配网中的任何一种
     */
    val isSupportEzAny: Boolean
        get() = isSupportEzNew || isSupportOldEz

    /**
     * 是否支持灯光识别
     */
    val isSupportPegasusScan: Boolean
        get() {
            val flag = getCapacity().isSearchTypePegasus
            Log.d("Activator_NG", "isSupportLightScan$flag")
            return flag
        }

    /**
     * 是否支持有线(本地)扫描
     */
    val isSupportWiredScan: Boolean
        get() {
            val flag = getCapacity().isSearchTypeWired
            Log.d("Activator_NG", "isSupportLocalScan$flag")
            return flag
        }

    /**
     * 是否支持zigbee识别
     */
    val isSupportZigbeeScan: Boolean
        get() {
            val flag = getCapacity().isSearchTypeZigbee
            Log.d("Activator_NG", "isSupportZigbeeScan$flag")
            return flag
        }
}
