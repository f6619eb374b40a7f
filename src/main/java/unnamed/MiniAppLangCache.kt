/*
 * Keeps mini-app language packs as JSON files in each mini app's directory and applies them to a
 * loaded mini app. getLangVersion reads the stored "version" field, and checkLangVersion applies
 * an existing file on a worker thread and then asks for a fresh download. LangDownloadListener
 * hands a good response to a worker thread, where saveLangData replaces the file, applies it, and
 * posts the saved path back on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback
import java.io.File

object MiniAppLangCache {

    @JvmStatic
    fun getLangVersion(miniAppId:String?, langKey:String?): String? {
        // In debug mode no version is reported, whatever is on disk.
        if (DebugScripts.isDebugMode()) {
            return null
        }
        val langFilePath = this.getLangFilePath(miniAppId, langKey)
        val file = File(langFilePath)
        var version: String? = null
        if (file.exists()) {
            val langJsonData = FileUtils2.readFileToString(langFilePath)
            // Parse errors are swallowed, so a malformed file, a missing file or a missing
            // "version" key all give null.
            try {
                val langJsonObj: JSONObject? = JSON.parseObject(langJsonData)
                if (langJsonObj != null) {
                    val versionO = langJsonObj.get("version")
                    if (versionO != null) {
                        version = versionO.toString()
                    }
                }
            } catch (e: Exception) { }
        }
        return version
    }

    @JvmStatic
    fun checkLangVersion(miniAppId: String?, version: String?, langKey: String?, devId: String?): Boolean {
        if (version == null) {
            return true
        }
        val langFileExists = this.langFileExists(miniAppId, langKey)
        if (!langFileExists) return true
        // Reading and applying the cached file run off the calling thread.
        ThreadUtils.execute(object : Runnable {
            override fun run() {
                val langText = readLangText(miniAppId, langKey)
                applyLangToApp(langText, miniAppId, devId)
            }
        })
        //更新
        updateLang(miniAppId, version, langKey, devId, null)
        return false
    }

    @JvmStatic
    fun updateLang(miniAppId: String?, version: String?, langKey: String?, devId: String?, callback: ISFResultCallback<String?>?) {
        val langDownload = LangDownloadRequest()
        L.i("MiniAppCheck","updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey")
        // The listener carries the ids and callback so the response is saved to the same file it
        // was requested for.
        langDownload.requestLangData(miniAppId, langKey, version, LangDownloadListener(callback, miniAppId, langKey, devId))
    }

    private class LangDownloadListener(val callback: ISFResultCallback<String?>?, val miniAppId: String?, val langKey: String?, val devId: String?) : Business.ResultListener<String?> {
        override fun onFailure(businessResponse: BusinessResponse?, code: String?, extra: String?) {
            L.i("MiniAppCheck","not panel lang download failure." + businessResponse?.errorMsg)
            callback?.a(businessResponse?.errorMsg)
        }

        override fun onSuccess(businessResponse: BusinessResponse?, langData: String?, extra: String?) {
            L.i("MiniAppCheck","not panel lang download success.langData=$langData")
            // Empty, "{}" and "true" bodies count as no new data, so the callback gets
            // onSuccess(null) and nothing is written.
            if (businessResponse == null || !businessResponse.isSuccess || TextUtils.isEmpty(langData) || "{}" == langData || "true" == langData) {
                callback?.onSuccess(null)
                return
            }

            // Saving writes to disk, so it runs on a worker thread.
            ThreadUtils.execute(LangSaveRunnable(this, langData))

        }

        private class LangSaveRunnable(val listener: LangDownloadListener?, val data: String?) : Runnable {
            override fun run() {
                // data is non-null here because onSuccess only gets this far with a non-empty
                // langData.
                saveLangData(listener?.miniAppId, data!!, listener?.langKey, listener?.devId, listener?.callback)
            }
        }
    }

    fun postResult(filePath: String?, callback: ISFResultCallback<String?>?) {
        if (callback == null) return
        // With no callback nothing is posted. Otherwise the result is delivered on the main
        // thread.
        Handler(Looper.getMainLooper()).post(LangFileResultRunnable(filePath, callback))
    }

    class LangFileResultRunnable(val path: String?, val callback: ISFResultCallback<String?>) : Runnable{
        override fun run() {
            // A non-empty path goes to onSuccess. A null or empty path takes the other branch.
            if (!TextUtils.isEmpty(path)) {
                callback.onSuccess(path)
            } else {
                callback.a(null)
            }
        }
    }

    fun deleteLangFile(miniAppId: String?, langKey: String?) {
        // A null id returns before any file is touched.
        if (miniAppId == null) return
        val langFilePath = getLangFilePath(miniAppId, langKey)
        val file = File(langFilePath)
        if (file.exists()) {
            file.delete()
        }
    }

    fun langFileExists(miniAppId: String?, langKey: String?): Boolean {
        val langFilePath = getLangFilePath(miniAppId, langKey)
        val file = File(langFilePath)
        return file.exists()
    }

    fun getLangFilePath(miniAppId: String?, langKey: String?): String {
        if (miniAppId == null) return ""
        // For id "abc" and langKey "en" this gives <dir>/abc_en.json. A null langKey becomes the
        // text "null" in the name.
        return MiniAppPackageManager.getInstance().getMiniAppDir(miniAppId) + File.separator + miniAppId + "_" + langKey + ".json"
    }

    fun readLangText(miniAppId: String?, langKey: String?): String {
        val langFilePath = getLangFilePath(miniAppId, langKey)
        // Throws if the read returns null.
        return FileUtils2.readFileToString(langFilePath)!!
    }

    fun saveLangData(miniAppId: String?, langData: String, langKey: String?, devId: String?, callback: ISFResultCallback<String?>?) {
        // The old file is deleted first, so a failed write leaves no stale pack behind.
        deleteLangFile(miniAppId, langKey)
        var path: String? = getLangFilePath(miniAppId, langKey)
        if (!TextUtils.isEmpty(langData) && FileUtils2.writeBytesToFile(langData.toByteArray(Charsets.UTF_8), path)) {
            applyLangToApp(langData, miniAppId, devId)
        } else {
            // A failed write nulls the path, so postResult reports it as not saved.
            path = null
        }


        postResult(path, callback)
    }

    fun applyLangToApp(currentLanguageData: String, miniAppId: String?, devId: String?) {
        // The pack is applied only if a mini app matching the id and devId is found. Otherwise the
        // file is written but nothing is applied.
        val miniApp = MiniAppManager.getInstance().getMiniApp(miniAppId, devId)
        if (miniApp != null) {
            val langPkgData: JSONObject? = JSON.parseObject(currentLanguageData)
            miniApp.m0(langPkgData)
        }
    }
}
