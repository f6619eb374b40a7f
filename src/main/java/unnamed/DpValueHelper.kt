/*
 * Reads a device's current data-point value by its code and converts it to a requested type. Each
 * lookup goes through getDataManager, then getDeviceBean, then that device's schemaMap; nothing is
 * cached between calls. getCurrentValue first checks hasValidDp. It then reads the device's cached
 * dps map under the matching schema id, turns hex text for raw types into a string, and returns
 * either that string or a fastjson parse into the given class.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.sdk.bean.DeviceBean

import kotlin.jvm.JvmStatic

object DpValueHelper {
    /**
     * Returns null for an empty code, an invalid dp, a missing schema or device, a null cached
     * value, or a parse failure. A raw dp passes hasValidDp even with no cached value, so the null
     * check before conversion is still needed.
     */
    @JvmStatic
    fun <T> getCurrentValue(devId: String?, dpCode: String?, tClass: Class<T>): T? {
        if (dpCode.isNullOrEmpty()) return null
        if (!hasValidDp(devId, dpCode)) return null
        val schemaBean = getSchemaBean(devId, dpCode)
        if (schemaBean != null) {
            val deviceBean = getDeviceBean(devId)
            deviceBean?.let {
                var value = deviceBean.dps?.get(schemaBean.id)
                if (schemaBean.type == "raw" && value != null) {
                    // Raw values are cached as hex text. If decoding gives null, the hex text is
                    // used unchanged. Otherwise the bytes become a UTF-8 string.
                    val rawByte = HexUtil.hexStringToBytes(value.toString())
                    rawByte?.let {
                        value = String(rawByte)
                    }
                }
                if (value != null) {
                    try {
                        // Asking for String skips JSON and returns the text form through an
                        // unchecked cast. Any other class is parsed by fastjson from that same
                        // text.
                        if (tClass == String::class.java) {
                            L.i("DpHelper", dpCode + " getCurrentValue:" + value)
                            return value.toString() as T
                        } else {
                            val result = JSON.parseObject(value.toString(), tClass)
                            L.i("DpHelper", dpCode + " getCurrentValue:" + result)
                            return result
                        }
                    } catch (e: Exception) {
                        // Parse errors are logged with the offending text and swallowed, so the
                        // method falls through and returns null.
                        L.e(
                            "DpHelper",
                            dpCode + " getCurrentValue Json parsing failed, error json:\n" + value
                        )
                        e.printStackTrace()
                    }
                }
            }
        } else {
            return null
        }
        return null
    }

    /**
     * 判断dpCode是否存在有效数据
     */
    @JvmStatic
    fun hasValidDp(devId: String?, dpCode: String?): Boolean {
        if (dpCode == null) return false
        val schemaBean: SchemaBean? = getSchemaBean(devId, dpCode)
        schemaBean?.let { schemaBean ->
            val value = getDeviceBean(devId)?.dps?.get(schemaBean.id)
            // 判断是否hasValidDp具有有效数据，需要两个条件，第一个当前dp有没有缓存的数据，第二个类型要是bool or enum or value or string
            return (value != null || "raw" == schemaBean.type) && ("raw" == schemaBean.type || "bool" == schemaBean.schemaType || "enum" == schemaBean.schemaType || "value" == schemaBean.schemaType || "string" == schemaBean.schemaType)
        }
        return false
    }

    fun getDeviceBean(devId: String?): DeviceBean? {
        return getDataManager()?.getDeviceBean(devId)
    }

    /**
     * 获取 dp协议，这里有多种类型的dp数据.可能是枚举也可能是其他格式的数据
     *
     * @return schemaBean {id：dpid code：dpCode type:dp类型}
     */
    fun getSchemaBean(devId: String?, dpCode: String?): SchemaBean? {
        // Scans the schema map's values in order and returns the first whose code matches. The
        // keys are ignored.
        val mLSchemaMap: Map<String, SchemaBean>? = getDeviceBean(devId)?.schemaMap
        mLSchemaMap?.let {
            for ((_, schemaBean) in mLSchemaMap) {
                if (schemaBean.code == dpCode) {
                    return schemaBean
                }
            }
        }
        return null
    }

    fun getDataManager(): ITuyaHomeDataManager? {
        // Looks the plugin service up on every call.
        return PluginManager.service<ITuyaHomePlugin>(ITuyaHomePlugin::class.java).dataInstance
    }
}
