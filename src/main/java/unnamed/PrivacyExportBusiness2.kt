/*
 * Issues an asynchronous request to a fixed API id at version 1.0 and delivers the response,
 * parsed as Boolean, to the given listener.
 */
package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/**
 * <pre>
 *     desc  : 隐私数据导出相关业务类，处理设备隐私导出开关查询等操作
 * </pre>
 */
class PrivacyExportBusiness2 : Business() {
    fun queryPrivacyExportSwitch(listener: Business.ResultListener<Boolean>) {
        val apiParams = ApiParams(ApiId, "1.0")
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    companion object {
        const val ApiId: String = "m.life.app.privacy.export.device.switch"
    }
}
