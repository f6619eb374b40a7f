/*
 * Tracks local mini app preview packages in an MMKV store. savePreview writes a JSON record
 * holding the token and versionCode under a key from buildKey, plus a device-id-to-mini-app-id
 * entry. getToken and getVersionCode read that record back, and isCached also requires DebugMode
 * to be enabled for the app. The clear methods delete the package file found through the stored
 * version, disable DebugMode and remove the store entries.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.mmkv.MMKV
import java.io.File

/**
 * 小程序本地轻量预览相关缓存管理
 * 1.小程序预览压缩包缓存
 */
object MiniAppCacheManager {


    /**
     * The getter looks the store up by its id on each access instead of keeping a reference.
     */
    private val store: MMKV
        get() = MMKV.mmkvWithID("MiniApp_addMiniApp", MMKV.SINGLE_PROCESS_MODE)

    /**
     * 遍历带设备ID的缓存键，按其中的小程序ID逐个清理
     */
    private fun clearPreviewPackages() {
        // Only keys with an underscore, the ones buildKey makes from both ids, are used, and the
        // text before the first underscore is taken as the mini app id: "app1_dev9" disables
        // "app1". Package files are not deleted here.
        val keys = store.allKeys()
        if (keys != null) {
            for (key in keys) {
                if (key.contains("_")) {
                    val cid = (key.split("_").toTypedArray())[0]
                    DebugMode.disable(cid)
                }
            }
        }
    }

    /**
     * 清理本地所有用于预览缓存
     * 1.预览压缩包
     */
    fun clearAll2() {
        clearPreviewPackages()
        // After DebugMode is disabled, every key is wiped, including the device mappings.
        store.clearAll()
        L.i("MiniAppCheck", "clearAll---")
    }

    /**
     * 清理小程序预览缓存
     * 1.压缩包
     */
    fun clearPreviewCache(miniAppId: String?, deviceId: String?) {
        L.i(
            "MiniAppCheck",
            "clearPreviewCache，miniAppId=$miniAppId,deviceId=$deviceId"
        )
        // The package must be deleted before the key is removed, because deletePreviewPackage
        // reads versionCode from the very record that removeValueForKey deletes.
        deletePreviewPackage(miniAppId, deviceId)
        MiniAppCacheCleaner.clear(miniAppId)
        store.removeValueForKey(buildKey(miniAppId, deviceId))
        L.i("MiniAppCheck", "clearPreviewCache---")
    }

    /**
     * 清理小程序预览压缩包缓存
     */
    fun deletePreviewPackage(miniAppId: String?, deviceId: String?) {
        L.i(
            "MiniAppCheck",
            "deletePreviewPackage,miniAppId=" + miniAppId + ",deviceId=" + deviceId
        )
        // The version is null when there is no record, and it is still passed to getPackagePath.
        val versionCode = getVersionCode(miniAppId, deviceId)
        if (miniAppId != null) {
            val path = MiniAppPackageManager.getInstance().getPackagePath(miniAppId, versionCode)
            if (path != null) {
                FileUtils2.deleteFile(File(path))
            }
            DebugMode.disable(miniAppId)
        }
    }

    fun buildKey(miniAppId: String?, deviceId: String?): String? {
        // Example: ("app1", "dev9") gives "app1_dev9", while ("app1", null or "") gives "app1"; a
        // null miniAppId with a device id gives "null_dev9" through string concatenation.
        return if (TextUtils.isEmpty(deviceId)) {
            miniAppId
        } else {
            miniAppId + "_" + deviceId
        }
    }

    fun getToken(miniAppId: String?, deviceId: String?): String? {
        // A missing record is read as the default empty string before parsing; the method returns
        // null when the parsed object or its token field is absent.
        val jo =
            JSON.parseObject(store.getString(buildKey(miniAppId, deviceId), ""))
        return if (jo != null && jo["token"] != null) {
            jo["token"].toString()
        } else {
            null
        }
    }

    private fun getVersionCode(miniAppId: String?, deviceId: String?): String? {
        val jo =
            JSON.parseObject(store.getString(buildKey(miniAppId, deviceId), ""))
        return if (jo != null && jo["versionCode"] != null) {
            jo["versionCode"].toString()
        } else {
            null
        }
    }

    /**
     * 判断轻量小程序预览压缩包是否已经下载
     */
    fun isCached(miniAppId: String?, deviceId: String?): Boolean {
        // Both conditions must hold, a stored record under the key and DebugMode enabled for the
        // app, so clearing either one makes this false.
        return store.containsKey(
            buildKey(
                miniAppId,
                deviceId
            )
        ) && DebugMode.isEnabled(miniAppId)
    }

    /**
     * 保存小程序和设备ID的映射关系
     * @param deviceId 设备ID
     * @param miniAppId 小程序ID
     */
    private fun saveDeviceMapping(deviceId: String?, miniAppId: String?) {
        if (deviceId != null && miniAppId != null) {
            // Stored under the bare device id, so clearPreviewCache does not remove this entry;
            // only clearAll2 does.
            store.encode(deviceId, miniAppId)
        }
    }

    /**
     * 保存预览状态
     */
    fun savePreview(
        miniAppId: String?,
        deviceId: String?,
        token: String?,
        versionCode: String?
    ) {
        // When token or versionCode is null, the getters return null for that field.
        val map: MutableMap<String, Any?> = mutableMapOf("token" to token, "versionCode" to versionCode)
        store.encode(buildKey(miniAppId, deviceId), JSON.toJSONString(map))
        saveDeviceMapping(deviceId, miniAppId)
    }
}
