/*
 * Builds a mini app crash report and hands it to the crash service found through the app's service
 * manager. The info map gets only the ids and versions that are not null. The message list holds
 * the message followed by the stack entries. If no crash service is registered, nothing is sent.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.smart.crashcaught.report.api.TuyaCrashService

object MiniAppCrashReporter {
    @JvmStatic
    fun reportMiniAppCrash(miniAppId: String?, miniAppVersion: String?, frameworkVersion: String?, errorType: String?, message: String?, stackTrack: String?) {
        val appInfo = HashMap<String, Any>()
        miniAppId?.run{appInfo.put("miniAppId", miniAppId)}
        miniAppVersion?.run{appInfo.put("miniAppVersion", miniAppVersion)}
        frameworkVersion?.run{appInfo.put("frameworkVersion", frameworkVersion)}
        val messageList = ArrayList<String>()
        message?.run { messageList.add(message) }
        // The message comes first. A JSON array stack adds one entry per element; any non-blank text that
        // does not parse is added whole.
        if (!stackTrack.isNullOrBlank()) try {
            //尝试转化为数组
            val array = JSON.parseArray(stackTrack)
            for (stack in array) {
                messageList.add(stack.toString())
            }
        } catch (e: Exception) {
            //转化失败
            messageList.add(stackTrack.toString())
        }
        // The lookup result is cast to a nullable type, so a missing service skips the report
        // instead of throwing.
        val tuyaCrashService = AppContextHolder.getServiceManager().findService(TuyaCrashService::class.java.name) as TuyaCrashService?
        tuyaCrashService?.run {
            val context = AppContextHolder.getApplication()
            // A null errorType is sent as the text "null", since toString on a null reference
            // returns that.
            tuyaCrashService.reportMiniappCrash(context, errorType.toString(), messageList, appInfo)
        }
    }
}
